/*
 * Models one drawable 3D Boolean cube as eight corner points and clickable handles built on them:
 * eight corner handles, twelve edge handles and six face handles, where each edge and face holds
 * the corner handles it spans. The constructor computes the corners from a top-left position. It
 * then creates the corners before the edges and faces, because those look corners up by index.
 * Last, it gathers everything into one handle list ordered edges, faces, corners. Callers then set
 * highlight, selection and a requested flag on these handles. They read back a Boolean term by
 * joining the labels of every face that contains a given set of corners.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.Vector;

public class BooleanCube {

	// corner indices of each plane
	private static final int CORNERS_TOP[] = { 0, 1, 5, 4 };
	/**
	 * In every face array, entries 0 and 2 are diagonally opposite corners, and getPlaneCenter
	 * relies on that to find the face centre.
	 */
	private static final int CORNERS_BOTTOM[] = { 2, 3, 7, 6 };
	private static final int CORNERS_FRONT[] = { 0, 1, 3, 2 };
	private static final int CORNERS_BACK[] = { 4, 5, 7, 6 };
	private static final int CORNERS_LEFT[] = { 0, 2, 6, 4 };
	private static final int CORNERS_RIGHT[] = { 1, 3, 7, 5 };

	// constants for cube structure and appearance
	private static final int PLANE_TOP = 0;
	/**
	 * These values only pick a face type for arrow direction and back painting; they are not
	 * positions in the face list, which createPlaneHandles fills in the order left, right, bottom,
	 * top, front, back.
	 */
	private static final int PLANE_BOTTOM = 1;
	private static final int PLANE_FRONT = 2;
	private static final int PLANE_BACK = 3;
	private static final int PLANE_LEFT = 4;
	private static final int PLANE_RIGHT = 5;
	private static final double PLANE_LABEL_DIST = 60;

	// x,y reference for top left cube corner
	private int x, y;

	// cube design parameters
	private int w = 250; // width
	private int h = 250; // height
	/**
	 * Corners 4 to 7 are the front corners shifted by (tx, ty) = (100, -50), right and up on
	 * screen, which gives the oblique depth of the drawing.
	 */
	private int tx = 100; // top translation
	private int ty = -50;

	/**
	 * These derived distances read w, tx and ty, so they must stay declared after them. With the
	 * defaults, Math.abs(tx) / 2 is integer division giving 50, so leftRightDist is 110,
	 * topBottomDist is 85 and frontBackDistX is 185. frontBackDistY is 185 * (-50 / 100.0) =
	 * -92.5, so the front arrow points down-left and the back arrow up-right.
	 */
	private double leftRightDist = Math.abs(tx) / 2 + PLANE_LABEL_DIST;
	private double topBottomDist = Math.abs(ty) / 2 + PLANE_LABEL_DIST;
	private double frontBackDistX = w / 2.0 + PLANE_LABEL_DIST;
	private double frontBackDistY = frontBackDistX * (ty / (double) tx);

	/**
	 * Eight corner positions, indexed 0 to 7 as listed in the constructor; corner handles wrap
	 * these same Point2D objects.
	 */
	private Vector<Point2D> points = new Vector<Point2D>();

	// handle vectors
	private Vector<Handle> corners = new Vector<Handle>(); // for each corner
	private Vector<Handle> lines = new Vector<Handle>(); // for each line
	private Vector<Handle> planes = new Vector<Handle>(); // for each plane
	/**
	 * Holds the combined list in the order edges, faces, corners; painting loops walk it in that
	 * order.
	 */
	private Vector<Handle> handles = new Vector<Handle>(); // for all of above

	/**
	 *
	 * @param x x position of top left cube corner
	 * @param y y position of top left cube corner
	 */
	public BooleanCube(int x, int y) {
		// setX and setY only store the reference, and the corner points are fixed here, so calling
		// them later changes getBounds but not the handles.
		setX(x);
		setY(y);
		points.add(new Point2D.Double(x, y)); // corner 0
		points.add(new Point2D.Double(x + w, y)); // corner 1
		points.add(new Point2D.Double(x, y + h)); // corner 2
		points.add(new Point2D.Double(x + w, y + h)); // corner 3
		points.add(new Point2D.Double(tx + x, ty + y)); // corner 4
		points.add(new Point2D.Double(tx + x + w, ty + y)); // corner 5
		points.add(new Point2D.Double(tx + x, ty + y + h)); // corner 6
		points.add(new Point2D.Double(tx + x + w, ty + y + h)); // corner 7
		// Creation must come first, because addHandles copies from the corner, edge and face lists
		// that createHandles fills.
		createHandles();
		addHandles();
		System.out.println("cube has "+getHandles().size()+"handles");
	}

	/**
	 * At position (0, 0) with the defaults this gives x = -110, y = 0 - 85 - 50 = -135, width =
	 * 250 + 100 + 220 = 570 and height = 250 - 50 + 2 * (85 + 50) = 470.
	 */
	public Rectangle getBounds() {
		int x = (int) (this.x - leftRightDist);
		int y = (int) (this.y - topBottomDist + ty);
		int w = (int) (this.w + tx + 2 * leftRightDist);
		int h = (int) (this.h + ty + 2 * (topBottomDist + Math.abs(ty)));
		return new Rectangle(x, y, w, h);
	}

	/**
	 * @param x the x to set
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * @return the x
	 */
	public int getX() {
		return x;
	}

	/**
	 * @param y the y to set
	 */
	public void setY(int y) {
		this.y = y;
	}

	/**
	 * @return the y
	 */
	public int getY() {
		return y;
	}

	public Vector<Handle> getCornerHandles() {
		return corners;
	}

	/**
	 * Corner index i matches point index i, from 0 to 7.
	 */
	public Handle getCornerHandle(int index) {
		return corners.get(index);
	}

	/**
	 * Edge indices 0 to 11 follow the call order in createLineHandles, so the same index names the
	 * same edge in every cube built by this class.
	 */
	public Handle getLineHandle(int index) {
		return lines.get(index);
	}

	/**
	 * Face indices follow createPlaneHandles: 0 is left, 1 right, 2 bottom, 3 top, 4 front, 5
	 * back.
	 */
	public Handle getPlaneHandle(int index) {
		return planes.get(index);
	}

	private void createHandles() {
		createCornerHandles();
		createLineHandles();
		createPlaneHandles();
	}

	/**
	 * Corners are added last, so each pass that walks the list draws them after the edges and
	 * faces.
	 */
	private void addHandles() {
		addHandles(lines);
		addHandles(planes);
		addHandles(corners);
	}

	private void addHandles(Vector<Handle> handles) {
		for (Handle h : handles)
			getHandles().add(h);
	}

	/**
	 * Corner handle i wraps points.get(i), keeping both lists aligned by index.
	 */
	private void createCornerHandles() {
		for (Point2D p : points)
			corners.add(new Handle4Point(p));
	}

	/**
	 * The call order fixes each edge's index as returned by getLineHandle.
	 */
	private void createLineHandles() {

		// lines are connected to corners
		// upper left cube square: (back) 4-5,4-6,7-5,7-6
		createLineHandle(4, 5);
		createLineHandle(4, 6);
		createLineHandle(7, 5);
		createLineHandle(7, 6);

		// left right upper: (top) 0-4, 1-5, (low) 2-6, 3-7
		createLineHandle(0, 4);
		createLineHandle(1, 5);
		createLineHandle(2, 6);
		createLineHandle(3, 7);

		// square bottom front: 0-1, 0-2, 3-1, 3-2
		createLineHandle(0, 1);
		createLineHandle(0, 2);
		createLineHandle(3, 1);
		createLineHandle(3, 2);
	}

	/**
	 * Each edge receives its two end points and the two matching corner handles, so
	 * createCornerHandles must already have run.
	 */
	private void createLineHandle(int i0, int i1) {
		lines.add(new Handle4Line(points.get(i0),
				points.get(i1), getLineCornerHandles(i0, i1)));
	}

	private Vector<Handle> getLineCornerHandles(int i0, int i1) {
		Vector<Handle> cornerHandles = new Vector<Handle>();
		cornerHandles.add(corners.get(i0));
		cornerHandles.add(corners.get(i1));
		return cornerHandles;
	}

	private void createPlaneHandles() {
		createPlaneHandle(CORNERS_LEFT, "~x", PLANE_LEFT);
		createPlaneHandle(CORNERS_RIGHT, "x", PLANE_RIGHT);
		createPlaneHandle(CORNERS_BOTTOM, "~y", PLANE_BOTTOM);
		createPlaneHandle(CORNERS_TOP, "y", PLANE_TOP);
		createPlaneHandle(CORNERS_FRONT, "~z", PLANE_FRONT);
		createPlaneHandle(CORNERS_BACK, "z", PLANE_BACK);
	}

	private void createPlaneHandle(int corners[], String label, int type) {
		Polygon plane = createPolygonOfPoints(corners);
		Point2D planeCenter = getPlaneCenter(corners[0], corners[2]);
		Point2D arrowHead = getArrowHead(planeCenter, type);
		boolean paintBack = false;

		// due to the fixed rotation, back planes must be painted
		// in background to avoid overwriting of lines
		if (type == PLANE_BACK ||
			type == PLANE_BOTTOM ||
			type == PLANE_LEFT)
			paintBack = true;

		// Each face keeps its four corner handles, which getTermString and highlightPlanes4Corners
		// test with containsAll.
		planes.add(new Handle4Plane(label, plane, planeCenter,
				arrowHead, paintBack, getPlaneCornerHandles(corners)));
	}

	private Polygon createPolygonOfPoints(int corners[]) {
		int points_x[] = new int[corners.length];
		int points_y[] = new int[corners.length];
		for (int i = 0; i < corners.length; ++i) {
			// Truncation loses nothing here, since every corner is built from int coordinates and
			// sizes.
			points_x[i] = (int) points.get(corners[i]).getX();
			points_y[i] = (int) points.get(corners[i]).getY();
		}
		return new Polygon(points_x, points_y, points_x.length);
	}

	/**
	 * Midpoint of two diagonal corners; for the top face at origin, corners 0 (0, 0) and 5 (350,
	 * -50) give (175, -25).
	 */
	private Point2D getPlaneCenter(int p1_index, int p2_index) {
		Point2D p1 = points.get(p1_index); // top left
		Point2D p2 = points.get(p2_index); // bottom right
		return new Point2D.Double(p1.getX() +
								  (p2.getX() - p1.getX()) / 2,
				                  p1.getY() +
				                  (p2.getY() - p1.getY()) / 2);
	}

	/**
	 * Offsets the face centre outward by the label distance for that face type, so the top face
	 * centre (175, -25) yields (175, -110); any other type returns null, which createPlaneHandles
	 * never passes.
	 */
	private Point2D getArrowHead(Point2D planeCenter,
			int type) {
		double centerX = planeCenter.getX();
		double centerY = planeCenter.getY();
		switch (type) {
		case PLANE_TOP:
			return new Point2D.Double(centerX, centerY - topBottomDist);
		case PLANE_BOTTOM:
			return new Point2D.Double(centerX, centerY + topBottomDist);
		case PLANE_LEFT:
			return new Point2D.Double(centerX - leftRightDist, centerY);
		case PLANE_RIGHT:
			return new Point2D.Double(centerX + leftRightDist, centerY);
		case PLANE_FRONT:
			return new Point2D.Double(centerX - frontBackDistX, centerY - frontBackDistY);
		case PLANE_BACK:
			return new Point2D.Double(centerX + frontBackDistX, centerY + frontBackDistY);
		}
		return null;
	}

	private Vector<Handle> getPlaneCornerHandles(int cornerIndexList[]) {
		Vector<Handle> cornerHandles = new Vector<Handle>();
		for (int i = 0; i < cornerIndexList.length; ++i)
			cornerHandles.add(corners.get(cornerIndexList[i]));
		return cornerHandles;
	}

	/**
	 * Both bulk setters act on getHandles(), so they follow any list installed with setHandles.
	 */
	public void highlightAll(boolean b) {
		highlightAll(getHandles(), b);
	}

	public void highlightAll(Vector<Handle> handles, boolean b) {
		for (Handle handle : handles)
			handle.setHighlight(b);
	}

	public void selectAll(boolean b) {
		selectAll(getHandles(), b);
	}

	public void selectAll(Vector<Handle> handles, boolean b) {
		for (Handle handle : handles)
			handle.setSelected(b);
	}

	/**
	 * A face matches when its corner list contains every given corner; an empty vector matches all
	 * six faces. This only switches the face's handle highlight, not its plain highlight flag.
	 */
	public void highlightPlanes4Corners(Vector<Handle> corners, boolean b) {
		// highlight all planes with corners
		for (Handle plane : planes) {
			Handle4Plane p = (Handle4Plane) plane;
			if (plane.getCornerHandles().containsAll(corners))
				p.setHighlightHandle(b);
		}
	}

	/**
	 * Faces are visited in list order, so corner 0 alone matches left, top and front and gives
	 * "~x*y*~z" with "*". An edge gives two labels and a face one. An empty vector gives all six
	 * labels.
	 */
	public String getTermString(Vector<Handle> corners, String andSymbol) {
		// show term name for selected cube corners
		StringBuffer term = new StringBuffer();
		String joiner = "";
		for (Handle plane : planes) {
			Handle4Plane p = (Handle4Plane) plane;
			if (plane.getCornerHandles().containsAll(corners)) {
				term.append(joiner + p.getLabel());
				joiner = andSymbol;
			}
		}
		return term.toString();
	}

	/**
	 * Only edges and corners trigger face highlighting, and this only ever sets it to true.
	 */
	public void highlightPlanes(Handle handle) {
		if (handle instanceof Handle4Line || handle instanceof Handle4Point)
			highlightPlanes4Corners(handle.getCornerHandles(), true);
	}

	public void highlightCorners(Handle handle) {
		if (handle instanceof Handle4Plane)
			highlightAll(handle.getCornerHandles(), true);
	}

	/**
	 * Indices come out in ascending order from 0 to 7.
	 */
	public Vector<Integer> getSelectedCornerIndices() {
		// indices of selected cube corners
		Vector<Integer> selected = new Vector<Integer>();
		for (int i = 0; i < corners.size(); ++i) {
			Handle handle = corners.get(i);
			if (handle.isSelected())
				selected.add(i);
		}
		return selected;
	}

	/**
	 * Indices outside 0 to 7 are ignored. The cast holds because createCornerHandles fills corners
	 * only with Handle4Point.
	 */
	public void setRequested(int cornerIndex, boolean requested) {
		if (cornerIndex >= 0 && cornerIndex < points.size()) {
			((Handle4Point) corners.get(cornerIndex)).setRequested(requested);
		}
	}

	/**
	 * Clears the requested flag on every corner first, then all selection state.
	 */
	public void reset() {
		for (Handle handle : corners)
			((Handle4Point) handle).setRequested(false);
		resetSelection();
	}

	/**
	 * Also drops each parent link, so a selection made on behalf of a 4D handle is fully undone.
	 */
	public void resetSelection() {
		for (Handle handle : handles) {
			handle.setSelected(false);
			handle.setParentHandle(null);
		}
	}

	/**
	 * @param handles the handles to set
	 */
	public void setHandles(Vector<Handle> handles) {
		this.handles = handles;
	}

	/**
	 * @return the handles
	 */
	public Vector<Handle> getHandles() {
		return handles;
	}
}
