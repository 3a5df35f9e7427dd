/*
 * Tracks boxes meant to cover the shape of a board. The board holds the shape as 1s, and
 * coveredBoard is a clone in which the cells of box i are overwritten with 2+i, so the 1s left in
 * it are shape cells under no box. reset, initRandom, initFromCover, addBox and removeBoxAt end
 * with propagateFeatures, which publishes the uncovered count and the box count.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.SinusColorPalette;
import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.consistency.IntFeature;

import java.awt.Color;
import java.util.Vector;

public class Cover extends ConsistentObject {

	public static final int CONTINUE = 0;
	public static final int EXIT = 1;
	
	private int state = EXIT;
	
	public IntFeature cf_uncoveredFields = new IntFeature("uncoveredFields");
	public IntFeature cf_rectangleCount = new IntFeature("rectangleCount");
	
	private Board board;

	private Vector<Box4Cover> boxes;
	private Board coveredBoard;

	public SinusColorPalette colorPalette = new SinusColorPalette(12);
	
	public Cover(Board board) {
		boxes = new Vector<Box4Cover>();
		this.board = board;
		coveredBoard = getBoard().getClone();

		assignFeature( cf_uncoveredFields );
		assignFeature( cf_rectangleCount );
	}
	

	public void reset() {
		clearBoard();
		removeAllBoxes();
		propagateFeatures();
		setState(EXIT);
	}


	private void clearBoard() {
		board.clear();
		coveredBoard.clear();
	}
	
	
	public void removeAllBoxes() {
		boxes.clear();
	}

	
	/**
	 * The uncovered count comes through getCoveredBoard, which re-clones coveredBoard, so marks of
	 * removed boxes vanish.
	 */
	public void propagateFeatures() {
		// send the new state
		cf_uncoveredFields.setValue( getUncoveredShapeArea() );
		sendStateChanged(cf_uncoveredFields);
		
		cf_rectangleCount.setValue( nofBoxes() );
		sendStateChanged(cf_rectangleCount);
	}
	
	
	public void syncCoveredBoard() {
		coveredBoard = board.getClone();
		
		syncCoveredBoardBoxes();
	}
	
	
	// marks the cells of box i with the value 2+i
	public void syncCoveredBoardBoxes() {
		// Values from 2 never clash with 0 or 1, and each mark is written over the grid without
		// clearing it first.
		for (int i=0; i<nofBoxes(); i++)
			coveredBoard.set( getBox(i), 2+i );
	}
	

	public void initRandom(int type) {
		initRandom(type, 0);
	}
	
	
	/**
	 * With a 40x40 board and margin 5, the clip spans cells 5..35; with margin 0, Box clamps the
	 * clip to 0..39.
	 */
	public void initRandom(int type, int margin) {
		reset();
        
		Box clip = new Box(
        		margin,
        		margin,
        		board.getW() - 2*margin,
        		board.getH() - 2*margin,
        		board);
		board.randomInit( type, clip );
        
        syncCoveredBoard();
        propagateFeatures();
	}
	
	/**
	 * Marks the other cover's boxes as 1s; this cover's own box list is left unchanged.
	 */
	public void initFromCover(Cover cover) {
		
		clearBoard();
        for (int i=0; i<cover.nofBoxes(); i++) {
        	Box4Cover box = cover.getBox(i);
        	board.set( box, 1 );
        }
        syncCoveredBoard();
        propagateFeatures();
	}

	
	public int nofBoxes() {
		return boxes.size();
	}

	
	public void addBox( Box4Cover box ) {
		// The palette index is the box count before the new box is added.
		addBox( box, colorPalette.getUniqueColor( (boxes.size()) ) );
	}
	
	
	
	public void addBox( Box4Cover box, Color color ) {
		if (color==null) {
			addBox( box );
			return;
		}
		
		boxes.add( box );
		box.setColor( color );
		syncCoveredBoardBoxes();
		propagateFeatures();
	}

	
	public Box4Cover getBox(int i) {
		if (i>=0 && i<nofBoxes())			
			return boxes.get(i);
		else
			return null;
	}
	
	
	/**
	 * When several boxes contain the point, the last one wins, matching the marking order; the
	 * result is null if none does.
	 */
	public Box4Cover getBoxAt(int x, int y) {
		Box4Cover result = null;
		for (int i=0; i<nofBoxes(); i++)
			if ( getBox(i).contains(x,y) )
				result = getBox(i);
		return result;
	}

	
	public void removeBoxAt(int x, int y) {
		// When no box is at the point, remove(null) leaves the list unchanged.
		boxes.remove( getBoxAt(x,y) );
		syncCoveredBoardBoxes();
		propagateFeatures();
	}
	
	public int getShapeArea() {
		return getBoard().countCellsWithValue(1);
	}

	
	public int getUncoveredShapeArea() {		
		return getCoveredBoard().countCellsWithValue(1);
	}


	/**
	 * Boxes that overlap count their shared cells once per box, and a null color sums every box.
	 */
	public int getCoveredShapeArea(Color color) {
		int area = 0;
		for (int i=0; i<boxes.size(); i++) {
			Box4Cover box = boxes.get(i);
			if ( color==null || color.equals(box.getColor()) )
				area += box.getArea();
		}

		return area;
	}

	
	public Board getUnCoveredShape() {
		Board board = getBoard().getClone();
		return setAllBoxes(board, 0);
	}

	
	public Board getCoveredShape() {
		Board board = getBoard().getClone();
		board.clear();
		return setAllBoxes(board, 1);
	}
	
	/**
	 * Modifies the given board and returns it.
	 */
	protected Board setAllBoxes(Board board, int value) {
		for (int i=0; i<nofBoxes(); i++) {
			board.set( getBox(i), value );
		}
		return board;
	}

	
	public Board getBoard() {
		return board;
	}



	
	
	protected void setBoard(Board board) {
		this.board = board;
		coveredBoard = board.getClone();
	}

	
	
	/**
	 * getCoveredBoardDirty returns the grid without this re-sync.
	 */
	public Board getCoveredBoard() {
		syncCoveredBoard();
		return coveredBoard;
	}
	
	
	protected Board getCoveredBoardDirty() {	
		return coveredBoard;
	}


	public BoardOfColors getBoardOfColors() {
		return new BoardOfColors( this );
	}


	public void setState(int state) {
		this.state = state;
	}


	public int getState() {
		return state;
	}

	
	public String toBoardString() {
		return getCoveredBoard().toString();
	}


	/**
	 * Shows the shape and the boxes merged as 1s, whereas toBoardString shows the box marks.
	 */
	public String toString() {
		Board board = getBoard().getClone();
		for (int i=0; i<nofBoxes(); i++) {
			board.set( getBox(i), 1 );
		}
		return board.toString();
	}


}
