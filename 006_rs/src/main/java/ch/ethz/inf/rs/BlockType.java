/*
 * Abstract factory for one block shape; the overload with row and column builds the block and then
 * sets its grid cell directly.
 */
package ch.ethz.inf.rs;

public
abstract class BlockType {

    public abstract Block getInstance(BlockSize size, String name);

    public Block getInstance(BlockSize size, int row, int col, String name) {
	Block block = getInstance(size, name);
	block.row = row;
	block.col = col;

	return block;
    }
}
