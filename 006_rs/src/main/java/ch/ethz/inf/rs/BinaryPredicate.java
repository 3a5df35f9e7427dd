/*
 * A named predicate over two blocks that also records whether it prints between its arguments or
 * in front of them.
 */
package ch.ethz.inf.rs;

public
abstract class BinaryPredicate extends Predicate {
    private boolean infix;

    public BinaryPredicate(String name, boolean infix) {
	super(name);
	this.infix = infix;
    }

    public boolean isInfix() {
	return infix;
    }

    public abstract boolean eval(Block x, Block y);
}
