package ch.ethz.inf.rs;

   /**
    * The <code>UnaryPredicate</code> class serves as base class for the 
    * unary predicates.
    * 
    * @see UnaryAtom
    */

public abstract class UnaryPredicate extends Predicate {
   // ======== Constructors ==================================================

   /**
    * Create a new unary predicate with given name.
    */
   public UnaryPredicate(String name) {
      // The name is what UnaryAtom prints before the argument via getName. Subclasses decide the
      // truth value for one block.
      super(name);
   }

   // ======== Operations ====================================================

   /**
    * Checks predicate for this unary atom with block provided. 
    */
   public abstract boolean eval(Block b);
}
