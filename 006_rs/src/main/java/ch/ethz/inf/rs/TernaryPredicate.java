/*
 * Abstract base for predicates that TernaryAtom evaluates on three assigned blocks.
 */
package ch.ethz.inf.rs;

public abstract class TernaryPredicate extends Predicate {
   public TernaryPredicate(String name) {
      super(name);
   }

   public abstract boolean eval(Block b1, Block b2, Block b3);
}
