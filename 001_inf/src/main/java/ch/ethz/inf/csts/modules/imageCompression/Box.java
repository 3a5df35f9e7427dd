/*
 * Axis-aligned box on a Rectangle whose width and height are inclusive extents, so it covers
 * x..x+w and y..y+h, and w=0 means one column. The set methods and resizeFit2Board clamp after
 * every change, which keeps the box inside the board, while resize stores its values unchecked.
 */
package ch.ethz.inf.csts.modules.imageCompression;

public class Box {
	// don't set x,y,w,h directly, because then the board-constraint would be violated,
	// use setXX methods instead
	protected int x;
	protected int y;
	protected int w;
	protected int h;
	
	protected Rectangle board;
	
	
	public Box(Rectangle board) {
		this.board = board;
	}
	
	public Box(int x, int y, Rectangle board) {
		this(board);
			resizeFit2Board(x,y,0,0);
	}
	
	public Box(int x, int y, int w, int h, Rectangle board) {
		this(x,y,w,h,board,true);
	}
	
	public Box(int x, int y, int w, int h, Rectangle board, boolean fit2Board) {
		this(board);
		if (fit2Board)
			resizeFit2Board(x,y,w,h);
		else
			resize(x,y,w,h);
	}

	public Box(Box box1, Box box2, Rectangle board) {
		this(board);
		resize(box1,box2);
	}

	
	public void resizeFit2Board(int x, int y, int w, int h) {
		setX( x );
		setY( y );
		setW( w );
		setH( h );
		}

	public void resize(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	
	public void resizeFit2Board(Box template) {
		resizeFit2Board(
				template.getX(),
				template.getY(),
				template.getW(),
				template.getH()
				);
	}

	
	/**
	 * Spans only the two origins and ignores both extents: origins (2,5) and (7,1) give x=2, y=1,
	 * w=5, h=4. A null box makes this a clamped copy of the other box.
	 */
	public void resize(Box box1, Box box2) {
		if (box1==null) {
			resizeFit2Board(box2);
			return;
			}
		if (box2==null) {
			resizeFit2Board(box1);
			return;
			}
		setX( Math.min(box1.getX(),box2.getX()) );
		setY( Math.min(box1.getY(),box2.getY()) );
		setW( Math.max(box1.getX(),box2.getX()) - getX() );
		setH( Math.max(box1.getY(),box2.getY()) - getY() );
	}
	
	

	/**
	 * Pulls the origin into 0..W-1 and 0..H-1, then shortens the extent so that the far edge is at
	 * most W-1 or H-1. On a 40-wide board, x=30 with w=20 becomes w=9.
	 */
	private void fitToBoard() {
		if (x<0)
			x=0;
		if (y<0)
			y=0;
		if (x>=board.getW())
			x=board.getW()-1;
		if (y>=board.getH())
			y=board.getH()-1;
		if (x+getW()>=board.getW())
			w=board.getW()-1-x;
		if (y+getH()>=board.getH())
			h=board.getH()-1-y;
	}
	

	public void setX(int x) {
		this.x = x;
		fitToBoard();
	}

	
	public int getX() {
		return x;
	}

	
	public void setY(int y) {
		this.y = y;
		fitToBoard();
	}


	public int getY() {
		return y;
	}

	
	public void setW(int w) {
		this.w = w;
		fitToBoard();
	}


	public int getW() {
		return w;
	}

	
	public void setH(int h) {
		this.h = h;
		fitToBoard();
	}


	public int getH() {
		return h;
	}
	
	
	/**
	 * Both edges are inclusive, matching how Board writes boxes.
	 */
	public boolean contains(int x, int y) {
		if (this.x <= x && x <= this.x+w && this.y <= y && y <= this.y+h)
			return true; else return false;
	}
	
	
	public String toString() {
		return "Box" + 
			"[x=" + getX() + ", y=" + getY() + ", w=" + getW() + ", h=" + getH() + "]";
	}
}
