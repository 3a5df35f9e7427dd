/*
 * A growable list of formulas that starts with capacity 8 and doubles when full, so the ninth add
 * grows the array to 16. toArray returns an exact-size copy of the first top entries.
 */
package ch.ethz.inf.rs;

public
class FormulaBuffer {
    private Formula data[];
    private int top;

    public FormulaBuffer() {
	data = new Formula[8];
    }

    private void ensureCapacity() {
	if (top < data.length)
	    return;
    
	Formula olddata[] = data;
	data = new Formula[2 * olddata.length];
	System.arraycopy(olddata, 0, data, 0, olddata.length);
    }

    public void add(Formula formula) {
	ensureCapacity();
	data[top++] = formula;
    }

    public Formula[] toArray() {
	Formula result[] = new Formula[top];
	System.arraycopy(data, 0, result, 0, top);

	return result;
    }
}
