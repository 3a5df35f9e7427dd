package ch.ethz.inf.csts.modules.randomNumbers;

import ch.ethz.inf.csts.consistency.ConsistentFeature;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

/**
 * The Distribution module counts how often the generated numbers fall into each slot of 0..m and
 * shows them as a histogram, with the numbers themselves on a strip above it. DrawPanel4Distribution
 * reads the fields below while holding the lock on this object.
 */
public class Distribution extends VisualDisplay4RandomNumbers {
	/**
	 * The most slots the range 0..m is divided into.
	 */
	public static final int MAX_SLOTS = 32;

	// counts per slot
	public int[] intervals = new int[1];
	// slot of the last number, and the highest count
	public int lastInterval;
	public int maxInterval;
	// the numbers so far, the first numberCount of them in use
	public long[] numbers = new long[0];
	public long numberCount;
	public long lastNumber;
	// the count each slot would have if the numbers were spread evenly
	public double expected;

	public Distribution(ConsistentRndGeneratorLinCon linearRndGen, Sequencer4RandomNumbers sequencer, Main main) {
		super(linearRndGen, sequencer, main);

		drawPanel = new DrawPanel4Distribution(this);

		main.inspector2.setLayout(new BorderLayout());
		main.inspector2.add(drawPanel, BorderLayout.CENTER);
		main.inspector2.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		main.inspector2.setBackground(Main.bgColor);

		assignFeature(sequencer.cf_currentValue);
	}

	/**
	 * Room for the numbers until the sequence repeats: those before the period and one period.
	 */
	@Override
	protected synchronized void reset() {
		intervals = new int[(int) Math.min(MAX_SLOTS, getParamM())];
		numbers = new long[(int) (cRndGen.cf_iterationsTillPeriod.getValue() + cRndGen.cf_period.getValue())];
		numberCount = 0;
		lastInterval = 0;
		maxInterval = 0;
		lastNumber = 0;
		expected = 0;
	}

	/**
	 * Marks a number and its slot, and counts it there; numbers beyond the room that reset made are
	 * marked but not counted.
	 */
	synchronized void addNumber(long number) {
		lastNumber = number;
		lastInterval = (int) (number * intervals.length / getParamM());
		if (numberCount >= numbers.length)
			return;
		numbers[(int) numberCount++] = number;
		intervals[lastInterval]++;
		maxInterval = Math.max(maxInterval, intervals[lastInterval]);
		expected = (double) numberCount / intervals.length;
	}

	/**
	 * Counts every number from the seed until the sequence repeats.
	 */
	@Override
	public void render() {
		synchronized (this) {
			reset();
			randGen.reset();
			for (int i = 0; i < numbers.length; i++)
				addNumber(randGen.next());
		}
	}

	@Override
	protected void receiveStateChanged(ConsistentFeature feature) {
		if (feature == sequencer.cf_currentValue) {
			if (sequencer.cf_animationOn.isTrue()) {
				addNumber(sequencer.cf_currentValue.getValue());
				repaint();
			}
		} else
			super.receiveStateChanged(feature);
	}
}
