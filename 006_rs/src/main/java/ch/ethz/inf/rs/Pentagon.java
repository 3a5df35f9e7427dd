package ch.ethz.inf.rs;

import java.awt.Color;

   /**
    * The <code>Pentagon</code> class represents a pentagon shaped block in
    * a block world.
    *
    * @see Block
    */

public class Pentagon extends Block {
   // ======== Class Constants ==================================================

   private static final Color COLOR = new Color(255, 102, 0);
      // orange
   private static final int NPOINTS = 5;
      // number of points of pentagonal polygon
   

   // ======== Constructors ====================================================

   /**
    * Create a new pentagon with specified size and name. The position is not
    * specified, e.g., the block is not a member of a grid.
    */
   public Pentagon(BlockSize size, String name) {
      super(size, name, NPOINTS, COLOR);
   }

   /**
    * Create a new pentagon with specified size, col/row position, and 
    * name as a member of a grid.
    */
   public Pentagon(BlockSize size, int row, int col, String name) {
      super(size, row, col, name, NPOINTS, COLOR);
   }

   // ======== Operations ======================================================
      
   /**
    * Always return true.
    */
   public boolean isPentagon() {
      return true;
   }

   /**
    * Assign shape and color to this block.  The parameter <code>width</code> 
    * and <code>height</code> specify the size of the grid cell, from which
    * the actual size of this block is determined based on <code>size</code>.
    */
   public void setPoints(int xorigin, int yorigin, int width, int height) {
      int xcenter = xorigin + width/2;
      int ycenter = yorigin + height/2;
      // Each corner lies fact times the cell dimension from the centre. Width and height are
      // scaled separately, so a non-square cell gives a stretched pentagon.
      float fact = 0.5f * size.floatValue();
      // top corner
      xpoints[0] = xcenter;
      ypoints[0] = ycenter - Math.round(fact*height);
      // Corners are spaced 2*PI/5 apart starting from the top at PI/2, so the upper side corners
      // sit at PI/2 + 2*PI/5 = 9*PI/10.
      double angle = 9.0*Math.PI/10.0;
      float cos = (float)Math.cos(angle);
      float sin = (float)Math.sin(angle);
      float scos = fact * (float)width * cos;
      float ssin = fact * (float)height * sin;
      xpoints[1] = xcenter + Math.round(scos);
      // Screen y grows downwards, hence the subtraction. The sine is positive here, so these
      // corners lie above the centre.
      ypoints[1] = ycenter - Math.round(ssin);
      // Mirrored at the vertical axis through the centre. The order top, upper left, lower left,
      // lower right, upper right walks around the outline.
      xpoints[4] = xcenter - Math.round(scos);
      ypoints[4] = ypoints[1];
      // lower corners
      angle = 13.0*Math.PI/10.0;
      // PI/2 + 4*PI/5. The sine is negative here, so the subtraction places corners 2 and 3 below
      // the centre.
      cos = (float)Math.cos(angle);
      sin = (float)Math.sin(angle);
      scos = fact * (float)width * cos;
      ssin = fact * (float)height * sin;
      xpoints[2] = xcenter + Math.round(scos);
      ypoints[2] = ycenter - Math.round(ssin);
      xpoints[3] = xcenter - Math.round(scos);
      ypoints[3] = ypoints[2];
      // Small blocks get their name at 20% of the cell width and height from the origin, e.g.
      // (20,20) in a 100x100 cell at (0,0).
      if (size == SMALL) {
	 // name in left upper corner
	 xname = xorigin + Math.round(0.2f*width);
	 yname = yorigin + Math.round(0.2f*height);
      }
      else {
	 // name in centre
	 xname = xcenter;
	 yname = ycenter;
      }
   }

   /**
    * This is always equal to singleton <code>Block.PENTAGON</code>.
    */
   public BlockType getType() {
      return PENTAGON;
   }   

    /**
    * Return string representation of this pentagon.
    */
   public String toString() {
      return toString("Pentagon");
   }
}
