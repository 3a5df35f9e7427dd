/*
 * Base of the formula tree. Subclasses evaluate against a world and a variable assignment, and
 * print themselves with parentheses chosen by comparing precedence numbers.
 */
package ch.ethz.inf.rs;

public
abstract class Formula {
    /**
     * toString passes this value, so an operator with a lower number is printed without outer
     * brackets.
     */
    public static final int PRECEDENCE = 6;

    public abstract boolean eval(World world, Assignment alpha)
	throws EvalException;

    /**
     * Rejects an empty world, then binds each named block's letter as a constant before
     * evaluating. If two blocks share a first letter, the one iterated last wins.
     */
    public boolean eval(World world) throws EvalException {
	if (world.isEmpty())
	    throw new EvalException("world is empty");

	Assignment alpha = new Assignment();	
	WorldIterator it = world.iterate();
	while (it.hasNext()) {
	    Block block = it.next();
	    if (block.hasName())
		alpha.set(block.getNameIndex(), block);
	}
	
	return eval(world, alpha);
    }

    public abstract void append(StringBuffer buffer, int priorPrecedence);

    public String toString() {
	StringBuffer result = new StringBuffer();

	append(result, PRECEDENCE);

	return result.toString();
    }
}
