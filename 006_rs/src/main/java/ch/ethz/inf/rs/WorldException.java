package ch.ethz.inf.rs;

   /**
    * Exception thrown by the WorldParser whenever an error is
    * found while reconstructing a world.
    *
    * @see WorldParser
    */

public class WorldException extends Exception {
   // ======== Constructors ====================================================
      
   /**
    * Creates a new world exception with the given message.
    */
   public WorldException(String s) {
      // Thrown by WorldParser with a short text naming the attribute that failed.
      super(s);
   }
}
