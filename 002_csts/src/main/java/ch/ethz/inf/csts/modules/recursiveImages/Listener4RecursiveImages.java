package ch.ethz.inf.csts.modules.recursiveImages;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * This {@link MouseAdapter} manages all user interaction with the {@link Main} module.
 * This includes grabbing of handles (nodes), the creation of new nodes by double
 * clicking on a point of the blueprint, zooming & panning as well as highlighting 
 * nodes as the mouse hovers over them.
 */
public class Listener4RecursiveImages extends MouseAdapter {
	private DrawPanel4RecursiveImages drawPanel;

	private Blueprint blueprint;

	/**
	 * While grabbedHandle is null, dragging pans the view; otherwise it moves that handle's point.
	 */
	private Ellipse2D grabbedHandle;
	private Ellipse2D highlightedHandle;
	/**
	 * Screen pixel position of the last press or pan step. Each drag pans only by the distance
	 * moved since the previous event.
	 */
	private double grabX;
	private double grabY;

	/**
	 * Creates a {@link Listener4RecursiveImages}
	 * 
	 * @param drawPanel
	 *            the {@link DrawPanel4RecursiveImages} that will be listened to
	 * @param blueprint
	 *            the {@link Blueprint} that will be
	 *            manipulated
	 */
	public Listener4RecursiveImages(DrawPanel4RecursiveImages drawPanel, Blueprint blueprint) {
		this.drawPanel = drawPanel;
		this.blueprint = blueprint;

		drawPanel.addMouseListener(this);
		drawPanel.addMouseMotionListener(this);
		drawPanel.addMouseWheelListener(this);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		drawPanel.setDrawBlueprint(true);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		drawPanel.setDrawBlueprint(false);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		setMouseCoords(e.getX(), e.getY());
		highlightHandle(e.getX(), e.getY());
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// A click count of 2 or more adds or deletes a point. The handles change with it, so the
		// highlight is recomputed at once.
		if (e.getClickCount() >= 2) {
			blueprint.addDeletePoint(e.getX(), e.getY());
			highlightHandle(e.getX(), e.getY());
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		grabHandle(e.getX(), e.getY());
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		setMouseCoords(e.getX(), e.getY());
		moveMouse(e.getX(), e.getY());
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		releaseHandle();
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		drawPanel.scale(e.getWheelRotation(), e.getX(), e.getY());
	}

	private void setMouseCoords(int mouseX, int mouseY) {
		double x = drawPanel.unTranslateUnscaleX(mouseX);
		double y = drawPanel.unTranslateUnscaleY(mouseY);

		// Mouse coordinates relative to the blueprint's first point, in units of the blueprint's length
		Point2D origin = blueprint.getPoints().get(0);
		Point2D last = blueprint.getPoints().get(blueprint.getPoints().size() - 1);
		// Example: first point (100, 200), last point (300, 200) and mouse at (200, 100) in
		// blueprint space give a unit of 200 and coordinates (0.5, 0.5). y is negated so that up
		// is positive. At least one blueprint point is required.
		double unitLength = ImageData.getDistance(origin, last);
		double coordX = (x - origin.getX()) / unitLength;
		double coordY = -(y - origin.getY()) / unitLength;
		drawPanel.setMouseCoords(coordX, coordY, (int) x, (int) y);
	}

	public void highlightHandle(int mouseX, int mouseY) {
		double x = drawPanel.unTranslateUnscaleX(mouseX);
		double y = drawPanel.unTranslateUnscaleY(mouseY);

		// The first handle containing the point, in key-set iteration order, wins. The panel is
		// repainted in both cases so that a cleared highlight disappears.
		for (Ellipse2D handle : blueprint.getHandles().keySet()) {
			if (handle.contains(x, y)) {
				setHighlightedHandle(handle);
				drawPanel.repaint();
				return;
			}
		}
		setHighlightedHandle(null);
		drawPanel.repaint();
	}

	public void grabHandle(int x, int y) {
		grabX = x;
		grabY = y;
		double handleX = drawPanel.unTranslateUnscaleX(x);
		double handleY = drawPanel.unTranslateUnscaleY(y);

		// The grabbed handle is the one highlighted by the last mouse move; no hit test is done at
		// the press position.
		setGrabbedHandle(getHighlightedHandle());
		blueprint.grabHandle(getGrabbedHandle(), handleX, handleY);
	}

	public void releaseHandle() {
		setGrabbedHandle(null);
		// The tree is adjusted after every release, including releases that only panned.
		blueprint.adjustTree();
	}

	public void moveMouse(int mouseX, int mouseY) {
		if (getGrabbedHandle() == null) {
			drawPanel.translate(mouseX - grabX, mouseY - grabY);
			grabX = mouseX;
			grabY = mouseY;
		} else {
			double x = drawPanel.unTranslateUnscaleX(mouseX);
			double y = drawPanel.unTranslateUnscaleY(mouseY);
			blueprint.movePoint(x, y, getGrabbedHandle());
		}
		drawPanel.repaint();
	}

	/* SETTERS AND GETTERS */

	public void setHighlightedHandle(Ellipse2D highlightedHandle) {
		this.highlightedHandle = highlightedHandle;
	}

	public Ellipse2D getHighlightedHandle() {
		return highlightedHandle;
	}

	public void setGrabbedHandle(Ellipse2D grabbedHandle) {
		this.grabbedHandle = grabbedHandle;
	}

	public Ellipse2D getGrabbedHandle() {
		return grabbedHandle;
	}
}
