package ch.ethz.inf.csts.modules.recursiveImages;

import ch.ethz.inf.csts.SinusColorPalette;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * Trees of RecursiveImageNode represent fractal patterns. Such a
 * RecursiveImageNode is built from an ImageData and supplies recursively generated
 * fractal images by creating another subtree which in turn creates another
 * subTree.<br>
 * For recursion depth 0 it still stores its points
 * but has no further subtrees.
 */
public class RecursiveImageNode {
	/**
	 * One Polygon is shared by all nodes and overwritten by updatePolygon. Each returned Shape
	 * must be used before updatePolygon runs on any node again, and painting must not run
	 * concurrently.
	 */
	private static Polygon polygon = new Polygon();

	private Vector<Point2D> points = new Vector<Point2D>();
	private Vector<RecursiveImageNode> subTrees = new Vector<RecursiveImageNode>();

	/**
	 * @param points
	 *            the points of the "picture" of this recursive image node (if
	 *            any)
	 * @param depth
	 *            of this RecursiveImageNode, amount of further subtrees to be
	 *            generated
	 * @return returns a new RecursiveImageNode representing a pattern.
	 */
	public static RecursiveImageNode createRecursivePic(Vector<Point2D> points, int depth) {
		// Null or empty points give no tree at all.
		if (points == null || points.size() == 0)
			return null;

		Point2D start = points.get(0);
		Point2D end = points.get(points.size() - 1);
		ImageData pictureData = new ImageData(points);
		return new RecursiveImageNode(start, end, pictureData, depth);
	}

	/**
	 * Creates a {@link RecursiveImageNode}
	 * 
	 * @param start
	 *            the first point of this node
	 * @param end
	 *            the last point of this node
	 * @param pictureData
	 *            the data for the "picture" of this {@link RecursiveImageNode}
	 *            (kind of like a blueprint/recursion scheme) (if any)
	 * @param depth
	 *            the amount of subTrees (further recursive levels) underneath
	 *            this node
	 */
	public RecursiveImageNode(Point2D start, Point2D end, ImageData pictureData, int depth) {
		// On null input the node is left with no points and no subtrees.
		if (start == null) {
			System.err.println(getClass().getCanonicalName() + ": start is null.");
			return;
		}
		if (end == null) {
			System.err.println(getClass().getCanonicalName() + ": end is null.");
			return;
		}
		if (pictureData == null) {
			System.err.println(getClass().getCanonicalName() + ": pictureData == null.");
			return;
		}
		calcNodePoints(start, end, pictureData);

		// A node holds pictureData.size() + 1 points, and subtree i spans points i and i + 1. At
		// depth 0 no subtrees are made.
		for (int i = 0; i < pictureData.size(); i++) {
			if (depth > 0) {
				subTrees.add(new RecursiveImageNode(points.get(i), points.get(i + 1), pictureData, depth - 1));
			}
		}
	}

	/**
	 * Makes the tree of this {@link RecursiveImageNode} bigger, affecting the recursion depth<br>
	 * Employs a new set of points to base the blueprint of this {@link RecursiveImageNode}'s recursion on
	 * (by creating a new {@link ImageData} from those points) and calls the private extendTree(ImageData,depth).
	 * 
	 * @param points
	 * @param depth
	 */
	public void extendTree(Vector<Point2D> points, int depth) {
		// Structure is extended first so that the coordinate pass after it reaches the new nodes.
		// New points sit at (0, 0) until then.
		extendTree(new ImageData(points), depth);
		adjustPictureData(points, depth);
	}

	/**
	 * Makes the tree of this {@link RecursiveImageNode} bigger, affecting the recursion depth.
	 * 
	 * @param pictureData
	 * @param depth
	 */
	private void extendTree(ImageData pictureData, int depth) {
		// Depth 0 or less leaves this node unchanged.
		if (!(depth > 0))
			return;

		// Extend this, if the nofPoints changed.
		while (points.size() < pictureData.size() + 1) {
			points.add(new Point2D.Double());
		}

		// Extend subTrees (if needed).
		for (int i = 0; i < pictureData.size(); i++) {
			// Create a subTree, if needed.
			if (subTrees.size() < pictureData.size()) {
				// Missing subtrees are appended at the end, one per pass, until there are
				// pictureData.size() of them. Surplus subtrees are not removed here.
				subTrees.add(new RecursiveImageNode(points.get(i), points.get(i + 1), pictureData, depth - 1));
			}

			// Extend the subTree.
			subTrees.get(i).extendTree(pictureData, depth - 1);
		}
	}

	/**
	 * Makes the tree of this {@link RecursiveImageNode} smaller<br>
	 * Employs a new set of points to base the blueprint of this {@link RecursiveImageNode}'s recursion on
	 * and calls the private truncateTree_Recursion(Vector,depth).
	 * 
	 * @param points
	 * @param depth
	 */
	public void truncateTree(Vector<Point2D> points, int depth) {
		truncateTree_Recursion(points, depth);
		adjustPictureData(points, depth);
	}

	/**
	 * Makes the tree of this {@link RecursiveImageNode} smaller.<br>
	 * 
	 * @param points
	 * @param depth
	 */
	private void truncateTree_Recursion(Vector<Point2D> points, int depth) {
		// Truncate this, if the nofPoints changed (at any depth, the root included).
		while (this.points.size() > points.size()) {
			// Points and subtrees are dropped from the front, keeping at most points.size()
			// points and points.size() - 1 subtrees. The rest are recomputed afterwards by
			// adjustPictureData.
			this.points.remove(0);
		}
		if (depth > 0) {
			// Truncate subTrees (if needed).
			while (subTrees.size() >= points.size()) {
				subTrees.remove(0);
			}

			// Truncate subTrees (if needed).
			for (int i = 0; subTrees != null && i < subTrees.size(); i++) {
				// Truncate the subTree.
				subTrees.get(i).truncateTree_Recursion(points, depth - 1);
			}
		} else {
			// Depth 0 or less drops all subtrees of this node.
			subTrees.clear();
		}
		return;
	}

	/**
	 * Calculates the points of this {@link RecursiveImageNode}
	 * from its start and end point and the given blueprint.
	 * 
	 * @param start
	 *            The starting {@link Point2D} of this node
	 * @param end
	 *            The end {@link Point2D} of this node
	 * @param pictureData
	 *            The {@link ImageData} of the blueprint
	 */
	public void calcNodePoints(Point2D start, Point2D end, ImageData pictureData) {
		setPointLocation(0, start.getX(), start.getY());

		// Points are placed around start rather than chained. Point i + 1 lies parentDistance *
		// getDistance(i) from start, at getAngle(i) minus the parent's angle. Example: start and
		// end 200 apart with getDistance(i) 0.5 put the point 100 from start.
		double parentDistance = ImageData.getDistance(start, end);
		double parentAngle = ImageData.getAngle(start, end);

		for (int i = 0; i < pictureData.size(); i++) {
			double newD = parentDistance * pictureData.getDistance(i);
			double newX = start.getX() + newD * Math.cos(pictureData.getAngle(i) - parentAngle);
			double newY = start.getY() + newD * Math.sin(pictureData.getAngle(i) - parentAngle);
			setPointLocation(i + 1, newX, newY);
		}
	}

	/**
	 * Sets or creates a point of this node
	 * 
	 * @param index
	 *            index of the Point that is to be created/set
	 * @param x
	 *            The new x coordinate
	 * @param y
	 *            the new y coordinate
	 */
	private void setPointLocation(int index, double x, double y) {
		// Indices must be set in ascending order from 0, because an index at or past the end is
		// appended rather than placed. Appended points are new objects, so a node never shares
		// points with its parent.
		if (points.size() == 0 || points.size() <= index) {
			points.add(new Point2D.Double(x, y));
		} else {
			points.get(index).setLocation(x, y);
		}
	}

	/**
	 * Recalculates the points of this {@link RecursiveImageNode}
	 * as well as of every sub branch {@link RecursiveImageNode} from a new blueprint.
	 * 
	 * @param points The new points for the {@link ImageData} Blueprint
	 */
	public void adjustPictureData(Vector<Point2D> points, int depth) {
		// Points must be non-empty; the first and last blueprint points become the root's start
		// and end.
		adjustNode(points.get(0), points.get(points.size() - 1), new ImageData(points), depth);
	}

	/**
	 * Adjusts an {@link RecursiveImageNode}
	 * 
	 * @param start
	 * @param end
	 * @param pictureData
	 */
	private void adjustNode(Point2D start, Point2D end, ImageData pictureData, int depth) {
		calcNodePoints(start, end, pictureData);

		// Subtrees below the given depth keep their old coordinates.
		if (depth > 0) {
			for (int i = 0; subTrees != null && i < subTrees.size(); i++) {
				subTrees.get(i).adjustNode(points.get(i), points.get(i + 1), pictureData, depth - 1);
			}
		}
	}

	/**
	 * Collects the first and last points of the nodes at the given depth
	 * below this {@link RecursiveImageNode}
	 * 
	 * @param depth
	 *            the depth below this node from which points are collected
	 * @param pointsCollected
	 *            the Vector of Points collected so far
	 */
	public Vector<Point2D> collectPoints(int depth, Vector<Point2D> pointsCollected) {
		if (depth != 0) {
			for (int i = 0; i < subTrees.size(); i++) {
				subTrees.get(i).collectPoints(depth - 1, pointsCollected);
			}
		} else {
			// These are the node's own Point2D objects, so the entries change when the tree is
			// adjusted. Each node at the target depth adds two entries; branches shallower than
			// depth add none.
			pointsCollected.add(points.get(0));
			pointsCollected.add(points.get(points.size() - 1));
		}

		return pointsCollected;
	}

	/**
	 * Updates the shared {@link Polygon} to the points of this
	 * particular {@link RecursiveImageNode}
	 * 
	 */
	public Shape updatePolygon() {
		if (polygon.xpoints == null || polygon.ypoints == null || polygon.npoints != points.size()) {
			polygon.npoints = points.size();
			polygon.xpoints = new int[points.size()];
			polygon.ypoints = new int[points.size()];
		}

		for (int i = 0; i < points.size(); i++) {
			Point2D p = points.get(i);
			// Coordinates are rounded to whole pixels.
			polygon.xpoints[i] = (int) Math.round(p.getX());
			polygon.ypoints[i] = (int) Math.round(p.getY());
		}
		// The polygon caches its bounds, which the new coordinates make stale.
		polygon.invalidate();

		return polygon;
	}

	/**
	 * This method draws the tree {@link #polygon}s on the screen by using a color
	 * palette. The depth of each polygon in the tree directly corresponds to the
	 * palettes number (index) of the color, so depth 2 => palette.get(2).
	 * 
	 * @param g
	 *            the graphics object to draw to
	 * @param palette
	 *            the {@link SinusColorPalette} with which the different colors will
	 *            be selected
	 * @param depthLevels2Paint
	 *            only nodes with a depth up to this value are painted
	 * @param depth
	 *            starting depth when starting to recursively draw the tree
	 */
	public void paintTree(Graphics2D g, SinusColorPalette palette, int depthLevels2Paint, int depth) {
		// depth counts down towards the leaves and also picks the palette colour. Example:
		// starting at 4 with depthLevels2Paint 2 skips levels 4 and 3 and paints levels 2 and 1;
		// recursion stops at 1. Parents are filled before children, so deeper levels lie on top.
		if (depth <= depthLevels2Paint) {
			Shape polygon = updatePolygon();

			g.setColor(palette.get(depth)); // color from the depth
			g.fill(polygon);
		}

		if (depth > 1) {
			for (int i = 0; i < subTrees.size(); i++) {
				subTrees.get(i).paintTree(g, palette, depthLevels2Paint, depth - 1);
			}
		}
	}
}
