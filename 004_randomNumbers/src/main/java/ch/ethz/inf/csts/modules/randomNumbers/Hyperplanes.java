package ch.ethz.inf.csts.modules.randomNumbers;

import ch.ethz.inf.csts.Sequencer;
import ch.ethz.inf.csts.consistency.ConsistentFeature;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;

/**
 * The Hyperplanes module displays the relations of subsequent generated Random Numbers in a scatter plot.
 * Looking at this plot - ignoring randomness - one can conclude certain parameters for producing this kind of results.
 * 
 */
public class Hyperplanes extends VisualDisplay4RandomNumbers {

	// list for storing all points to be drawn
	public Vector<Point> points = new Vector<Point>();
	// variable for displaying the current value; is used to highlight it (see
	// repaint())
	public Point currentValue = new Point(0, 0, DrawPanel4Hyperplanes.highlightCurrentValueColor);
	// x coordinate of the first half of the next pair; -1 disables its highlighting
	public Point halfPoint = new Point(0, 0, DrawPanel4Hyperplanes.highlightCoordsColor);

	public Hyperplanes(ConsistentRndGeneratorLinCon linearRndGen, Sequencer4RandomNumbers sequencer, Main main) {
		super(linearRndGen, sequencer, main);

		drawPanel = new DrawPanel4Hyperplanes(this);

		main.inspector1.setLayout(new BorderLayout());
		main.inspector1.add(drawPanel, BorderLayout.CENTER);
		main.inspector1.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		main.inspector1.setBackground(Main.bgColor);

		assignFeature(sequencer.cf_currentValue);
	}

	@Override
	protected synchronized void reset() {
		points.clear();
	}

	@Override
	public synchronized void render() {
		// Starts from an empty view, and holds the lock so that a cancelled render cannot add to
		// the points of the next one.
		reset();
		// Restart from the seed so every render draws the same sequence, whatever the animation
		// consumed before.
		randGen.reset();
		// Each loop pass consumes two numbers, so the plot gets about limit / 2 points; e.g.
		// period2D 10 and iterationsTillPeriod 3 give i = 0, 2, ..., 12, which is 7 points.
		long limit = (cRndGen.cf_period2D.getValue() + cRndGen.cf_iterationsTillPeriod.getValue());
		long x, y;
		for (int i = 0; i < limit; i += 2) {
			// get first half-point
			x = randGen.next();
			// get second half-point
			y = randGen.next();
			// display point
			addPoint(x, y, i + 2);
		}
	}

	/**
	 * This method adds a point to the list of points to be drawn. It must be
	 * called after the nexts() are calculated since those numbers are used to
	 * generate the points. It determines the color of the point to be added
	 * according to randCount.
	 * 
	 * @param x
	 *            the x coordinate of the point
	 * @param y
	 *            the y coordinate of the point
	 * @param randCount
	 *            used to determine the point's color
	 */
	private void addPoint(long x, long y, long randCount) {
		// randCount is the count of numbers consumed up to this pair. Pairs that end at or before
		// iterationsTillPeriod + 1 get the pre-period color. Later pairs whose position in the 2D
		// period is past cf_period get pointColor2.
		Color color = DrawPanel4Hyperplanes.pointColor;
		// if iterationsTillPeriod is factored out, paint point with a different
		// color
		if (randCount <= cRndGen.cf_iterationsTillPeriod.getValue() + 1) {
			color = DrawPanel4Hyperplanes.prePeriodPointColor;
		}
		// check if in the same period as 0 iteration
		else if ((randCount - cRndGen.cf_iterationsTillPeriod.getValue()) % cRndGen.cf_period2D.getValue() > cRndGen.cf_period
				.getValue()) {
			color = DrawPanel4Hyperplanes.pointColor2;
		}
		// add point
		points.add(new Point((int) x, (int) y, color));
	}

	@Override
	protected void receiveStateChanged(ConsistentFeature feature) {
		// A period change stops the animation unless the sequencer is playing.
		if (cRndGen.cf_period == feature) {
			if (sequencer.cf_state.getValue() != Sequencer.STATE_PLAY) {
				sequencer.cf_animationOn.setValue(false);
				animStopped = true;
				sequencer.syncBtnState();
			}
		} else if (sequencer.cf_currentValue == feature) {
			if (sequencer.cf_animationOn.isTrue()) {
				// Odd steps hold only half a pair, so they at most move the coordinate highlight.
				if (sequencer.cf_evenStep.isTrue()) {
					// draw pairs on even steps
					halfPoint.x = -1;
					// get pair of pseudo random numbers
					currentValue.x = (int) sequencer.cf_currentValue2.getValue();
					// currentValue2 holds the previous number, so x is the first half of the pair
					// and y the second. Points stop being added at the same limit render() uses,
					// so animation and render agree on the point count.
					currentValue.y = (int) sequencer.cf_currentValue.getValue();
					// add point if periodLength is not yet exceeded
					if (2 * points.size() < cRndGen.cf_period2D.getValue() + cRndGen.cf_iterationsTillPeriod.getValue()) {
						addPoint(sequencer.cf_currentValue2.getValue(), sequencer.cf_currentValue.getValue(), sequencer.cf_stepCount
								.getValue());
					}
					repaint();
				} else if (DrawPanel4Hyperplanes.drawHighlightCoords) {
					// draw coords of first point on odd values
					halfPoint.x = (int) sequencer.cf_currentValue.getValue();
					repaint();
				}
			}
		}
		// Called last so the base class still sees every feature after the local handling.
		super.receiveStateChanged(feature);
	}
}
