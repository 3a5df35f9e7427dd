/*
 * Box with a display color, used as one rectangle of a cover on a Board. It grows or shrinks one
 * cell at a time on any side; these steps change the fields without clamping, so the box may leave
 * the board, and doesFitToBoard reports whether it still lies inside. Each undo method reverses
 * the matching expand step.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.Color;

public class Box4Cover extends Box {
	
	public static final int EXPAND_UP = 1;
	public static final int EXPAND_DOWN = 2;
	public static final int EXPAND_LEFT = 3;
	public static final int EXPAND_RIGHT = 4;
	
	private Color color;
	
	
	public Box4Cover(int x, int y, int w, int h, Board board, Color color) {
		this(x,y,w,h, board, color, true);
	}
	
	public Box4Cover(int x, int y, int w, int h, Board board, Color color, boolean fit2Board) {
		super(x,y,w,h,board,fit2Board);
		setColor(color);
	}
	
	public Box4Cover(Box box, Board board, Color color) {
		this(box.getX(), box.getY(), box.getW(), box.getH(), board, color);
	}

	
	/**
	 * Passing fit2Board as false keeps the exact coordinates, even for a box that lies outside its
	 * board.
	 */
	public Box4Cover getClone() {
		return
			new Box4Cover(	getX(),
							getY(),
							getW(),
							getH(),
							getBoard(),
							getColor(),
							false);
	}

	public void copy(Box4Cover box) {
		// The board is replaced first, so fitting happens against the new board.
		board = box.getBoard();
		resizeFit2Board(box);
		setColor( box.getColor() );
	}
	
	/**
	 * With doExpand false the matching undo runs; an unknown direction does nothing.
	 */
	public void expand(int direction, boolean doExpand) {
		if ( EXPAND_UP == direction ) {
			if (doExpand)
				expandUp();
			else
				undoExpandUp();
		}
		if ( EXPAND_DOWN == direction ) {
			if (doExpand)
				expandDown();
			else
				undoExpandDown();
		}
		if ( EXPAND_LEFT == direction ) {
			if (doExpand)
				expandLeft();
			else
				undoExpandLeft();
		}
		if ( EXPAND_RIGHT == direction ) {
			if (doExpand)
				expandRight();
			else
				undoExpandRight();
		}
	}

	public void expandUp() {
		y--;
		h++;
	}

	public void undoExpandUp() {
		y++;
		h--;
	}

	public void expandDown() {
		h++;
	}

	public void undoExpandDown() {
		h--;
	}

	public void expandLeft() {
		x--;
		w++;
	}

	public void undoExpandLeft() {
		x++;
		w--;
	}

	public void expandRight() {
		w++;
	}

	public void undoExpandRight() {
		w--;
	}

	

	/**
	 * The far edge must be strictly less than the board size because extents are inclusive: on a
	 * 40-wide board, x=30 fits with w up to 9.
	 */
	public boolean doesFitToBoard() {
		if ( 0 <= getX() 
		  && 0 <= getY()
		  && getX()+getW() < getBoard().getW()
		  && getY()+getH() < getBoard().getH() ) 
			return true; 
		else 
			return false;
	}
	
	
	/**
	 * w=0,h=0 is one cell, and w=2,h=1 gives 3*2=6.
	 */
	public int getArea() {
		return (getW()+1) * (getH()+1);
	}
	

	public void setColor(Color color) {
		this.color = color;
	}

	
	public Color getColor() {
		return color;
	}
	
	
	public Board getBoard() {
		return (Board)board;
	}
	
	
}
