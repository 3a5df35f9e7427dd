/*
 * Existential quantifier over the variable index var, printed as E, the letter and then the body.
 */
package ch.ethz.inf.rs;

public
class Exists extends Formula {
    public static final int PRECEDENCE = 1;

    private int var;
    private Formula arg;

    public Exists(int var, Formula arg) {
	this.var = var;
	this.arg = arg;
    }

    /**
     * Binds var to each block in turn and stops at the first one that makes the body true. The
     * previous binding is restored on both return paths, so an outer binding of the same letter,
     * or a named constant, survives.
     */
    public boolean eval(World world, Assignment alpha) throws EvalException {
	Block old = alpha.get(var);
	WorldIterator it = world.iterate();
	while (it.hasNext()) {
	    alpha.set(var, it.next());
	    if (arg.eval(world, alpha)) {
		alpha.set(var, old);
		return true;
	    }
	}

	alpha.set(var, old);
	return false;
    }

    public void append(StringBuffer buffer, int priorPrecedence) {
	if (priorPrecedence < PRECEDENCE)
	    buffer.append('(');
	buffer.append("E ");
	buffer.append((char) ('a' + var));
	buffer.append(" ");
	arg.append(buffer, PRECEDENCE);
	if (priorPrecedence < PRECEDENCE)
	    buffer.append(')');
    }
}
