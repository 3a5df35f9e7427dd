/*
 * Shows one plane of the 3D cube as a selectable handle. A small rounded tab with the normal's
 * label sits at the arrow tip, a thin arrow polygon leads from it to the plane centre, and the
 * plane polygon is tinted when highlighted or selected. Painting runs in two passes, and each
 * instance draws only in the pass that matches its paintBack flag. That flag also decides whether
 * the plane fill lies under or over the tab. setHighlight also sets a separate flag that colours
 * only the tab.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Vector;

/**
 *         A polygon which is displayed in a 3D plane.
 */
public class Handle4Plane extends Handle{
	private final static double ROUND_RECT_ARC_W 	= 16;
	private final static double ROUND_RECT_ARC_H 	= 16;
	private static double handleSize_W 			= 64;		// the width of the handle
	private static double handleSize_H 			= 36;		// the height of handle

	private static Font font 					= new Font("Arial", Font.PLAIN, 18);
	private static Color handle_Color 			= new Color(100, 100, 100);
	private static Color handle_Color_Highlight = new Color(250, 250, 80);
	private static Color handle_Color_Select 	= new Color(80, 80, 250);

	private static Color text_Color 			= new Color(0, 0, 0);
	protected static Color 	handle_FillColor_Select	= new Color(0,0,200,70);
	
	private String label;
	private Point2D labelPos;
	private Polygon plane;
	private Polygon arrow;
	private RoundRectangle2D handle;
	/**
	 * setHighlight sets this flag, and setHighlightHandle can also toggle it on its own to colour
	 * just the tab.
	 */
	private boolean highlightHandle;
		
	private boolean paintBack;

	
	/**
	 * 
	 * @param label the name of the normal (x,y or z)
	 * @param plane the polygon of the plane
	 * @param planeCenter the center of the plane
	 * @param arrowHead the tip of the arrow
	 * @param paintBack the plane is painted after the handle if set to true
	 * @param cornerHandles the handles which hold the given plane
	 */
	public Handle4Plane(String label, Polygon plane, Point2D planeCenter, Point2D arrowHead, boolean paintBack, Vector<Handle> cornerHandles){
		setCornerHandles(cornerHandles);
		
		setPaintBack(paintBack);
		
		setLabel(label);
		// This is a copy, so the label does not follow later changes to the caller's point.
		labelPos = (Point2D)arrowHead.clone();
		
		this.plane = plane;
		
		// arrow
		int arrowXpoints[] = new int[4];
		int arrowYpoints[] = new int[4];
						
		// The arrow is a thin quadrilateral: its wide end spans 5 pixels either side of the tip on
		// both axes, and its narrow end is one pixel wide at the plane centre.
		arrowXpoints[0] = (int)arrowHead.getX() - 5;
		arrowXpoints[1] = (int)planeCenter.getX() - 1;
		arrowXpoints[2] = (int)planeCenter.getX() - 0;		
		arrowXpoints[3] = (int)arrowHead.getX() + 5;
		
		arrowYpoints[0] = (int)arrowHead.getY() - 5;
		arrowYpoints[1] = (int)planeCenter.getY() - 1;
		arrowYpoints[2] = (int)planeCenter.getY() - 0;
		arrowYpoints[3] = (int)arrowHead.getY() + 5;
		
		arrow = new Polygon(arrowXpoints, arrowYpoints, 4);

		// handle
		handle = new RoundRectangle2D.Double(
			arrowHead.getX() - handleSize_W/2, 
			arrowHead.getY() - handleSize_H/2, 
			handleSize_W, 
			handleSize_H,
			ROUND_RECT_ARC_W,
			ROUND_RECT_ARC_H);
	}
	
	@Override
	public boolean contains(int x, int y) {
		// Only the rounded tab is hit-tested, so the arrow and the plane never catch the mouse.
		return handle.contains(x, y);
	}
	
	public void paint(Graphics2D g){
		// nothing
	}
	
	public void paintHandle(Graphics2D g, boolean paintBack) {
		
		// A plane handle draws in just one of the two passes, the one whose argument equals its
		// own paintBack flag, and only while it is displayed, highlighted or selected.
		if(handle != null && (paintBack == this.paintBack)){
			if(isDisplay() || isHighlight() || isSelected()){
										
				// With paintBack false, the fill goes down first and the tab covers it.
				if(!this.paintBack)
					paintPlane(g);
				
				paintHandleHandle(g);
				
				if(this.paintBack)
					paintPlane(g);
			}
		}
	}
	
	private void paintPlane(Graphics2D g){
				
		// The selection tint wins over the highlight tint.
		if(isSelected()){
			g.setColor(handle_FillColor_Select);
			g.fill(plane);
		}else if(isHighlight()){
			g.setColor(handle_FillColor_Highlight);
			g.fill(plane);
		}
	}
	
	private void paintHandleHandle(Graphics2D g) {
		g.setColor(handle_Color);
		
		if(isSelected()){
			g.setColor(handle_Color_Select);
		}
		
		// Unlike the plane fill, the tab's highlight colour overrides its selection colour.
		if(isHighlightHandle()){
			g.setColor(handle_Color_Highlight);
		}

		g.fill(arrow);
		g.fill(handle);
		
		g.setFont(font);
		
		FontMetrics fm = g.getFontMetrics();
		Rectangle2D b = fm.getStringBounds(getLabel(), g);
		g.setColor(text_Color);
		// The label is centred on the arrow tip, with its baseline lowered by a quarter of the
		// text height.
		g.drawString(getLabel(), 
			(int)(labelPos.getX() - b.getWidth()/2), 
			(int)(labelPos.getY() + b.getHeight()/4));
	}
	
	public void setHighlightHandle(boolean highlightHandle){
		this.highlightHandle = highlightHandle;
	}
	
	public boolean isHighlightHandle(){
		return highlightHandle;
	}
	
	public void setHighlight(boolean highlight){
		super.setHighlight(highlight);
		
		setHighlightHandle(highlight);
	}
	
	public void setPaintBack(boolean paintBack){
		this.paintBack = paintBack;
	}
	
	public boolean isPaintBack(){
		return paintBack;
	}
	
	public void setLabel(String label){
		this.label = label;
	}
	
	public String getLabel(){
		return label;
	}
}
