/*
 * A biconditional that is true when both sides evaluate alike; both sides are always evaluated, so
 * an exception from either one propagates.
 */
package ch.ethz.inf.rs;

public
class Equivalence extends Formula {
    public static final int PRECEDENCE = 5;

    private Formula arg1, arg2;

    public Equivalence(Formula arg1, Formula arg2) {
	this.arg1 = arg1;
	this.arg2 = arg2;
    }

    public boolean eval(World world, Assignment alpha) throws EvalException {
	return arg1.eval(world, alpha) == arg2.eval(world, alpha);
    }

    public void append(StringBuffer buffer, int priorPrecedence) {
	if (priorPrecedence < PRECEDENCE)
	    buffer.append('(');
	// Passing PRECEDENCE - 1, which is 4, to each side brackets any nested equivalence, so a chain
	// of <=> always prints with explicit grouping.
	arg1.append(buffer, PRECEDENCE - 1);
	buffer.append(" <=> ");
	arg2.append(buffer, PRECEDENCE - 1);
	if (priorPrecedence < PRECEDENCE)
	    buffer.append(')');
    }
}
