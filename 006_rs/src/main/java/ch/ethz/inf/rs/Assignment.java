/*
 * Maps the 26 variable letters a to z, by index 0 to 25, to blocks; eval differs from get by
 * throwing an EvalException that names the letter when the slot is unbound.
 */
package ch.ethz.inf.rs;

public
class Assignment {
    private Block alpha[];

    Assignment() {
	alpha = new Block[26];
    }

    public void set(int i, Block block) {
	alpha[i] = block;
    }

    public Block get(int i) {
	return alpha[i];
    }

    public Block eval(int i) throws EvalException {
	Block block = alpha[i];

	if (block == null)
	    throw new EvalException((char) ('a' + i) + " is not defined");

	return block;
    }
}
