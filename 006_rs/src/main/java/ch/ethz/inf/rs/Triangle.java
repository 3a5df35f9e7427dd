package ch.ethz.inf.rs;

import java.awt.Color;

   /**
    * The <code>Triangle</code> class represents a triangular shaped block in
    * a block world.
    *
    * @see Block
    */

public class Triangle extends Block {
   // ======== Class Constants ==================================================

   private static final Color COLOR = new Color(50, 150, 255);
      // blue
   private static final int NPOINTS = 3;
      // number of points of triangular polygon
   
   // ======== Constructors ====================================================

   public Triangle(BlockSize size, String name) {
      super(size, name, NPOINTS, COLOR);
   }

   public Triangle(BlockSize size, int row, int col, String name) {
      super(size, row, col, name, NPOINTS, COLOR);
   }


   // ======== Operations ======================================================
      
   /**
    * Always return true.
    */
   public boolean isTriangle() {
      return true;
   }

   /**
    * Assign shape and color to this block.  The parameter <code>width</code> 
    * and <code>height</code> specify the size of the grid cell, from which
    * the actual size of this block is determined based on <code>size</code>.
    */
   public void setPoints(int xorigin, int yorigin, int width, int height) {
      int xcenter = xorigin + width/2;
      // centre is shifted downwards to 60% of the cell height
      int ycenter = yorigin + Math.round(1.2f*height/2.0f);
      float fact = 0.5f * size.floatValue();
      // top corner
      xpoints[0] = xcenter;
      ypoints[0] = ycenter - Math.round(fact*height);
      // Corners are spaced 2*PI/3 apart starting from the top at PI/2, giving PI/2 + 2*PI/3 =
      // 7*PI/6 for the lower left corner.
      double angle = 7.0*Math.PI/6.0;
      float cos = (float)Math.cos(angle);
      float sin = (float)Math.sin(angle);
      float scos = fact * (float)width * cos;
      float ssin = fact * (float)height * sin;
      xpoints[1] = xcenter + Math.round(scos);
      ypoints[1] = ycenter - Math.round(ssin);
      // The lower right corner is mirrored at the vertical axis through the centre.
      xpoints[2] = xcenter - Math.round(scos);
      ypoints[2] = ypoints[1];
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
    * This is always equal to singleton <code>Block.TRIANGLE</code>.
    */
   public BlockType getType() {
      return TRIANGLE;
   }   
   
   /**
    * Return string representation of this triangle.
    */
   public String toString() {
      return toString("Triangle");
   }
}
