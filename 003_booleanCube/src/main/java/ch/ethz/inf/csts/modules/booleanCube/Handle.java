/*
 * Base type for every clickable element of the cube. It holds shared stroke sizes and colours,
 * per-handle display, highlight and selection flags, an optional parent handle, and the corner
 * handles the element spans. Subclasses supply two-pass painting and hit testing. Model code reads
 * the corner list to match elements to faces and terms.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Vector;

public abstract class Handle {
	// constants for painting of handles
	protected static double handle_Size = 30;
	protected static double handle_Size_Highlight = 45;
	/**
	 * Strokes are 30 and 45 units wide with round caps and joins.
	 */
	protected static Stroke handle_Stroke = new BasicStroke((float)handle_Size,
														   BasicStroke.CAP_ROUND,
														   BasicStroke.JOIN_ROUND);
	protected static Stroke handle_Stroke_Highlight = new BasicStroke(
			(float)handle_Size_Highlight, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND);
	protected static Color line_Color = new Color(255,255,255);
	/**
	 * Highlight fill is mostly transparent (alpha 100) and selection fill more opaque (alpha 200).
	 */
	protected static Color handle_FillColor_Highlight = new Color(200,200,0,100);
	protected static Color handle_FillColor_Select = new Color(0,0,200,200);
	
	private boolean display = true; // used to set or reset display of handles
	private boolean highlight = false; // to paint handle in highlight color
	private boolean selected = false;
	/**
	 * Holds the 4D handle that selected this handle, and is cleared when the selection is reset.
	 */
	private Handle parentHandle;
	
	// corner handles belonging to this handle
	private Vector<Handle> cornerHandles;

	abstract public void paintHandle(Graphics2D g, boolean paintBack);

	abstract public void paint(Graphics2D g);

	abstract public boolean contains(int x, int y);

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}

	public boolean isHighlight() {
		return highlight;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setParentHandle(Handle parentHandle) {
		this.parentHandle = parentHandle;
	}

	public Handle getParentHandle() {
		return parentHandle;
	}

	protected void setCornerHandles(Vector<Handle> cornerHandles) {
		this.cornerHandles = cornerHandles;
	}

	protected Vector<Handle> getCornerHandles() {
		return cornerHandles;
	}
}
