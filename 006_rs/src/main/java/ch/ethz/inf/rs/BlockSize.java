/*
 * A named relative size. The comparisons use the float value and toString gives the name, so two
 * sizes with equal floats count as the same size in sameSize.
 */
package ch.ethz.inf.rs;

public
class BlockSize {
    private String name;
    private float size;

    public BlockSize(String name, float size) {
	this.name = name;
	this.size = size;
    }

    public boolean smaller(BlockSize that) {
	return this.size < that.size;
    }

    public boolean sameSize(BlockSize that) {
	return this.size == that.size;
    }

    public float floatValue() {
	return size;
    }

    public String toString() {
	return name;
    }
}
