/*
 * Lets the user build a cover of rectangles by dragging on the panel. A press on a cell the
 * covered board still needs starts a drag. Each drag event spans the selected box from the start
 * cell to the cursor and shrinks it to a rectangle of free cells grown from the start cell, and
 * release adds it to the cover. freeCells mirrors the board, with cells of existing boxes set to 0
 * when overlap is off, and is rebuilt when a box is deleted. Once freeCells holds no cell of value
 * 1, the panel's sequencer, if set, is started.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class Listener4Rectangles extends MouseAdapter implements KeyListener {

	/**
	 * Compared with getKeyCode, so it matches code 8, the value of KeyEvent.VK_BACK_SPACE.
	 */
	public static final int KEYCODE_DELETE = 8;

	protected DrawPanel4Rectangles panel;
	protected Cover4Rectangles cover;
	protected Board freeCells;
	
	private Box startBox;
	private Box endBox;
	
	private Box4Cover tempBox;

	public Listener4Rectangles(DrawPanel4Rectangles panel,
			Cover4Rectangles searchCover) {
		this.panel = panel;
		this.cover = searchCover;
		syncBoard();
	}
	
	/**
	 * Rebuilds from a fresh clone, so a deleted box's cells become free again; with overlap on, no
	 * cells are cleared.
	 */
	public void syncBoard() {
		freeCells = cover.getBoard().getClone();
		if (!cover.isOverlap()) {
			for (int i = 0; i < cover.nofBoxes(); i++) {
				removeCells(cover.getBox(i));
			}
		}
		panel.setSelectedBox(null);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() >= 2) {
			Box clicked = panel.getCell(e.getX(), e.getY());
			deleteBox(clicked);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		panel.requestFocus(true);

		// toggle selectedCell
		Box selectedCell = panel.getCell(e.getX(), e.getY());
		Box selectedBox = cover.getBoxAt(selectedCell.getX(),selectedCell.getY());
		// Pressing inside the already selected box deselects it; any other press selects the box
		// at that cell, or none.
		if (selectedBox != null && selectedBox.equals(panel.getSelectedBox())) {
			panel.setSelectedBox(null);
		}
		else {
			panel.setSelectedBox(selectedBox);
		}
		
		this.startBox = panel.getCell(e.getX(), e.getY());
		// already cover
		if (!cover.getCoveredBoard().isCover(startBox)) {
			// A press on a cell the covered board does not need leaves startBox null, so the drag
			// and release handlers do nothing.
			this.startBox = null;
		}
		panel.repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (startBox == null) {
			return;
		}
		this.endBox = panel.getCell(e.getX(), e.getY());
		Box selectedBox = getSelectedBox(e);
		findMaxRectangle(selectedBox, this.startBox, this.endBox);
		panel.repaint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (this.startBox == null) {
			return;
		}
		endBox = panel.getCell(e.getX(), e.getY());
		// Built from the current selection, which the drag has resized; with no selection,
		// getSelectedBox makes one fitted to the release cell.
		Box4Cover newBox = new Box4Cover(getSelectedBox(e), cover.getBoard(), null);
		cover.addBox(newBox);
		if (!cover.isOverlap()) {
			removeCells(newBox);
		}
		panel.setSelectedBox(newBox);
		panel.repaint();
		
		// Checked after each added box, so the sequencer starts as soon as no free cell of value 1
		// is left.
		if(freeCells.countCellsWithValue(1) == 0 && panel.sequencer != null) {
			panel.sequencer.start();
		}
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KEYCODE_DELETE) {
			deleteBox(panel.getSelectedBox());
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
	}

	private void deleteBox(Box selected) {
		if(selected == null) return;
		
		cover.removeBoxAt(selected.getX(), selected.getY());
		syncBoard();
		panel.repaint();
	}

	private Box getSelectedBox(MouseEvent e) {
		Box selectedBox = panel.getSelectedBox();
		if (selectedBox == null) {
			selectedBox = new Box(0, 0, freeCells);
			selectedBox.resizeFit2Board(panel
					.getCell(e.getX(), e.getY()));
			panel.setSelectedBox(selectedBox);
		}
		return selectedBox;
	}
	
	protected void removeCells(Box4Cover newBox) {
		freeCells.set(newBox, 0);
	}

	/**
	 * Resizes selectedBox to span startBox and endBox and keeps it if every cell is free.
	 * Otherwise tempBox starts on the start cell and grows toward the end cell, one step in x and
	 * then one in y. A direction stops, and its step is undone, when the step leaves the selected
	 * span or covers a non-free cell. Example: start (2,2) and end (5,4), with only (4,2) taken.
	 * Width and height each reach 2, the third x step hits (4,2) and stops, and height reaches 3
	 * and then stops at the span, giving a 2×3 box.
	 */
	public void findMaxRectangle(Box selectedBox, Box startCell, Box endCell) {
		selectedBox.resize(startBox, endBox);

		if (freeCells.isCover(selectedBox)) {
			return;
		}

		tempBox = new Box4Cover(0, 0, 0, 0, freeCells, null);
		tempBox.resizeFit2Board(startBox);

		// expansion directions as understood by Box.expand
		int directionX;
		if (selectedBox.getX() < tempBox.getX()) {
			directionX = Box4Cover.EXPAND_LEFT;
		} else {
			directionX = Box4Cover.EXPAND_RIGHT;
		}

		int directionY;
		if (selectedBox.getY() < tempBox.getY()) {
			directionY = Box4Cover.EXPAND_UP;
		} else {
			directionY = Box4Cover.EXPAND_DOWN;
		}

		boolean expandX = true;
		boolean expandY = true;

		while (expandX || expandY) {
			if (expandX) {
				tempBox.expand(directionX, true);
				if (tempBox.getX() < selectedBox.getX()
						|| tempBox.getW() > selectedBox.getW()
						|| !freeCells.isCover(tempBox)) {
					tempBox.expand(directionX, false);
					expandX = false;
				}
			}
			if (expandY) {
				tempBox.expand(directionY, true);
				if (tempBox.getY() < selectedBox.getY()
						|| tempBox.getH() > selectedBox.getH()
						|| !freeCells.isCover(tempBox)) {
					tempBox.expand(directionY, false);
					expandY = false;
				}
			}
		}

		// Fits the selected box to the grown rectangle.
		selectedBox.resizeFit2Board(tempBox);
	}
}
