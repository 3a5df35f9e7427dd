package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Basic panel, which implements features for drawing a {@link BoardOfColors}.<br/>
 * <br/>
 * It is a {@link JPanel} with a simple own coordinate system. Use <code>cartesianPane<code> to access the pane of the real coordinates,
 * which is <b>resized considering the border</b>!<br/>
 * It considers shifting, i.e. <code>axisHeight</code> and <code>axisWidth<code> are set.<br/>
 * Cells are scaled to pixels using <code>scaleX<code> and <code>scaleY<code>.
 */
public abstract class DrawPanel4BoardOfColors extends JPanel {

	static final long serialVersionUID = 0L;

	/* COLOR AND DRAWING FINETUNING */

	/** color of the grid lines */
	protected final static Color gridColor = new Color(30, 30, 30);
	
	protected static Color selectedColor = new Color(250, 250, 0, 50);
	protected static Color selectedStrokeColor = new Color(250, 250, 0);
	protected static BasicStroke selectedStroke = new BasicStroke(2.5f);

	
	/* DRAWING PARAMETERS */
	
	/** Pane, resembling the real coordinates. */
	protected Rectangle2D.Double cartesianPane = new Rectangle2D.Double(0,0,0,0);
	/** is the <code>x<code> position of the <code>0<code> of the cartesianPane */
	protected int axisWidth = 2;
	/** is the <code>y<code> position of the <code>0<code> of the cartesianPane, as well as the <code>y<code> Border offset */
	protected int axisHeight = 2;
	

	/* TO BE MODIFIED */
	
	/** <b>this only preferred</b>, the real size depends on the border */
	protected int preferredCellWidth = 10;
	/** <b>this only preferred</b>, the real size depends on the border */
	protected int preferredCellHeight = 10;
	
	/** pixel width of one cell: <code>scaleX = cartesianPane.getWidth() / board.getW()</code> */
	protected double scaleX;
	/** pixel height of one cell: <code>scaleY = cartesianPane.getHeight() / board.getH()</code> */
	protected double scaleY;
	
	/** used to highlight a cell, for example for mouse movement */
	protected Box boxHighlight; 
	
	/** used to highlight the selected cell */
	private Box selectedBox;
	
	private boolean selected;
	
	/** pointer to the model */
	protected BoardOfColors board;

	
// ------ >> constructor
	
	
	public DrawPanel4BoardOfColors( BoardOfColors board ) {
		this.board = board;
	}
	

// ------ >> abstract painting methods
	
	
	/** Updates the BoardOfColors used for painting. */
	protected abstract void updateBoardOfColors();
	

// ------ >> drawing
	
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// This must run before initPane, because the scale is computed from this board's width and
		// height.
		updateBoardOfColors();
		
		initPane(g2);
		// Paint order sets stacking: cells first, then highlight, grid and border, and the
		// selection last, on top.
		paintCells(g2);
		paintHighlight(g2);
		drawGrid(g2);
		drawBoardBorder(g2);
		paintSelection(g2);
	}
	
	protected void initPane(Graphics2D g) {
		g.clearRect(0, 0, getWidth(), getHeight());
		
		//initialize the cartesian pane again
		cartesianPane.setRect(axisWidth, axisHeight, getWidth() - 2*axisWidth, getHeight() - 2*axisHeight);
		
		g.setColor( Color.BLACK );
		g.fill(cartesianPane);
		// The scale is kept as a double so fractions are not lost. 296 px over 10 cells gives 29.6
		// px per cell.
		scaleX = cartesianPane.getWidth() / board.getW();
		scaleY = cartesianPane.getHeight() / board.getH();
	}
	
	protected void paintCells(Graphics2D g) {
		for (int x = 0; x < board.getW(); x++) {
			for (int y = 0; y < board.getH(); y++){     
				fillCell(g, x, y, 1, 1, board.cells[x][y]);
			}
		}
	}
	
	/**
	 * Draws a grid on the board - needs an already initialized pane.
	 * @param g
	 */
	protected void drawGrid(Graphics2D g) {
		
		g.setColor( gridColor );
		
		Line2D.Double line = new Line2D.Double();
		
		//draw vertical lines
		for (int x = 1; x < board.getW(); x++) {
			// Lines are placed by the fraction x/W of the pane, so the last one lands exactly on
			// the border. Lines 0 and W are left to drawBoardBorder.
			double offset = (double)(x) / (double)(board.getW());
			double offsetX_ = offset * cartesianPane.getWidth();
			double offsetX = axisWidth + offsetX_;
			
			// The -1 keeps the line inside the pane's bottom edge.
			line.setLine(offsetX, axisHeight, offsetX, axisHeight + cartesianPane.getHeight() - 1d);
			g.draw(line);
		}
		
		//draw horizontal lines
		for (int y = 1; y < board.getH(); y++) {
			double offset = (double)(y) / (double)(board.getH());
			double offsetY_ = offset * cartesianPane.getHeight();
			double offsetY = axisHeight + offsetY_;
			
			line.setLine(axisWidth + 1d, offsetY, axisWidth + cartesianPane.getWidth() - 1d, offsetY);
			g.draw(line);
		}
	}
	
	
	private void drawBoardBorder(Graphics2D g) {
		// draw a border around the game pane
		g.setColor( Color.BLACK );
		g.draw(cartesianPane);
	}



	/**
	 * Draws the highlighted Box.
	 * @param g
	 */
	protected void paintHighlight(Graphics2D g) {

		if (getBoxHighlight() != null) {

			// Box width and height count extra cells (0 means one cell), so 1 is added to get the
			// cell count.
			fillCell(g, getBoxHighlight().getX(), getBoxHighlight().getY(), 1 + getBoxHighlight().getW(), 
					1 + getBoxHighlight().getH(), Color.GREEN );
		}
	}

	/**
	 * Draws the selected Box and, if the panel is selected, a frame around the whole board. 
	 * @param g
	 */
	protected void paintSelection(Graphics2D g) {

		if ( getSelectedBox() != null ) {
			fillCell(g, getSelectedBox().getX(), getSelectedBox().getY(), 1 + getSelectedBox().getW(), 
					1 + getSelectedBox().getH(), selectedColor);
			drawCell(g, getSelectedBox().getX(), getSelectedBox().getY(), 1 + getSelectedBox().getW(), 
					1 + getSelectedBox().getH(), selectedStrokeColor, selectedStroke);
		}
		if(selected){
			// The whole-board frame uses the board's cell counts directly, so no +1 is needed
			// here.
			drawCell( g, 0, 0, board.getW(), board.getH(), selectedStrokeColor, selectedStroke );
		}
	}


// ------ >> utility painting methods


	/**
	 * fills a rectangle on a {@link Graphics2D} renderingContext (graphics context)<br/>
	 * Assumes x,y,w,h are cartesian (system) coordinates, so converts them to pixel coordinates using scaling and axisHeight/axisWidth values
	 * @param g 2D-graphics context to draw to
	 * @param x cartesian x-coordinate of the top left corner
	 * @param y cartesian y-coordinate of the top left corner
	 * @param w cartesian width
	 * @param h cartesian height
	 * @param color fillcolor
	 */
	protected void fillCell(Graphics2D g, int x, int y, int w, int h, Color color) {
		
		g.setColor( color );
		_fillCell(g, x, y, w, h);
	}
	
	/**
	 * fills a rectangle on a {@link Graphics2D} renderingContext (graphics context) using a <code>GradientPaint</code><br/>
	 * Assumes x,y,w,h are cartesian (system) coordinates, so converts them to pixel coordinates using scaling and axisHeight/axisWidth values
	 * @param g 2D-graphics context to draw to
	 * @param x cartesian x-coordinate of the top left corner
	 * @param y cartesian y-coordinate of the top left corner
	 * @param w cartesian width
	 * @param h cartesian height
	 * @param gradient
	 */
	protected void fillCell(Graphics2D g, int x, int y, int w, int h, GradientPaint gradient) {
		
		g.setPaint(gradient);
		_fillCell(g, x, y, w, h);
	}
	
	private void _fillCell(Graphics2D g, int x, int y, int w, int h){
		// The corner and the size are rounded separately, so cells may differ by a pixel. With
		// scaleX 29.6 and axisWidth 2, x=1 starts at round(31.6)=32 and is round(29.6)=30 wide.
		int x_ = (int) Math.round(axisWidth + (x * scaleX));
		int y_ = (int) Math.round(axisHeight + (y * scaleY));
		g.fillRect( x_, y_, (int) Math.round(w * scaleX), (int) Math.round(h * scaleY) );
	}
	
	/**
	 * draws the outline of a rectangle on a {@link Graphics2D} renderingContext (graphics context)<br/>
	 * Assumes x,y,w,h are cartesian (system) coordinates, so converts them to pixel coordinates using scaling and axisHeight/axisWidth values
	 * @param g 2D-graphics context to draw to
	 * @param x cartesian x-coordinate of the top left corner
	 * @param y cartesian y-coordinate of the top left corner
	 * @param w cartesian width
	 * @param h cartesian height
	 * @param color line color
	 * @param stroke line stroke
	 */
	protected void drawCell(Graphics2D g, int x, int y, int w, int h, Color color, Stroke stroke) {
		
		int x_ = (int) Math.round(axisWidth + x*scaleX);
		int y_ = (int) Math.round(axisHeight + y*scaleY);
		
		g.setColor( color );
		// The previous stroke is restored so later drawing is not affected.
		Stroke backupStroke = g.getStroke();
		g.setStroke(stroke);
		
		g.drawRect( x_, y_, (int) Math.round(w * scaleX), (int) Math.round(h * scaleY) );
		
		g.setStroke(backupStroke);

	}
	
	
// ------ >> listener methods
	
	
	/**
	 * Takes the mouse coordinates and calculate the corresponding {@link Box}.
	 * @param pixelX
	 * @param pixelY
	 * @return
	 */
	public Box getCell(final int pixelX, final int pixelY) {
		
		// This is the inverse of _fillCell. Pixel 40 gives (40-2)/29.6 = 1.28, which is cell 1.
		// The cast truncates toward zero, so pixels in the left or top border also map to cell 0.
		final int cellX =  (int) ( (pixelX - axisWidth) / ( cartesianPane.getWidth() / board.getW()) );
		final int cellY =  (int) ( (pixelY - axisHeight) / ( cartesianPane.getHeight() / board.getH()) );

		return  new Box(cellX, cellY, board);
	}

	public void setBoxHighlight(Box boxHighlight) {
		this.boxHighlight = boxHighlight;
	}

	public Box getBoxHighlight() {
		return boxHighlight;
	}


// ------ >> getting

	
	@Override
	public Dimension getPreferredSize() {
		// The size is fixed and does not depend on preferredCellWidth or preferredCellHeight.
		return new Dimension(300, 200);
	}
	
	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	


	public void setSelectedBox(Box selectedBox) {
		this.selectedBox = selectedBox;
	}

	public Box getSelectedBox() {
		return selectedBox;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

}
