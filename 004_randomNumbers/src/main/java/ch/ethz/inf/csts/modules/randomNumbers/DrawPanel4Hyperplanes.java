/*
 * Plots the points held by a Hyperplanes object as small filled squares in a black pane spanning 0
 * to m on both axes. Each paint copies the object's state, lays out the pane (square when
 * paneIsSquare is set), draws the axes and labels, then clips to the pane before drawing the
 * points. When the pane gives each value more than 4 pixels on both axes, each value gets a cell
 * of its own and a grid separates the cells. While the animation runs, the newest point is circled
 * with lines across the pane, or only a vertical line marks the half point.
 */
package ch.ethz.inf.csts.modules.randomNumbers;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This JPanel paints the points on a phase space
 * It retrieves its data directly from the Hyperplanes Module
 *
 */

public class DrawPanel4Hyperplanes
	extends JPanel {

	static final long serialVersionUID = 0;

	/**
	 * Static, so these switches apply to every instance at once.
	 */
	public static boolean drawHighlight = true;
	public static boolean drawHighlightCoords = true;
	public static boolean paneIsSquare = false;

	public static final Color pointColor = new Color(40, 120, 255);
	public static final Color pointColor2 = new Color(255, 120, 40);
	public static final Color prePeriodPointColor = new Color(160, 160, 240);
	public static final Color highlightCurrentValueColor = new Color(120, 255, 120);
	public static final Color highlightCoordsColor = new Color(180, 255, 180);
	private static final Color gridColor = new Color(30, 30, 30);

	private Font labelFont = new Font("Arial", Font.PLAIN, 11);
	private Stroke coordStroke = new BasicStroke(1);
	private Stroke highlightStroke = new BasicStroke(2);

	private Rectangle2D.Double cartesianPane = new Rectangle2D.Double(0,0,0,0);
	private int axisWidth = 20;
	private int axisHeight = 14;
	private String axisLabelRoot = "0";
	private String axisLabelTop = "m-1";
	/**
	 * The size of a point in pixels when cells are not used; it is also the threshold for using
	 * cells, as checked in isDrawGrid.
	 */
	private double paintGridSize = 4;
	/**
	 * The diameter, in pixels, of the outer highlight circle.
	 */
	private double highLightSize = 24;

	// Hyperplanes and copies
	private Hyperplanes hyperplanes;
	private boolean _animationOn;
	private boolean _animStopped;
	private long _paramM;
	private Vector _points;
	private Point _halfPoint;
	private Point _currentValue;


	public DrawPanel4Hyperplanes(Hyperplanes hyperplanes) {
		this.hyperplanes = hyperplanes;
	}

	
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		copyDistValues();
		initPane(g2);
		drawCoordinates(g2);
		// The clip is set after the axes and labels are drawn, so they stay visible while squares
		// and highlight lines stop at the pane's border.
		g.setClip(cartesianPane);
		drawPoints(g2);
	}

	
	
	private void copyDistValues() {
		_animationOn = hyperplanes.sequencer.cf_animationOn.isTrue();
		_animStopped = hyperplanes.animStopped;
		_paramM = hyperplanes.getParamM();
		// The Vector is cloned so the loop in drawPoints keeps a fixed size, but the Point objects
		// inside it are shared. The half point and current value are copied as references.
		_points = (Vector)hyperplanes.points.clone();
		_halfPoint = hyperplanes.halfPoint;
		_currentValue = hyperplanes.currentValue;
	}



	private void initPane(Graphics2D g) {
		// Clear background
		g.clearRect(0, 0, getWidth(), getHeight());

		// Init rectangle
		if (paneIsSquare) {
			// Square mode uses the smaller free dimension and keeps the pane anchored at the top
			// left.
			int minDim = Math.min(getWidth() - 2*axisWidth, getHeight() - 2*axisHeight);
			cartesianPane.setRect(axisWidth, axisHeight, minDim, minDim);
			} else {
			cartesianPane.setRect(axisWidth, axisHeight, getWidth() - 2*axisWidth, getHeight() - 2*axisHeight);
			}
		
		// Paint hyperplanes pane with black (background)
		g.setColor(Color.BLACK);
		g.fill(cartesianPane);
		}



	// Paint the coordinates

	private void drawCoordinates(Graphics2D g) {
		g.setColor(Color.BLACK);
		g.setStroke(coordStroke);
		g.setFont(labelFont);
		Rectangle2D labelRootBounds = g.getFontMetrics().getStringBounds(axisLabelRoot, g);
		Rectangle2D labelTopBounds = g.getFontMetrics().getStringBounds(axisLabelTop, g);
		// "0" is placed on the bottom line, right-aligned to the width of the "m-1" label. "m-1"
		// appears once centred under the right end of the x-axis and once at the top of the
		// y-axis.
		g.drawString(axisLabelRoot, (int)(labelTopBounds.getWidth() - labelRootBounds.getWidth()), getHeight());
		g.drawString(axisLabelTop, (int)(cartesianPane.getWidth() + axisWidth - labelTopBounds.getWidth()/2), getHeight());
		g.drawString(axisLabelTop, 0, (int)(labelTopBounds.getHeight()/2) + axisHeight);
		
		// Paint pane axis
		g.setColor(Color.GRAY);
		g.drawLine(axisWidth, getHeight() - axisHeight, (int)cartesianPane.getWidth() + axisWidth, getHeight() - axisHeight);	// x-axis
		g.drawLine(axisWidth, getHeight() - axisHeight, axisWidth, axisHeight);				// y-axis
	}



	// Paint the points

	private void drawPoints(Graphics2D g) {
		// Example: m=16 in a 200 by 200 pane gives 64 < 200, so cells are used and each point
		// becomes a 12.5-pixel square; otherwise each point is 4 by 4 pixels.
		double pointSizeX = paintGridSize;
		double pointSizeY = paintGridSize;
		if (isDrawGrid()) {
			pointSizeX = cartesianPane.getWidth()/_paramM;
			pointSizeY = cartesianPane.getHeight()/_paramM;
			}
		double scaleX = cartesianPane.getWidth()/_paramM;
		double scaleY = cartesianPane.getHeight()/_paramM;

		// Paint points
		if (_points != null)
			for (int i=0; i<_points.size(); i++) {
				// Each Point carries its own colour, so points from different phases keep their
				// colours.
				Point point = (Point)_points.get(i);
				g.setColor(point.color);
				int x = calcX(scaleX, point);
				int y = calcY(pointSizeY, scaleY, point);
				g.fillRect(x, y, (int)Math.round(pointSizeX), (int)Math.round(pointSizeY));
			}

		// Paint grid if necessary
		if (isDrawGrid())
			drawGrid(g);

		// Paint actual point
		if (_animationOn && !_animStopped)
			drawHighlight(g, pointSizeX, pointSizeY, scaleX, scaleY);
	}



	// Returns whether to draw the points with a grid

	private boolean isDrawGrid() {
		// Cells need more than 4 pixels per value on both axes: m=100 in a 300-pixel pane gives
		// 400, which is not below 300, so no grid is drawn.
		double limit = paintGridSize * _paramM;
		if (limit < cartesianPane.getHeight() && limit < cartesianPane.getWidth())
			return true;
		return false;
	}



	// Paint the grid

	private void drawGrid(Graphics2D g) {
		g.setColor(gridColor);
		Line2D.Double lineX = new Line2D.Double();
		Line2D.Double lineY = new Line2D.Double();
		// This draws m-1 interior lines in each direction, at fractions i/m of the pane.
		// Horizontal lines start one pixel right of the y-axis, and vertical lines end one pixel
		// above the bottom.
		for (int i = 1; i < _paramM; i++) {
			double offset = (double)i / (double)_paramM;
			double offsetX_ = offset * cartesianPane.getWidth();
			double offsetY_ = offset * cartesianPane.getHeight();
			double offsetX = axisWidth + offsetX_;
			double offsetY = axisHeight + offsetY_;
			lineX.setLine(axisWidth+1, offsetY, axisWidth+cartesianPane.getWidth(), offsetY);
			lineY.setLine(offsetX, axisHeight, offsetX, axisHeight+cartesianPane.getHeight()-1);
			g.draw(lineX);
			g.draw(lineY);
		}
	}


	
	// Show highlight of last calculated point

	private void drawHighlight(Graphics2D g, double pointSizeX, double pointSizeY, double scaleX, double scaleY) {
		// The crosshair and circles are drawn only when there is at least one point and the half
		// point's x is negative. In every other case only a vertical line at the half point's x is
		// drawn.
		if (!drawHighlight)
			return;
		if (_points.size() > 0 && _halfPoint.x < 0) 
			{
			// Move highlight coords to the center of the point
			int x = calcX(scaleX, _currentValue);
			int y = calcY(pointSizeY, scaleY, _currentValue);
			// calcX and calcY give a square's top-left corner, so half a point size is added to
			// reach its centre.
			x = (int)Math.round(x + pointSizeX/2);
			y = (int)Math.round(y + pointSizeY/2);
			// paint lines
			if (drawHighlightCoords)
				{
				g.setColor(_halfPoint.color);
				g.drawLine(x, axisHeight, x, axisHeight + (int)Math.round(cartesianPane.getHeight()));
				g.drawLine(axisWidth, y, axisWidth + (int)Math.round(cartesianPane.getWidth()), y);
				}
			// paint point(s)
			g.setColor(_currentValue.color);
			// Two concentric circles of 24 and 14.4 pixels.
			drawHighlightOval(g, x, y, highLightSize);
			drawHighlightOval(g, x, y, highLightSize*0.6);
			}
		else
			{
			if (drawHighlightCoords)
				{	// vertical line only, for the half point
				int x = calcX(scaleX, _halfPoint); 
				x = (int)Math.round(x + pointSizeX/2);
				g.setColor(_halfPoint.color);
				g.drawLine(x, axisHeight, x, axisHeight + (int)Math.round(cartesianPane.getHeight()));
				}
			}
	}



	// Draw highlight part (oval) centered in point (x, y), size: radius (diameter)

	private void drawHighlightOval(Graphics2D g, int x, int y, double radius) {
		// The radius argument is used as a diameter: the top-left corner moves back by half of it.
		// The 2-pixel stroke stays set for the rest of this paint.
		g.setStroke(highlightStroke);
		x = (int)Math.round(x - radius/2);
		y = (int)Math.round(y - radius/2);
		g.drawOval(x, y, (int)Math.round(radius), (int)Math.round(radius));		
	}



	// Calculate Y position of a drawn rectangle in the cartesian pane

	private int calcY(double pointSizeY, double scaleY, Point point) {
		// normal representation of y-axis is reversed (increases downwards)
		double y_ = cartesianPane.getHeight() - point.y * scaleY;
		// Subtracting pointSizeY puts the square's bottom edge on the value's line. Example: pane
		// height 200, m=16 and y=0 give y_=200 and a top of round(14+200-12.5)=202, so the square
		// reaches the pane bottom at 214.
		return (int)Math.round(axisHeight + y_ - pointSizeY);
	}


	
	// Calculate X position of a drawn rectangle in the cartesian pane

	private int calcX(double scaleX, Point point) {
		// A value of 0 starts at the y-axis, and each unit moves the square's left edge scaleX
		// pixels to the right.
		double x_ = point.x * scaleX;
		return (int)Math.round(axisWidth + x_);
	}

	
}
