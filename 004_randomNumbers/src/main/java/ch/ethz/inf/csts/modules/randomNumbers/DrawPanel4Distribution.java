/*
 * Paints two panes stacked vertically, fed by a Distribution: a top strip with a short vertical
 * tick for each generated number, placed across 0 to m, and below it a bar chart with one bar per
 * interval count and a line at the expected count. Every paint first copies the Distribution's
 * state under its lock, then lays out both panes from the current size, draws the bars, draws the
 * grid over them and draws the numbers last. While the animation runs, the current interval's slot
 * is highlighted in both panes, and a note head tilted by 30 degrees marks the last number.
 */
package ch.ethz.inf.csts.modules.randomNumbers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * This JPanel paints both the distribution graph and the corresponding
 * music notation.
 * It retrieves its data directly from the Distribution object.
 *
 */
public class DrawPanel4Distribution extends JPanel {
	static final long serialVersionUID = 0;

	private static Color color_gridVertical = new Color(210,210,210);
	private static Color color_gridHorizontal = new Color(238,238,238);
	private static Color color_number = new Color(120,120,120);
	private static Color distColor = new Color(40, 220, 120);
	private static Color color_highlightSlot = new Color(240, 240, 120);
	private static Color color_avg = new Color(220, 120, 120);
	private static Font labelFont = new Font("Arial", Font.PLAIN, 11);

	/**
	 * Shares of the height left after borders and gap: a quarter for the numbers, three quarters
	 * for the bars.
	 */
	private double numbersPaneHeight = 0.25;
	private double distPaneHeight = 1.0 - numbersPaneHeight;

	private Rectangle2D numbersPane = new Rectangle2D.Double(0,0,0,0);
	private Rectangle2D distPane = new Rectangle2D.Double(0,0,0,0);
	private Rectangle2D slot = new Rectangle2D.Double();

	private int borderX = 12;
	private int borderY = 16;
	private int gapCenterY = 10;
	private String axisLabelRoot = "0";
	private String axisLabelTop = "m";
	/**
	 * The ticks span half of the numbers pane's height, centred in it.
	 */
	private double numbersHeight = 0.5;	// * numbersPaneHeight

	/**
	 * The vertical scale never assumes fewer than 16 counts, so a few small counts do not stretch
	 * to full height.
	 */
	private int defaultMaxInterval = 16;

	// Note Head
	private int noteHeadW = 9;
	private	int noteHeadH = 5;

	// Members for animation
	private Distribution distribution;
	/**
	 * Snapshot fields, filled by copyDistValues and read only during the same paint.
	 */
	private boolean _animationOn;
	private boolean _animStopped;
	private int[] _intervals;
	private int _lastInterval;
	private int _maxInterval;
	private long[] _numbers;
	private long _numberCount;
	private long _lastNumber;
	private long _paramM;
	private double _expected;

	public DrawPanel4Distribution(Distribution distribution) {
		this.distribution = distribution;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Bars are drawn before the grid so the grid lines lie on top of them.
		copyDistValues();
		initPane(g2);
		drawDistribution(g2);
		drawGrid(g2);
		drawNumbers(g2);
	}




	// Copy relevant values from Distribution in order to
	// avoid concurrent access to Distribution's objects

	private void copyDistValues() {
		// The arrays are copied while the Distribution's monitor is held, so code updating it
		// under the same lock cannot change them halfway through a paint.
		synchronized(distribution) {
			_animationOn = distribution.sequencer.cf_animationOn.isTrue();
			_animStopped = distribution.animStopped;
			_intervals = new int[distribution.intervals.length];
			System.arraycopy(distribution.intervals, 0, _intervals, 0, distribution.intervals.length);
			_lastInterval = distribution.lastInterval;
			_maxInterval = distribution.maxInterval;
			_numbers = new long[distribution.numbers.length];
			System.arraycopy(distribution.numbers, 0, _numbers, 0, distribution.numbers.length);
			_numberCount = distribution.numberCount;
			_lastNumber = distribution.lastNumber;
			_paramM = distribution.getParamM();
			_expected = distribution.expected;
		}
	}



	// Clear background and initialize pane layouts

	private void initPane(Graphics2D g) {
		// Clear background
		g.clearRect(0, 0, getWidth(), getHeight());

		// Init rectangles
		double fullHeight = getHeight() - 2*borderY - gapCenterY;
		double topNumbersPane = borderY;
		numbersPane.setRect(borderX, topNumbersPane, getWidth() - 2 * borderX, fullHeight * numbersPaneHeight);
		double topDistPane = borderY + numbersPane.getHeight() + gapCenterY;
		distPane.setRect(borderX, topDistPane, getWidth() - 2 * borderX, fullHeight * distPaneHeight);

		// Paint numbers pane background with white
		g.setColor(Color.WHITE);
		g.fill(numbersPane);
	}



	// Paint the numbers

	private void drawNumbers(Graphics2D g) {
		int numbersMiddle = (int)(borderY + numbersPane.getHeight()/2.0);

		if (_numbers != null && _numberCount > 0) {

			// Paint current slot
			if (_lastInterval >= 0 && _animationOn && !_animStopped) {
				double top = borderY;
				double bottom = top + numbersPane.getHeight();
				double slotWidth = distPane.getWidth() / _intervals.length;
				double x = slotWidth * _lastInterval;
				double h = (int)(numbersPane.getHeight());
				slot.setRect(borderX + x, bottom - h, slotWidth, h);
				g.setColor(color_highlightSlot);
				g.fill(slot);
			}

			// Paint notes
			Line2D numberLine = new Line2D.Double();
			double h = numbersPane.getHeight() * numbersHeight;
			// Pixels per unit of value, so a value of m would land on the right edge of the pane.
			double scale = numbersPane.getWidth()/_paramM;
			g.setColor(color_number);
			// Only the first _numberCount entries are drawn, so that count must not exceed the
			// array's length.
			for (int i = 0; i < _numberCount; i++) {
				int x = calcX(scale, _numbers[i]);
				int y = (int)Math.round(numbersMiddle - h/2);
				numberLine.setLine(x, y, x, y + h);
				g.draw(numberLine);
			}

			// Paint actual note
			if (_animationOn && !_animStopped) {
				int x = calcX(scale, _lastNumber);
				int y = (int)Math.round(numbersMiddle - h/2);
				// Rotating by -30 degrees about the lower end of the tick tilts the note head, and
				// the later +30 puts the transform back for the axis and labels.
				rotate(g, -30, x, y+h);
				g.setColor(Color.BLACK);
				// Placing the oval at x-noteHeadW+1 puts its right edge on the tick.
				g.fillOval(x-noteHeadW+1, (int)(y + h - 2), noteHeadW, noteHeadH);
				rotate(g, 30, x, y+h);
			}

		}

		// Paint pane axis
		g.setColor(Color.BLACK);
		g.drawLine(borderX, numbersMiddle, (int)numbersPane.getWidth() + borderX, numbersMiddle);	// x-axis
		// Paint pane axis description
		g.setColor(Color.BLACK);
		g.setFont(labelFont);
		Rectangle2D labelRootBounds = g.getFontMetrics().getStringBounds(axisLabelRoot, g);
		// "0" is right-aligned 3 pixels left of the axis, and "m" starts 3 pixels past its right
		// end.
		g.drawString(axisLabelRoot, (int)(borderX - labelRootBounds.getWidth()) - 3, numbersMiddle);
		g.drawString(axisLabelTop, (int)(borderX + numbersPane.getWidth()) + 3, numbersMiddle);
	}



	/**
	 * Rotates about the point (x, y), rounded to whole pixels, by moving the origin there, turning
	 * it by angle degrees and moving it back.
	 */
	private void rotate(Graphics2D g, double angle, double x, double y) {
		int x_ = (int)Math.round(x);
		int y_ = (int)Math.round(y);
		g.translate(x_,y_);
		g.rotate(Math.PI/180*angle);	// degrees to radians
		g.translate(-x_,-y_);
	}





	// Paint the distribution rectangles

	private void drawDistribution(Graphics2D g) {
		double top = borderY + numbersPane.getHeight() + gapCenterY;
		double bottom = top + distPane.getHeight();
		// Example: with at most 10 counts, 16 is used instead; a bar pane 268 high then gives
		// 16.75 pixels per count.
		long maxInterval = (long)Math.max(defaultMaxInterval, _maxInterval);
		double scale = distPane.getHeight() / maxInterval ;
		double slotWidth = distPane.getWidth() / _intervals.length;
		for (int i=0; i<_intervals.length; i++) {
			double x = slotWidth * i;
			// A count of 3 at 16.75 pixels gives round(49.25)=49. A count of 0 gives -1, a
			// negative height that fills nothing.
			double h = (int)Math.round(scale * _intervals[i] - 1);
			slot.setRect(borderX + x, bottom - h, slotWidth, h);
			// Here the bar is highlighted whenever the animation is on, even when stopped, unlike
			// the slot in the numbers pane.
			if (_animationOn && i == _lastInterval)
				g.setColor(color_highlightSlot);
			else
				g.setColor(distColor);
			g.fill(slot);
		}
	}



	// Paint the grid

	private void drawGrid(Graphics2D g) {
		Line2D.Double lineNumbers = new Line2D.Double();
		Line2D.Double lineDist = new Line2D.Double();
		double distTop = borderY + numbersPane.getHeight() + gapCenterY;
		double distBottom = borderY + numbersPane.getHeight() + gapCenterY + distPane.getHeight();
		double slotWidth = distPane.getWidth() / _intervals.length;
		long maxInterval = (long)Math.max(defaultMaxInterval, _maxInterval);
		double scale = distPane.getHeight() / maxInterval ;

		// Horizontal line in distribution
		for (int i = 0; i < maxInterval; i++) {
			// A line at every count is drawn only when lines are more than 5 pixels apart.
			// Otherwise the only candidate is the level i equal to _expected, which matches only
			// when the expected value is a whole number.
			if (scale > 5 || i == _expected)
				{
				int y = (int)Math.round(distBottom - scale * i);
				lineDist.setLine(borderX, y, borderX + numbersPane.getWidth(), y);
				g.setColor(color_gridHorizontal);
				g.draw(lineDist);
				}
		}

		// Line of average (expected value) to distribution
		int y = (int)Math.round(distBottom - scale * _expected);
		g.setColor(color_avg);
		String expectedStr = "e";
		Rectangle2D expectedStrBounds = g.getFontMetrics().getStringBounds(expectedStr, g);
		// The "e" sits in the left border, its baseline lowered by 30% of the text height so it is
		// roughly centred on the line.
		g.drawString(expectedStr, 0, (int)(y + expectedStrBounds.getHeight() * 0.3));

		lineDist.setLine(borderX, y, borderX + numbersPane.getWidth(), y);
		g.draw(lineDist);
		
		// Vertical lines in numbers and distribution pane
		g.setColor(color_gridVertical);
		// Using <= draws one line more than there are slots, so the right edge is closed too.
		for (int i=0; i<=_intervals.length; i++) {
			double x = slotWidth * i;
			lineNumbers.setLine(borderX + x, borderY, borderX + x, borderY + numbersPane.getHeight());
			lineDist.setLine(borderX + x, distTop, borderX + x, distBottom);
			g.draw(lineNumbers);
			g.draw(lineDist);
		}
	}



	// Calculate X position of a number in the numbers pane

	private int calcX(double scaleX, long x) {
		double x1 = x * scaleX;
		return (int)Math.round(borderX + x1);
	}


}
