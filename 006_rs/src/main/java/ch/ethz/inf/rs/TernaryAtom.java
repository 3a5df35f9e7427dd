package ch.ethz.inf.rs;

   /** 
    * This class of formulas represent atoms with three arguments.  They 
    * combine a ternary predicate with three variables.  The predicate 
    * determines whether the formula is true or false.  If one of the argument 
    * variables is unassigned in the variable assignment provided, an
    * EvalException is thrown when evaluating the formula.
    *
    * @see TernaryPredicate
    */

public class TernaryAtom extends Formula {
   // instance attributes
   private TernaryPredicate pred;           // predicate of this atom.
   /**
    * Variables are stored as indices and printed as letters: 0 as a, 1 as b, and so on.
    */
   private int first;                       // first element argument.
   private int second;                      // second element argument.
   private int third;                       // third element argument.

   // constructors
   public TernaryAtom(TernaryPredicate pred, int first, int second, int third) {
      this.pred = pred;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /** Queries predicate with the blocks stored for variables first, second
    * and third in the parameter assignment.
    *  
    * @param   the world 
    * @param   the assignment of first, second and third to blocks in the world.  
    * @return  whether predicate is true for first, second and third.
    * @throws  EvalException if one of the variables is not assigned a value.
    */
   public boolean eval(World world, Assignment assignment) 
      throws EvalException {
      // All three variables are looked up before the predicate is asked. The first unassigned one
      // raises EvalException.
      Block b1 = assignment.eval(first);
      Block b2 = assignment.eval(second);
      Block b3 = assignment.eval(third);
      return pred.eval(b1, b2, b3);
   }

   /** 
    * Write three letter atomic formula separated by comma in between paranthese
    * preceeded by name of predicate.
    *
    * @param buffer        string buffer to which output is appended.
    * @param precedence    precedence of binary connectives surrounding 
    *                      this formula
    */
   public void append(StringBuffer buffer, int precedence) {
      // The atom brackets its own arguments, so the surrounding precedence is ignored. E.g.
      // variables 0, 2, 1 print as the predicate name followed by (a,c,b).
      buffer.append(pred.getName());
      buffer.append('(');
      buffer.append((char)('a'+first));
      buffer.append(',');
      buffer.append((char)('a'+second));
      buffer.append(',');
      buffer.append((char)('a'+third));
      buffer.append(')');
   }
}
