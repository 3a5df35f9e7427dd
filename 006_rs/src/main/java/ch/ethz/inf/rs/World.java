package ch.ethz.inf.rs;

import java.io.PrintStream;

   /**
    * A  <code>World</code> represents a collection of blocks put on a table.  
    * The world does not take the table itself into account, the blocks of the 
    * world can be put anywhere on the table.  Blocks can be added, deleted
    * and iterated over.
    *
    * @see Block
    * @see Grid
    */

public class World {

   // ======== Instance Attributes =============================================

   // dynamic array of blocks present in this world.
   private int size;
   /**
    * Only block[0] to block[size-1] are valid. Entries beyond may still hold removed blocks.
    */
   private Block[] block;

   // ======= Constructor ======================================================

   /**
    * Creates a new world with an empty collection of blocks.
    */
   public World() {
      // set some default size. 
      size = 0;
      block = new Block[12];
   }

   // ======== Operations =====================================================

   /**
    * Check if inner array can accomodate further element. If not, 
    * grow inner array twofold.
    */
   private void ensureCapacity() {
      if (size < block.length) return;
      Block[] tmp = block;
      // Capacity doubles on overflow: 12, 24, 48, and so on.
      block = new Block[2*tmp.length];
      System.arraycopy(tmp, 0, block, 0, tmp.length);
   }

   /**
    * Add a new block to this world.
    */
   public void add(Block b) {
      ensureCapacity();
      block[size++] = b;
   }

   /**
    * Delete a block from this world.  If the block is not contained in
    * the world, this operation has no effect.
    */
   public void delete(Block b) {
      for (int i = 0; i < size; i++) {
	 // Compared by identity. Only the first occurrence is removed, and later blocks move one place
	 // left, keeping their order.
	 if (block[i] == b) {
	    for (int j = i+1; j < size; j++)
	       block[j-1] = block[j];
	    size--;
	    break;
	 }
      }
   }

   /**
    * Check whether the world contains any block. true, if no block.
    */
   public boolean isEmpty() {
      return size == 0;
   }

   /**
    * Remove all the blocks from this world.
    */
   public void clear() {
      // Old references stay in the array but are no longer reachable through size.
      size = 0;
   }

   /**
    * Return an iterator for the blocks contained in this world.
    */
   public WorldIterator iterate() {
      // The iterator shares this array and copies the current size. Blocks added later are not
      // seen, and deletions shift what it returns.
      return new WorldIterator(block, size);
   }
   
   /**
    * Write this world on given print stream.
    */
   public void write(PrintStream ps) {
      for (int i = 0; i < size; i++)
	 ps.println(block[i].toString());
   }
}
