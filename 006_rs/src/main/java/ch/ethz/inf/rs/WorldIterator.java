package ch.ethz.inf.rs;

   /** 
    * This class is an iterator for acessing the blocks of a world.
    * They do reference the blocks of a world rather than changing the world.
    *
    * @see World
    */

public class WorldIterator {
   // ======== Instance Attributes =============================================

   private int cursor;
   private int size;
   private Block[] block;

   // ======== Constructor =====================================================

   /**
    * Creates a new iterator over the first <code>size</code> elements of
    * an array.
    * @param b     array of blocks to iterate over
    * @param size  number of elements to be iterated 
    */
   WorldIterator(Block[] b, int size) {
      this.block = b;
      // Size is fixed here, so later changes to the world's block count do not affect this
      // iterator.
      this.size = size;
      cursor = 0;
   }

   /**
    * Resets an iterator, e.g. it stands at the beginning again. 
    */
   public void reset() {
      cursor = 0;
   }

   /**
    * Check whether this iterator can deliver further items.
    * @return true if there is at least one more item that can be obtained by
    * <code>next</code>.
    */
   public boolean hasNext() {
      return cursor < size;
   }

   /**
    * Return next item stored in this iterator. Subsequent calls to this
    * method will return the successive items in its list. This iterator
    * keeps track of its latest position.
    * @return item indexed by current position in iterator.
    */
   public Block next() {
      // Check hasNext first. Past size this returns leftover array entries or throws
      // ArrayIndexOutOfBoundsException.
      return block[cursor++];
   }
}
