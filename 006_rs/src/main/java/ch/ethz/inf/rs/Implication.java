package ch.ethz.inf.rs;

   /**
    * The <code>Implication</code> class represents logical implications in a 
    * propositional logical formula.
    *
    * @see Formula
    */

public class Implication extends Formula {
   /**
    * Lower precedence values bind tighter. A formula gets parentheses when the surrounding
    * precedence is below its own.
    */
   public static final int PRECEDENCE = 4;

   // ======== Instance Attributes =============================================

   private Formula arg1;  // first argument
   private Formula arg2;  // second argument

   // ======== Constructors =====================================================

   /**
    * Create a new implication from antecedent <code>arg1</code> and
    * consequent <code>arg2</code>.
    */
   public Implication(Formula arg1, Formula arg2) {
      this.arg1 = arg1;
      this.arg2 = arg2;
   }

   /**
    * Evaluate the formula in a world given as first parameter. If the 
    * antecedent evaluates to true and the consequent to false the implication  
    * is false, otherwise it is true.  The variable assignment is given as 
    * second parameter.
    *
    * @return    false, if antecedent implies not the consequent
    * @exception EvalException, if variable has no assigned block in the world
    */ 
   public boolean eval(World world, Assignment assignment)
      throws EvalException {
      // The consequent is evaluated only when the antecedent holds. An unassigned variable in the
      // consequent therefore raises no EvalException when the antecedent is false.
      if (arg1.eval(world, assignment)) 
         return arg2.eval(world, assignment);
      return true;
   }

   /**
    * Write this formula as infix formula with implication symbol => in 
    * between antecedent and consequent.  The input parameter specifies 
    * the precedence level of the surrounding connective. It is used to
    * determine if the formula needs to be parenthesized.
    *
    * @param buffer        string buffer to which output is appended.
    * @param precedence    precedence of binary connectives surrounding 
    *                      this formula
    */
   public void append(StringBuffer buffer, int precedence) {
      if (precedence < PRECEDENCE)
         buffer.append('(');
      // Passing one less than PRECEDENCE brackets a nested implication on the left only, so (a =>
      // b) => c keeps its parentheses while a => (b => c) prints as a => b => c.
      arg1.append(buffer, PRECEDENCE-1);
      buffer.append(" => ");
      arg2.append(buffer, PRECEDENCE);
      if (precedence < PRECEDENCE)
         buffer.append(')');
   }
}
