/*
 * Draws a quadtree cover's board and overlays selections: each box in selectableBoxes in faint
 * yellow, then the selected box on top in stronger yellow. Each repaint reloads the board of
 * colors from the cover, so cover changes show on the next paint. getSelectableBoxAt maps a cell
 * to the first listed box containing it.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

public class DrawPanel4QuadTree extends DrawPanel4BoardOfColors {

	static final long serialVersionUID = 0L;


	/* COLOR AND DRAWING FINETUNING */
	
	protected static Color selectableColor = new Color(250, 250, 50, 20);
	protected static Color selectableStrokeColor = new Color(250, 250, 50, 50);
	
	
	/* DRAWING PARAMETERS */
	
	public Vector<Box4Cover> selectableBoxes = new Vector<Box4Cover>();
	private Cover4QuadTree cover;
	
	
	/**
	 * @param x
	 * @param y
	 * @return the first selectable Box containing the given cell, or <code>null</code> if there is none
	 */
	public Box4Cover getSelectableBoxAt(int x, int y) {
	
		// Boxes are checked in list order, so where listed boxes overlap the earlier one wins; an
		// empty list gives null.
		for (int i=0; i < selectableBoxes.size(); i++){
			if (selectableBoxes.get(i).contains(x, y)){
				return selectableBoxes.get(i);
			}
			
		}
		
		return null;
	}
	
	@Override
	protected void updateBoardOfColors() {
		// paintComponent calls this before initPane, so cell scaling always follows the cover's
		// current board.
		board = cover.getBoardOfColors();
	}

	public DrawPanel4QuadTree(Cover4QuadTree qtCover) {
		super(qtCover.getBoardOfColors());
		cover = qtCover;
		preferredCellWidth = 20;  
		preferredCellHeight = 10;
	}


	// ------ >> drawing

	
	@Override
	protected void drawGrid(Graphics2D g) {

		super.drawGrid(g);

	}
	
	
	@Override
	protected void paintSelection(Graphics2D g) {
		for (int i = 0; i < selectableBoxes.size(); i++) {
			Box4Cover selectedBox = selectableBoxes.get(i);
			paintSelectionBox(g, selectedBox, selectableColor, selectableStrokeColor);
		}
		// Painted after the loop so it lies on top; unlike the base version, no frame is drawn
		// when the panel is selected.
		paintSelectionBox(g, getSelectedBox(), selectedColor, selectedStrokeColor);
	}


	private void paintSelectionBox(Graphics2D g, Box selectedBox, Color boxColor, Color strokeColor) {
		if ( selectedBox != null ) {
			// Box width and height count one less than the cells covered, hence the added 1: a box
			// with w 0 fills one cell.
			fillCell(g, selectedBox.getX(), selectedBox.getY(), 1 + selectedBox.getW(), 
					1 + selectedBox.getH(), boxColor );
			drawCell(g, selectedBox.getX(), selectedBox.getY(), 1 + selectedBox.getW(), 
					1 + selectedBox.getH(), strokeColor, selectedStroke);
		}
	}

}
