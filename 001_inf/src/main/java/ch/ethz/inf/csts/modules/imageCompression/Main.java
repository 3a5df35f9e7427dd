/*
 * Application window built on GUI. Its constructor creates the shape strings, then the land-grab,
 * rectangle, quad-tree and best-quad-tree tabs, each handed this window.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.modules.imageCompression.gui.GUI;

public class Main extends GUI {
	static final long serialVersionUID = 0;
	
	public ShapeStrings shapeStrings;
	public Tab_LandGrab tab_landGrab;
	public Tab_Rectangles tab_rectangles;
	public Tab_QuadTree tab_quadtree;
	public Tab_BestQuadTree tab_bestQuadTree;

	public Main() {
		super();
		
		shapeStrings = new ShapeStrings(this);
		
		tab_landGrab = new Tab_LandGrab(this);
		
		tab_rectangles = new Tab_Rectangles(this);
		
		tab_quadtree = new Tab_QuadTree(this);
		
		tab_bestQuadTree = new Tab_BestQuadTree(this);
	}
}
