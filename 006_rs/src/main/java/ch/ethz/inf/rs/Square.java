package ch.ethz.inf.rs;

import java.awt.Color;

   /**
    * The <code>Square</code> class represents a square shaped block in
    * a block world.
    *
    * @see Block
    */

public class Square extends Block {
   // ======== Class Constants ==================================================

   private static final Color COLOR = new Color(50, 204, 25);
      // green
   private static final int NPOINTS = 4;
      // number of points of square polygon
   
   // ======== Constructors ====================================================

   public Square(BlockSize size, String name) {
      super(size, name, NPOINTS, COLOR);
   }

   public Square(BlockSize size, int row, int col, String name) {
      super(size, row, col, name, NPOINTS, COLOR);
   }


   // ======== Operations ======================================================
      
   /**
    * Always return true.
    */
   public boolean isSquare() {
      return true;
   }

   /**
    * Assign shape and color to this block.  The parameter <code>width</code> 
    * and <code>height</code> specify the size of the grid cell, from which
    * the actual size of this block is determined based on <code>size</code>.
    */
   public void setPoints(int xorigin, int yorigin, int width, int height) {
      // determine center position
      int xcenter = xorigin + width/2;
      // E.g. a 100x80 cell at (0,0) centres the square at (50,40).
      int ycenter = yorigin + height/2;
      // determine  size of side
      float fact = 0.5f * size.floatValue();
      // Distances from the centre to the sides. Width and height are scaled separately, so a
      // non-square cell gives a rectangle.
      int sideWidth = Math.round(fact*width);
      int sideHeight = Math.round(fact*height);
      // set corner coordinates
      xpoints[0] = xcenter - sideWidth;
      // Corners are in the order top-left, bottom-left, bottom-right, top-right. contains relies
      // on exactly this order.
      ypoints[0] = ycenter - sideHeight;
      xpoints[1] = xcenter - sideWidth;
      ypoints[1] = ycenter + sideHeight;
      xpoints[2] = xcenter + sideWidth;
      ypoints[2] = ycenter + sideHeight;
      xpoints[3] = xcenter + sideWidth;
      ypoints[3] = ycenter - sideHeight;
      // name position always in centre
      xname = xcenter;
      yname = ycenter;
   }

   /**
    * Overriding version of method from <code>Polygon</code> because the 
    * property of convex region is used for efficiency reasons.
    */
   public boolean contains(int x, int y) {
      // Strict comparisons, so points on the outline count as outside. The left and right edges
      // come from corners 0 and 3, the top and bottom from corners 0 and 1.
      return (xpoints[0] < x) && (x < xpoints[3]) && 
	     (ypoints[0] < y) && (y < ypoints[1]);
   }
   
   /**
    * This is always equal to singleton <code>Block.SQUARE</code>.
    */
   public BlockType getType() {
      return SQUARE;
   }
   
   /**
    * Return string representation of this square.
    */
   public String toString() {
      return toString("Square");
   }
}
