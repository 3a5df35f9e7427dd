/*
 * Lets the user slide the image under a quad-tree cover. Pressing records the cell and refreshes
 * the selectable boxes. Each drag step clears the cover's boxes and translates the board by the
 * cells moved since the last event. Releasing does a last step and asks the tab to recompute the
 * cover. The mouse wheel moves the level between 0 and MAX_LEVEL and reloads the panel's
 * selectable boxes for that level.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class Listener4BestQuadTree extends MouseAdapter implements
		KeyListener, ActionListener {

	private int MAX_LEVEL;
	private DrawPanel4QuadTree panel;
	private Cover4QuadTree cover;
	private Tab_BestQuadTree tab;
	private int level;

	private int dragStartX;
	private int dragStartY;

	public Listener4BestQuadTree(DrawPanel4QuadTree panel,
			Cover4QuadTree cover, Tab_BestQuadTree tab) {
		this.panel = panel;
		this.cover = cover;
		this.tab = tab;
		this.level = 1;
		adjustMaxLevel();
		updateSelectableBoxes();
	}

	/**
	 * MAX_LEVEL counts the doublings from 1 that stay below the larger board side. For a 10×6
	 * board the sizes 1, 2, 4 and 8 are below 10, so it is 4; a 1×1 board gives 0.
	 */
	public void adjustMaxLevel() {
		MAX_LEVEL = 0;
		for (int qtSize = 1; qtSize < Math.max(cover.getBoard().getW(), cover
				.getBoard().getH()); qtSize *= 2) {
			MAX_LEVEL++;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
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
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Box b = getCellAt(e);
		dragStartX = b.getX();
		dragStartY = b.getY();
		updateSelectableBoxes();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		updateTranslation(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		updateTranslation(e);
		tab.calcQuadTreeCover();
		// Anchors are zeroed after release; the next press sets them again before any drag.
		dragStartY = 0;
		dragStartX = 0;
	}
	
	private void updateTranslation(MouseEvent e){
		cover.removeAllBoxes();
		Box b = getCellAt(e);
		// The anchor moves to the current cell after each delta, so each event translates only by
		// its own step. For example, a press at (2,3) and a drag to (4,3) give dx 2; a further
		// drag to (5,4) gives dx 1 and dy 1.
		int dx = b.getX() - dragStartX;
		int dy = b.getY() - dragStartY;
		dragStartX = b.getX();
		dragStartY = b.getY();
		cover.getBoard().translate(dx, dy, false);
		panel.repaint();
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// A zero rotation leaves the level unchanged but still refreshes the boxes.
		if (e.getWheelRotation() > 0 && level < MAX_LEVEL) {
			level = level + 1;
		} else if (e.getWheelRotation() < 0 && level > 0) {
			level = level - 1;
		}
		updateSelectableBoxes();
	}

	private void updateSelectableBoxes() {
		panel.setSelectedBox(null);
		panel.selectableBoxes = cover.getSelectableBoxes(level);
		panel.repaint();
	}

	private Box getCellAt(MouseEvent e) {
		return panel.getCell(e.getX(), e.getY());
	}
}
