package ch.ethz.inf.rs;

   /** 
    * This class of formulas represent atoms with a single argument.  They
    * combine a unary predicate with a variable.  The predicate determines
    * whether the atom is true or false.  If the sole argument variable 
    * of a unary atom is unassigned in the variable assignment provided,
    * an exception is thrown when evaluating the formula.
    *
    * @see UnaryPredicate
    */

public class UnaryAtom extends Formula {
   // instance attributes
   private UnaryPredicate pred;           // predicate of this atom.
   /**
    * Variable index, printed as a letter: 0 as a, 1 as b.
    */
   private int variable;                  // argument.

   // constructors
   public UnaryAtom(UnaryPredicate pred, int variable) {
      this.pred = pred;
      this.variable = variable;
   }

   /** Queries predicate with the block stored for the variable contained in
    * this atom.
    *  
    * @param   the world 
    * @param   the assignment of the single variable of atom  
    *          to a block in the world.  
    * @return  whether predicate is true for the assigned block in the world.
    * @throws  EvalException if variable is not assigned a block.
    */
   public boolean eval(World world, Assignment assignment)
      throws EvalException {
      // Throws EvalException before the predicate is asked if no block is assigned to the
      // variable.
      Block block = assignment.eval(variable);
      return pred.eval(block);
   }

   /** 
    * Write single letter sourrounded with parantheses preceeded by name of 
    * predicate symbol.
    *
    * @param buffer        string buffer to which output is appended.
    * @param precedence    precedence of binary connectives surrounding 
    *                      this formula
    */
   public void append(StringBuffer buffer, int precedence) {
      // The argument is bracketed here, so the surrounding precedence has no effect on the output.
      buffer.append(pred.getName());
      buffer.append('(');
      buffer.append((char)('a'+variable));
      buffer.append(')');
   }
}
