/*
 * Represents one cube edge as a selectable handle. It has a thin line for the edge and an
 * invisible band polygon, handle_Size wide, around it that serves as the mouse hit area. The
 * constructor computes the band from the edge direction. paint draws the plain edge, and
 * paintHandle overlays the highlight and selection strokes.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

public class Handle4Line extends Handle{
	private static Stroke line_Stroke = new BasicStroke(1);
	protected static Color 	handle_FillColor_Select	= new Color(0,0,200,70);
	
	Line2D line;
		
	/**
	 * Returns the direction from origin to p in radians in [0, 2π), counted counterclockwise as
	 * seen on screen. acos gives 0..π, and points below the origin (positive screen dy) are
	 * mirrored. Example: origin (0,0) and p (0,10) give acos(0) = π/2, which is mirrored to 3π/2.
	 */
	public static double getAngle(Point2D origin, Point2D p) {
		double dx = p.getX() - origin.getX();    
		double dy = p.getY() - origin.getY(); 
		
		double d = getDistance(origin, p);
		
		double a = Math.acos(dx/d);
	
		if(dy > 0)
			a = Math.PI*2 - a;			// screen y points down, mirror the angle
	
		return a;
	}
	
	public static double getDistance(Point2D start, Point2D end){
		double dx = end.getX() - start.getX();
		double dy = end.getY() - start.getY();
		
		return Math.sqrt(dx*dx + dy*dy);
	}
	
	Polygon handle = new Polygon();
	
	public Handle4Line(Point2D p1, Point2D p2, Vector<Handle> cornerHandles){
		setCornerHandles(cornerHandles);

		line = new Line2D.Double(p1.getX(), p1.getY(), p2.getX(), p2.getY());
		
		double angle = getAngle(p1,p2);
		
		// Each end is pushed half of handle_Size along the perpendicular. Because the angle uses
		// mirrored screen y, the y offsets take the opposite sign of ±π/2. For p1 (0,0) and p2
		// (100,0) the angle is 0, and the corners are (0,-s/2), (0,s/2), (100,s/2), (100,-s/2)
		// with s = handle_Size.
		int x1_a = (int)Math.round(p1.getX() + handle_Size/2 * Math.cos(angle + Math.PI/2));
		int x1_b = (int)Math.round(p1.getX() + handle_Size/2 * Math.cos(angle - Math.PI/2));
		int x2_b = (int)Math.round(p2.getX() + handle_Size/2 * Math.cos(angle - Math.PI/2));
		int x2_a = (int)Math.round(p2.getX() + handle_Size/2 * Math.cos(angle + Math.PI/2));

		int y1_a = (int)Math.round(p1.getY() + handle_Size/2 * Math.sin(angle - Math.PI/2));
		int y1_b = (int)Math.round(p1.getY() + handle_Size/2 * Math.sin(angle + Math.PI/2));
		int y2_b = (int)Math.round(p2.getY() + handle_Size/2 * Math.sin(angle + Math.PI/2));
		int y2_a = (int)Math.round(p2.getY() + handle_Size/2 * Math.sin(angle - Math.PI/2));
		

		int[] xpoints = {x1_a,x1_b,x2_b,x2_a};
		int[] ypoints = {y1_a,y1_b,y2_b,y2_a};

		// The fields are set on a Polygon that has not been queried yet, so it holds no cached
		// bounds.
		handle.xpoints = xpoints;
		handle.ypoints = ypoints;
		handle.npoints = 4;
	}
	
	@Override
	public boolean contains(int x, int y) {
		return handle.contains((double)x, (double)y);
	}
	
	@Override
	public void paint(Graphics2D g) {
		if(line != null){
			g.setStroke(line_Stroke);
			g.setColor(line_Color);		
			g.draw(line);
		}
	}

	@Override
	public void paintHandle(Graphics2D g, boolean paintBack) {
		// The highlight is drawn first, so on a selected edge the selection stroke ends up on top.
		if(line != null && (isHighlight() || isSelected())){
			if(isHighlight()){
				g.setStroke(handle_Stroke_Highlight);
				g.setColor(handle_FillColor_Highlight);
				g.draw(line);
			}
			if(isSelected()){
				g.setStroke(handle_Stroke);
				g.setColor(handle_FillColor_Select);
				g.draw(line);
			}
		}
	}
	
	@Override
	public void setHighlight(boolean highlight) {
		super.setHighlight(highlight);
	}
}
