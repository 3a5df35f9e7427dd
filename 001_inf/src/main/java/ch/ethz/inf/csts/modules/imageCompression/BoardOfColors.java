/*
 * Turns a Cover into a grid of display colors. Each board cell starts as the background color if
 * it is 0 and the foreground color otherwise, and then each box, in index order, paints its own
 * color over its cells, so later boxes win where boxes overlap.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.Color;

public class BoardOfColors extends Rectangle {
	
	public static final Color backgroundColor = new Color( 20, 20, 20 );
	public static final Color foregroundColor = new Color( 255, 255, 255 );

	Color cells[][];

	public BoardOfColors(Cover boardCover) {
		super( boardCover.getBoard().getW(), boardCover.getBoard().getH() );
		initCells(boardCover.getBoard());
		for (int i=0; i<boardCover.nofBoxes(); i++)
			setColorBox(boardCover.getBox(i));
	}
	
	
	private void initCells(Board board) {
		cells = 
			new Color[board.getW()][board.getH()];
		for (int y=0; y<board.getH(); y++) {
			for (int x=0; x<board.getW(); x++) {
				if (board.cells[x][y] == 0)
					cells[x][y] = backgroundColor;
				else
					cells[x][y] = foregroundColor;
			}
		}
	}
	
	
	/**
	 * Box extents are inclusive, and cells off the grid are skipped, so a box reaching past the
	 * edge paints only its visible part.
	 */
	public void setColorBox( Box4Cover box ) {
		if (box==null)
			return;
		
		for (int y=box.getY(); y<=box.getY()+box.getH(); y++)
			for (int x=box.getX(); x<=box.getX()+box.getW(); x++)
				if ( x>=0 && y >=0 
				  && x<cells.length && y<cells[x].length)
					cells[x][y] = box.getColor();
	}
}
