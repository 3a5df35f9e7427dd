/*
 * An n-ary "and". eval stops at the first false argument, so later arguments, including any that
 * would throw, are not evaluated; an empty conjunction is true.
 */
package ch.ethz.inf.rs;

public
class Conjunction extends Formula {
    public static final int PRECEDENCE = 2;

    private Formula args[];

    public Conjunction(Formula args[]) {
	this.args = args;
    }

    public boolean eval(World world, Assignment alpha) throws EvalException {
	for (int i = 0; i < args.length; i++)
	    if (!args[i].eval(world, alpha))
		return false;
	
	return true;
    }

    /**
     * Prints an empty conjunction as tt and a single argument without wrapping. With more
     * arguments it brackets only when the enclosing precedence number is lower: inside an Exists
     * (1) it is bracketed, inside a Disjunction (3) it is not.
     */
    public void append(StringBuffer buffer, int priorPrecedence) {
	if (args.length == 0)
	    buffer.append("tt");
	else if (args.length == 1)
	    args[0].append(buffer, priorPrecedence);
	else {
	    if (priorPrecedence < PRECEDENCE)
		buffer.append('(');
	    args[0].append(buffer, PRECEDENCE);
	    for (int i = 1; i < args.length; i++) {
		buffer.append(" /\\ ");
		args[i].append(buffer, PRECEDENCE);
	    }
	    if (priorPrecedence < PRECEDENCE)
		buffer.append(')');
	}
    }
}
