/*
 * An n-ary "or" that stops at the first true argument and is false when it has no arguments.
 */
package ch.ethz.inf.rs;

public
class Disjunction extends Formula {
    public static final int PRECEDENCE = 3;

    private Formula args[];

    public Disjunction(Formula args[]) {
	this.args = args;
    }

    public boolean eval(World world, Assignment alpha) throws EvalException {
	for (int i = 0; i < args.length; i++)
	    if (args[i].eval(world, alpha))
		return true;
	
	return false;
    }

    /**
     * Bracketing works as in Conjunction, but with precedence 3. Inside a Conjunction (2) it
     * prints as (p \/ q), while at the top level, which passes 6, it has no brackets; an empty
     * disjunction prints as ff.
     */
    public void append(StringBuffer buffer, int priorPrecedence) {
	if (args.length == 0)
	    buffer.append("ff");
	else if (args.length == 1)
	    args[0].append(buffer, priorPrecedence);
	else {
	    if (priorPrecedence < PRECEDENCE)
		buffer.append('(');
	    args[0].append(buffer, PRECEDENCE);
	    for (int i = 1; i < args.length; i++) {
		buffer.append(" \\/ ");
		args[i].append(buffer, PRECEDENCE);
	    }
	    if (priorPrecedence < PRECEDENCE)
		buffer.append(')');
	}
    }
}
