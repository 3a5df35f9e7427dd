/*
 * Represents one cube corner as a handle with a circular hit area of diameter handle_Size around
 * the point. Its corner list holds only itself, so parents that gather corner handles collect this
 * one. Besides highlight and selection it carries a requested flag, and paintHandle combines the
 * three flags into one colour.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 *         A point (a cube corner) of a plane handle.
 */
public class Handle4Point extends Handle{
	protected static Color 		handle_FillColor_Request	= new Color(200,0,0,200);
	protected static Color 		handle_FillColor_Match	= new Color(0,200,0,200);
		
	
	Point2D point;
	Ellipse2D handle = new Ellipse2D.Double();
	
	private boolean requested;
	
	public void setRequested(boolean requested){
		this.requested = requested;
	}
	
	public boolean isRequested(){
		return requested;
	}
	
	public Handle4Point(Point2D p){
		point = p;

		handle = new Ellipse2D.Double(point.getX() - handle_Size/2, point.getY() - handle_Size/2, handle_Size, handle_Size);
		
		Vector<Handle> cornerHandles = new Vector<Handle>();
		cornerHandles.add(this);
		
		setCornerHandles(cornerHandles);
	}
	
	@Override
	public boolean contains(int x, int y) {
		return handle.contains(x, y);
	}
	
	@Override
	public void paint(Graphics2D g) {
		// nothing to paint
	}

	@Override
	public void paintHandle(Graphics2D g, boolean paintBack) {
		// Nothing is drawn unless at least one of the three flags is set.
		if(point != null && (isHighlight() || isSelected() || isRequested())){
			if(isHighlight()){
				g.setStroke(handle_Stroke_Highlight);
				g.setColor(handle_FillColor_Highlight);
				g.drawLine((int)point.getX(), (int)point.getY(), (int)point.getX(), (int)point.getY());
			}
			// The colours are set in order, so the last true test wins. Requested alone gives red,
			// selected alone gives the selection colour, and both together give the green match
			// colour.
			if(isRequested() || isSelected()){
				g.setStroke(handle_Stroke);
				if(isRequested())
					g.setColor(handle_FillColor_Request);
				if(isSelected())
					g.setColor(handle_FillColor_Select);
				
				if(isRequested() && isSelected())
					g.setColor(handle_FillColor_Match);
				
				g.drawLine((int)point.getX(), (int)point.getY(), (int)point.getX(), (int)point.getY());
			}
		}	
	}
	
	@Override
	public void setHighlight(boolean highlight) {
		super.setHighlight(highlight);
		
	}
	

}
