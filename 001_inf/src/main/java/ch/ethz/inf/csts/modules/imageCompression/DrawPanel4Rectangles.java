/*
 * Shows the colour board of a Cover4Rectangles and, when asked, attaches a Listener4Rectangles for
 * mouse, wheel and key input. The board is read from the cover at construction and again in
 * updateBoardOfColors. syncBoard only forwards to the listener, so it does nothing on a panel
 * built without one. On top of the inherited cell painting, initialBox is drawn as one cell, and a
 * palette strip is painted along the bottom of the pane.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.SinusColorPalette;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class DrawPanel4Rectangles extends DrawPanel4BoardOfColors {
	static final long serialVersionUID = 0;

	protected Cover4Rectangles cover;
	protected Sequencer4Rectangles sequencer;
	protected Listener4Rectangles listener;
	public Box4Cover initialBox;

	protected void updateBoardOfColors() {
		board = cover.getBoardOfColors();
	}
	
	public void syncBoard() {
		if (listener != null) {
			listener.syncBoard();
		}
	}

	public DrawPanel4Rectangles(Cover4Rectangles cover, boolean addListener) {
		super(cover.getBoardOfColors());
		this.cover = cover;
		if(addListener) addListener(cover);
	}

	/**
	 * Initializes and adds a listener for mouse and key events.
	 */
	protected void addListener(Cover4Rectangles cover) {
		listener = new Listener4Rectangles(this, cover);
		this.addMouseListener(listener);
		this.addMouseMotionListener(listener);
		this.addMouseWheelListener(listener);
		// Keys reach the listener only while the panel can take focus.
		this.setFocusable(true); // for getting keys
		this.addKeyListener(listener);
	}

	public void addSequencer(Sequencer4Rectangles sequencer) {
		this.sequencer = sequencer;
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	@Override
	protected void paintCells(Graphics2D g) {
		super.paintCells(g);
		if (initialBox != null) {
			// Only the single cell at the box's x and y is filled, whatever the box's width and
			// height.
			fillCell(g, initialBox.getX(),initialBox.getY(), 1,1,initialBox.getColor());
		}
	}
	
	protected void paintColorPalette(Graphics2D g2) {
		double paletteHeight = 12;
		int x = axisWidth;
		// With the 12-pixel height, this puts the strip in the bottom 12 pixels of the pane,
		// counted from the axisHeight offset.
		int y = (int) Math.round(axisHeight + cartesianPane.getHeight()
				- paletteHeight);
		int w = (int) Math.round(cartesianPane.getWidth());
		int h = (int) Math.round(paletteHeight);
		SinusColorPalette.getBinaryPalette(20).paintComponent(g2, x, y, w, h);
		// The cover's palette is painted over the same rectangle after the binary one.
		cover.colorPalette.paintComponent(g2, x, y, w, h);
	}
}
