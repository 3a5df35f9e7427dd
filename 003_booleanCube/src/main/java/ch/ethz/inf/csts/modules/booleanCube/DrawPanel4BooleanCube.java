/*
 * Paints the cube model on a black panel. Each repaint clears the panel, scales and translates the
 * graphics so the model is centred, then draws the first cube alone for dimension three, or both
 * cubes plus the 4D handles for dimension four. center derives scale and translation from the
 * model bounds and panel size. untx and unty apply the inverse mapping from panel coordinates to
 * model coordinates.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class DrawPanel4BooleanCube extends JPanel {

	static final long serialVersionUID = 0;

	/**
	 * With both borders at zero the pane covers the whole panel.
	 */
	private int borderX = 0; // border around pane where nothing should be painted
	private int borderY = 0;

	private Rectangle2D pane = new Rectangle2D.Double(0, 0, 0, 0);

	private double translateX;
	private double translateY;
	private double scale = 1.0;

	BooleanCube4D booleanCube4D;

	public DrawPanel4BooleanCube(BooleanCube4D booleanCube4D) {
		this.booleanCube4D = booleanCube4D;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = initGraphics(g);

		initPane(g2);

		// apply scale and translation to fit cube in window
		g2.scale(scale, scale);
		// Scale is applied before translate, so a model point p lands on screen at (p + translate)
		// * scale.
		g2.translate(translateX, translateY);

		if (booleanCube4D.getDim() == 3) {
			drawCube(booleanCube4D.getCube1(), g2);
		} else
		if (booleanCube4D.getDim() == 4) {
			drawCube(booleanCube4D.getCube1(), g2);
			drawCube(booleanCube4D.getCube2(), g2);
			for (Handle h : booleanCube4D.getHandles())
				h.paintHandle(g2, false);
		}
	}

	private Graphics2D initGraphics(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		return g2;
	}

	private void initPane(Graphics2D g) {
		g.clearRect(0, 0, getWidth(), getHeight());
		pane.setRect(borderX, borderY, getWidth() - 2 *
				borderX, getHeight() - 2 * borderY);
		g.setClip(pane);
		g.setColor(Color.BLACK);
		g.fill(pane);
	}

	/**
	 * Three passes over the same list: back-flagged handles first, then each handle's own paint,
	 * then the front pass, so front handles land over the rest.
	 */
	private void drawCube(BooleanCube booleanCube, Graphics2D g) {
		if (booleanCube != null) {
			for (Handle h : booleanCube.getHandles()) {
				h.paintHandle(g, true); // paint back planes
			}
			for (Handle h : booleanCube.getHandles()) {
				h.paint(g);
			}
			for (Handle h : booleanCube.getHandles()) {
				h.paintHandle(g, false); // paint front planes
			}
		}
	}

	/**
	 * Translation is in model units, hence w / scale. For dimension three, a panel 800 wide and
	 * bounds at x = -110 with width 570 give translateX = 110 + 115 = 225, leaving 115 on each
	 * side.
	 */
	public void center() {
		if (booleanCube4D.getDim() == 3) scale = 1.0;
		if (booleanCube4D.getDim() == 4) scale = 1.0 / Math.sqrt(2);
		int w = getWidth();
		int h = getHeight();
		Rectangle bounds = booleanCube4D.getBounds();
        translateX = -bounds.getX() + (w/scale -
        		bounds.getWidth()) / 2;
        translateY = -bounds.getY() + (h/scale -
        		bounds.getHeight()) / 2;
		repaint();
	}

	/**
	 * Inverts the mapping from paintComponent, so a panel click converts to model coordinates.
	 */
	public int untx(int x) {
		return (int) (x / scale - translateX);
	}

	public int unty(int y) {
		return (int) (y / scale - translateY);
	}
}
