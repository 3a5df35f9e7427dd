/*
 * Holds a grid of integer cells, indexed cells[x][y], in which 1 marks a shape cell and 0 an empty
 * one; isSet treats any other value as unset. Boxes are written with inclusive extents, so a box
 * covers x..x+w and y..y+h, limited to a clip box that defaults to the whole board. The board can
 * also shift its content, generate random shapes, copy cells and print itself as text.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import java.util.Random;

public class Board extends Rectangle {
	
	public static final int SHAPE_TYPE_RANDOM_RECTANGLES_SMALL = 1;
	public static final int SHAPE_TYPE_RANDOM_RECTANGLS_MEDIUM = 2;
	public static final int SHAPE_TYPE_CONNECTED_RECTANGLES = 3;

	int cells[][];
	
	/**
	 * The Box constructor clamps this to w-1 and h-1, so inclusive loops over it stay inside the
	 * array.
	 */
	private Box defaultClip;

	public Board( int w, int h ) {
		super(w,h);
		init();
	}
	
	/**
	 * Rebuilds the grid and the default clip from the current size, which discards any earlier
	 * cell content.
	 */
	private void init() {
		cells = new int[getW()][getH()];
		defaultClip = new Box( 0, 0, getW(), getH(), this);
	}
	
	public Board getClone() {
		Board clone = new Board( getW(), getH() );
		for (int y=0; y<getH(); y++)
			for (int x=0; x<getW(); x++)
				clone.cells[x][y] = cells[x][y];
		return clone;
	}
	
	public void setW(int w) {
		super.setW(w);
		init();
	}

	public void setH(int h) {
		super.setH(h);
		init();
	}
	
	
	/**
	 * Coordinates off the grid give false instead of throwing, so translate and isCover can probe
	 * anywhere.
	 */
	public boolean isSet(int x, int y) {
		if (x<0 || y<0 || x>=cells.length || y>=cells[x].length)
			return false; // not within the board - so it is not set
		
		if (cells[x][y] == 1)
			return true;
		else
			return false;
		}
	
	/**
	 * A null box does nothing, and a null clip means the whole board. For example, a box at (2,3)
	 * with w=1 and h=0 writes cells (2,3) and (3,3).
	 */
	public void set( Box box, int value, Box clip ) {
		if (box==null)
			return;
		if (clip==null)
			clip = defaultClip;
		
		for (int y=box.getY(); y<=box.getY()+box.getH(); y++)
			for (int x=box.getX(); x<=box.getX()+box.getW(); x++)
				if (	x>=clip.x && y>=clip.y && x<=clip.x+clip.w && y<=clip.y+clip.h) 
					cells[x][y] = value;
	}
	
	public void set( Box box, int value ) {
		set( box, value, defaultClip );
	}
	
	
	public void set(Box box) {
		set( box, 1 );
	}
	

	public void fill() {
		set( defaultClip, 1 );
	}
	
	public void clear() {
		for (int y=0; y<getH(); y++)
			for (int x=0; x<getW(); x++)
				cells[x][y] = 0;
	}
	
	public boolean isClear() {
		for (int y=0; y<getH(); y++)
			for (int x=0; x<getW(); x++)
				if (cells[x][y] != 0)
					return false;
		return true;
	}
	
	
	public boolean isCover(Box box) {
		return isCover(box, true);
	}
	
	public boolean isEmpty(Box box) {
		return isCover(box, false);
	}
	
	/**
	 * With set true, every cell of the box must equal 1; with set false, none may. Cells off the
	 * board count as unset, so a box reaching past the edge fails isCover but can pass isEmpty.
	 */
	private boolean isCover(Box box, boolean set) {
		int x_,y_;
		for (y_=box.getY(); y_<=box.getY()+box.getH(); y_++) {
			for (x_=box.getX(); x_<=box.getX()+box.getW(); x_++) {
				if ( (	set && !isSet(x_, y_)) // if not all the cells of the box are set
				  || (!	set &&  isSet(x_, y_))  ) // or not all the cells of the box are free
					return false;
			}
		}
		return true;
	}

	
	
	/**
	 * Moves the content by (+dx,+dy): new cell (x,y) takes the old value at (x-dx,y-dy), and cells
	 * with no source become 0. Without force, it first returns false and changes nothing if a set
	 * cell would land off the board.
	 */
	public boolean translate(int dx, int dy, boolean force) {
		if (!force) { // checking if shape will be within board when translated by (+dx,+dy)
			for (int y=0; y<getH(); y++)
				for (int x=0; x<getW(); x++) {
					int tx = x + dx;
					int ty = y + dy;
					if (isSet(x, y) && (tx<0 || tx>=cells.length || ty<0 || ty >= cells[tx].length) )
						return false; // a set cell would leave the board
				}
		}
		
		// A separate array is needed because copying in place would read cells already
		// overwritten.
		int[][] newCells = new int[getW()][getH()];
		for (int y=0; y<getH(); y++) {
			for (int x=0; x<getW(); x++) {
				int tx = x - dx;
				int ty = y - dy;
				if (tx<0 || tx>=cells.length || ty<0 || ty >= cells[tx].length)
					continue; // not within the board - so it is not set
				newCells[x][y] = cells[tx][ty];
			}
		}

		for (int y=0; y<getH(); y++) {
			for (int x=0; x<getW(); x++) {
				cells[x][y] = newCells[x][y];
			}
		}
		
		return true;
	}
	
	public void translateToTopLeft() {
		translateToTop();
		translateToLeft();
	}


	/**
	 * The isClear test ends the loop on an empty board, where translate would always succeed.
	 */
	public void translateToLeft() {
		while (!isClear() && translate( -1, 0, false ));
	}


	public void translateToTop() {
		while (!isClear() && translate( 0, -1, false ));
	}
	
	

	public void randomInit(int type) {
		randomInit(type, defaultClip);
	}


	/**
	 * An unknown type leaves the board untouched. On a 40x40 board, SMALL draws 40 rectangles with
	 * sizes 1 to 9, and MEDIUM draws 15 with sizes 3 to 19.
	 */
	public void randomInit(int type, Box clip) {

		switch(type) {
	
			case SHAPE_TYPE_RANDOM_RECTANGLES_SMALL:
		        randomInit_RandomRectangles(	40, 
		        							Math.min(getW(),getH())/4, 
		        							1,
		        							clip);
		        break;
	
			case SHAPE_TYPE_RANDOM_RECTANGLS_MEDIUM:
		        randomInit_RandomRectangles(	15, 
		        							Math.min(getW(),getH())/2, 
		        							3,
		        							clip);
		        break;

			case SHAPE_TYPE_CONNECTED_RECTANGLES:
		        randomInit_ConnectedRectangles(	15, 
												Math.min(getW(),getH())/2, 
												3,
												clip);
		        break;
		}
	}


	/**
	 * Origins come from 0..W-3, so the board must be wider and taller than 2 or nextInt throws.
	 * Raising maxSize keeps the nextInt bound positive, which makes every size equal minSize.
	 */
	public void randomInit_RandomRectangles(int nofRects, int maxSize, int minSize, Box clip) {
		clear();
		if (maxSize<=minSize)
			maxSize = minSize+1;

		Random rnd = new Random(System.currentTimeMillis());
		for (int i=0; i<nofRects; i++) {
			int x = rnd.nextInt(getW()-2);
			int y = rnd.nextInt(getH()-2);
			int w = minSize + rnd.nextInt(maxSize-minSize);
			int h = minSize + rnd.nextInt(maxSize-minSize);
			Box4Cover box = new Box4Cover(x,y,w,h,this, null);
			set(box, 1, clip);
		}
	}
	
	
	/**
	 * Each rectangle is centred on the current point, and then the point moves by half its width
	 * and height along the heading. The heading grows by 0 to 45 degrees per step; a draw of 89
	 * adds 89-44=45. On a 40x40 board, sizes run from 2 to 19.
	 */
	public void randomInit_ConnectedRectangles(int nofRects, int maxSize, int minSize, Box clip) {
		clear();

		Random rnd = new Random(System.currentTimeMillis());
		final int ANGLE_DELTA = 90;
		int angle = rnd.nextInt(360);
		double centerX = getW()/2;
		double centerY = getH()/2;
		
		minSize = Math.min( maxSize, minSize ) - 1;

		for (int i=0; i<nofRects; i++) {
			int w = minSize + rnd.nextInt(maxSize-minSize);
			int h = minSize + rnd.nextInt(maxSize-minSize);
			Box4Cover box = new Box4Cover((int)Math.round(centerX - w/2), (int)Math.round(centerY - h/2), w,h,this, null);
			set(box, 1, clip);

			// move the center of the next rectangle in a slightly changed direction
			int angleDelta = rnd.nextInt(ANGLE_DELTA);
			angle += (angleDelta - (angleDelta/2));
			centerX += (int)Math.round((w/2*Math.cos(angle/180.0*Math.PI)));
			centerY += (int)Math.round(h/2*Math.sin(angle/180.0*Math.PI));
		}
	}
	
	
	/**
	 * Copies only the overlapping top-left region; cells beyond it keep their values.
	 */
	public void copy(Board source) {
		int w = Math.min(getW(), source.getW());
		int h = Math.min(getH(), source.getH());
		for (int y=0; y<h; y++) {
			for (int x=0; x<w; x++) {
				cells[x][y] = source.cells[x][y];
				}
			}
	}
	
	
	public int countCellsWithValue(int value) {
		int cellsCount = 0;
		for (int y=0; y<getH(); y++) {
			for (int x=0; x<getW(); x++) {
				if (cells[x][y]==value)
					cellsCount++;
				}
			}
		
		return cellsCount;
	}
	
	
	@Override
	public String toString() {
		return "Board" + toString(true, true);
	}
	
	
	public String toBitString() {
		return "Bitmap" + toString(false, false);
	}
	
	
	/**
	 * Rows are written from top to bottom, and a line break, when requested, follows the header
	 * and each row.
	 */
	public String toString(boolean spaces, boolean lineBeaks) {
		StringBuffer sb = new StringBuffer();
		sb.append("[w" + getW() + ",h" + getH() + ",");
		if (lineBeaks)
			sb.append("\n");
		for (int y=0; y<getH(); y++) {
			for (int x=0; x<getW(); x++) {
				sb.append((spaces?" ":"") + cells[x][y]);
				}
			if (lineBeaks)
				sb.append("\n");
			}
		sb.append("]");
		return sb.toString();
	}
	
}
