/*
 * Draws a wide rounded tab centred below a cube that shows the cube's whole term. The constructor
 * fixes the tab's geometry once from the cube bounds and takes over the cube's corner handles.
 * paintHandle fills the tab in a state colour and centres the term text on it.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 *         A handle to display the term of a whole cube.
 */
public class Handle4D4Cube extends Handle4D{
	private final static double ROUND_RECT_ARC_W 	= 16;
	private final static double ROUND_RECT_ARC_H 	= 16;
	private static double handleSize_W 			= 364;		// the width of the handle
	private static double handleSize_H 			= 36;		// the height of handle
	private static double handleGap_H 			= 30;		// the gap to the cube

	private static Font font 					= new Font("Arial", Font.PLAIN, 18);
	private static Color handle_Color 			= new Color(100, 100, 100);
	private static Color handle_Color_Select 	= new Color(80, 80, 250);
	private static Color handle_Color_Highlight = new Color(250, 250, 80);
	
	private static Color text_Color 			= new Color(0, 0, 0);
		
	BooleanCube cube;
	private RoundRectangle2D handle;
	private Point2D labelPos;
	
	/**
	 * Creates a rectangular handle centered below the given cube.
	 */
	public Handle4D4Cube(String term, BooleanCube cube){
		super(term);
		
		this.cube = cube;
		
		// The tab reuses the cube's own corner list instead of building one.
		setCornerHandles(cube.getCornerHandles());
		
		Rectangle bounds = cube.getBounds();
		
		int x = (int)(bounds.getX() + bounds.getWidth()/2);
		// The label centre sits half the tab height plus handleGap_H below the cube bottom, so the
		// tab's top edge is exactly handleGap_H below the cube. For example, bounds (100, 50, 200,
		// 300) give centre (200, 398) and a tab starting at x 18, y 380.
		int y = (int)(bounds.getY() + bounds.getHeight() + handleSize_H/2 + handleGap_H);
		
		
		labelPos = new Point2D.Double(x,y);
		handle = new RoundRectangle2D.Double(
			labelPos.getX() - handleSize_W/2, 
			labelPos.getY() - handleSize_H/2, 
			handleSize_W, 
			handleSize_H,
			ROUND_RECT_ARC_W,
			ROUND_RECT_ARC_H);
	}
	
	public void paintHandle(Graphics2D g, boolean paintBack){
		g.setColor(handle_Color);
			
		// Because of the else-if, selection wins over highlight, and either one replaces the grey
		// base colour.
		if(isSelected())
			g.setColor(handle_Color_Select);
		else if(isHighlight())
			g.setColor(handle_Color_Highlight);
		
		g.fill(handle);
		
		// write the term
		g.setFont(font);
		
		FontMetrics fm = g.getFontMetrics();
		Rectangle2D b = fm.getStringBounds(getTerm(), g);
		g.setColor(text_Color);
		// The text is centred horizontally on labelPos, and its baseline is lowered by a quarter
		// of the string height so the glyphs sit roughly mid-tab.
		g.drawString(getTerm(), 
			(int)(labelPos.getX() - b.getWidth()/2), 
			(int)(labelPos.getY() + b.getHeight()/4));
		
	}

}
