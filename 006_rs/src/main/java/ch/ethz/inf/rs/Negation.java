package ch.ethz.inf.rs;

/**
 * The <code>Negation</code> class represents the negation connective
 * in a proposition logical formula. 
 *
 * @see Formula
 */

public class Negation extends Formula {
   /**
    * Binds tightest of the connectives, so its argument is bracketed whenever the argument's own
    * precedence is above 1.
    */
   public static final int PRECEDENCE = 1;

   // ======== Instance Attributes =============================================

   private Formula arg;          // negated formula
   
   // ======== Constructors =====================================================
      
   /**
    * Create a new negation connective given the negated formula.
    */
   public Negation(Formula arg) {
      this.arg = arg;
   }

   /**
    * Return the result of evaluating the negated formula in the given
    * possible world.  
    * 
    * @return    true, if the negated formula is false.
    * @param     world possible world in which formula is evaluated
    * @exception EvalException if evaluation fails on negated formula
    */
   public boolean eval(World world, Assignment assignment) 
      throws EvalException {
      return !arg.eval(world, assignment);
   }

   /**
    * Write formula on string buffer with tilde (~) as prefix symbol for
    * this negation connective.
    *
    * @param buffer        string buffer to which output is appended.
    * @param precedence    precedence of binary connectives surrounding 
    *                      this formula
    */
   public void append(StringBuffer buffer, int precedence) {
      if (precedence < PRECEDENCE)
         buffer.append('(');
      buffer.append("~ ");
      // Passing down PRECEDENCE lets a nested negation print unbracketed as "~ ~ ...", while an
      // implication underneath prints as ~ (a => b).
      arg.append(buffer, PRECEDENCE);
      if (precedence < PRECEDENCE)
         buffer.append(')');
   }
}
