package ch.ethz.inf.rs;

   /**
    * The <code>Predicate</code> class is the base class of the unary,
    * binary and ternary predicates; it holds the name the atoms print.
    */

public abstract class Predicate {
   private String name;

   public Predicate(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }
}
