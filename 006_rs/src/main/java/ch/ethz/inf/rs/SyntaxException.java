package ch.ethz.inf.rs;

   /**
    * Exception thrown by the formula parser whenever a syntax error is
    * found.
    *
    * @see FormulaParser
    */

public class SyntaxException extends Exception {
   // ======== Instance Attributes =============================================

   private int position;      // character position where syntax error was found

   // ======== Constructors ====================================================
      
   /**
    * Creates a new syntax error exception with the given message and position.
    * The position is the index of the first character in which the syntax
    * error was found.
    */
   public SyntaxException(String message, int position) {
      // The message is shown as a warning in the sentence panel.
      super(message);
      // SentencePanel moves the caret of the sentence field to this index, so it should lie within
      // the parsed text.
      this.position = position;
   }
   
   // ======== Operations ======================================================

   /**
    * Return the character position in which syntax error was found. 
    */
   public int getPosition() {
      return position;
   }
}
