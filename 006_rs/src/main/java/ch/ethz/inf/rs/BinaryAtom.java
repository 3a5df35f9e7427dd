/*
 * A two-place atom. Evaluation looks up both variable indexes in the assignment, so an unbound one
 * throws before the predicate runs. The predicate is then applied to the two blocks. Printing
 * writes either "a name b" or "name(a,b)", depending on the predicate's infix flag.
 */
package ch.ethz.inf.rs;

public
class BinaryAtom extends Formula {
    private BinaryPredicate pred;
    private int first, second;

    public BinaryAtom(BinaryPredicate pred, int first, int second) {
	this.pred = pred;
	this.first = first;
	this.second = second;
    }

    public boolean eval(World world, Assignment alpha) throws EvalException {
	Block x = alpha.eval(first);
	Block y = alpha.eval(second);
	
	return pred.eval(x, y);
    }

    /**
     * priorPrecedence is ignored because an atom never needs parentheses.
     */
    public void append(StringBuffer buffer, int priorPrecedence) {
	if (pred.isInfix()) {
	    buffer.append((char) ('a' + first));
	    buffer.append(" ");
	    buffer.append(pred.getName());
	    buffer.append(" ");
	    buffer.append((char) ('a' + second));
	} else {
	    buffer.append(pred.getName());
	    buffer.append('(');
	    buffer.append((char) ('a' + first));
	    buffer.append(',');
	    buffer.append((char) ('a' + second));
	    buffer.append(')');
	}
    }
}
