/*
 * Lets the user mark quad-tree nodes at one level. Moving the mouse highlights the selectable box
 * under it, and pressing, dragging or releasing applies chooseBox to that box. The wheel moves the
 * level between 0 and MAX_LEVEL. Each level change or choice resets the selection and reloads the
 * selectable boxes for the current level from the cover.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public class Listener4QuadTree extends MouseAdapter implements KeyListener,
		ActionListener {

	private static final int KEYCODE_DELETE = 8;

	/**
	 * Set by adjustMaxLevel from this listener's own board.
	 */
	private int MAX_LEVEL = 4; // w=h=2^4

	private DrawPanel4QuadTree panel;
	private Cover4QuadTree cover;
	private int level;

	public Listener4QuadTree(DrawPanel4QuadTree panel,
			Cover4QuadTree qtCover) {
		this.panel = panel;
		this.cover = qtCover;
		this.level = 1;

		adjustMaxLevel();
		updateSelectableBoxes();
	}

	/**
	 * Counts the doublings from 1 that stay below the larger board side. A 16×16 board gives 1, 2,
	 * 4 and 8, so 4, which matches the field's start value; a 5×3 board gives 3.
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
		// A null box from getBoxAt clears the highlight.
		panel.setSelectedBox(getBoxAt(e));
		panel.repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		chooseBox(e);
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		chooseBox(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		chooseBox(e);
	}
	
	private void chooseBox(MouseEvent e) {
		Box4Cover box = getBoxAt(e);
		if(box != null) {
			// Boxes passing the cover check are added and marked FILLED; boxes empty on the image
			// are marked EMPTY; any other box is left unchanged.
			if (cover.getCoveredBoard().isCover(box)) {
				cover.addBox(box);
				((QuadTreeNode)box).setValue(Cover4QuadTree.FILLED);
			}
			else if(cover.getBoard().isEmpty(box)){
				((QuadTreeNode)box).setValue(Cover4QuadTree.EMPTY);
			}
		}
		// This runs even when no box was hit, so any choice also drops the hover highlight until
		// the mouse moves again.
		updateSelectableBoxes();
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
		// A positive rotation steps one level up and a negative one steps down, bounded by
		// MAX_LEVEL and 0.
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

	private Box4Cover getBoxAt(MouseEvent e) {
		Box selectedCell = panel.getCell(e.getX(), e.getY());
		// Maps the pixel to a board cell, then asks the panel for the selectable box at that cell;
		// the result may be null.
		return panel.getSelectableBoxAt(selectedCell.getX(), selectedCell.getY());
	}
}
