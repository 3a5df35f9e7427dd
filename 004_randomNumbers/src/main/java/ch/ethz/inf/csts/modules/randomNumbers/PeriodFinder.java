package ch.ethz.inf.csts.modules.randomNumbers;

/**
 * Can be used to calculate the period length of Pseudo Random Number Generators.
 * 
 * <p>
 * The algorithm implemented in {@link #find(RndGenerator)} works with two generators {@link #fast} and {@link #slow}.
 * The idea is, that {@link #fast} iterates the generator with double speed while {@link #slow} iterates with a single step each iteration.
 * Finally both generators must be at the same number once a cycle was found. {@link #iterationsTillPeriod} and {@link #periodLength} can be calculated from there.
 * 
 */
public class PeriodFinder {

	/**
	 * fast and slow get copies of the parameter values, because setParameters copies element by
	 * element, and start from the given generator's seed.
	 */
	private RndGenerator fast;
	private RndGenerator slow;

	private int periodLength;
	private int iterationsTillPeriod = 0;

	public PeriodFinder() {
		fast = new RndGeneratorLinCon();
		slow = new RndGeneratorLinCon();
	}

	public int getPeriodLength() {
		return periodLength;
	}

	public int getIterationsTillPeriod() {
		return iterationsTillPeriod;
	}

	private void updateParameters(RndGenerator generator) {
		fast.setSeed(generator.seed);
		slow.setSeed(generator.seed);
		fast.setParameters(generator.getParameters());
		slow.setParameters(generator.getParameters());
	}

	/**
	 * Modifies {@link #periodLength} and {@link #iterationsTillPeriod} properties in this instance.
	 * @param generator the generator to be introspected.
	 * */
	public synchronized void find(RndGenerator generator) {
		updateParameters(generator);

		// STEP 1: fast and slow is searching for the same number
		periodLength = 0;
		iterationsTillPeriod = 0;

		// The differing start values make the loop body run at least once.
		long a = 0, b = -1;
		while (a != b) {
			// fast must go twice as fast in order to meet slow later on (assumed that is finds a cycle)
			a = fast.next();

			a = fast.next();
			b = slow.next();
			// The meeting step count is an upper bound for the binary search in step 3.
			iterationsTillPeriod++;
		}

		// STEP 2: keep looping to find period length
		long loopIndicator = a;
		// fast now moves one step per pass. Starting at 1 counts the final matching step, so
		// periodLength equals the number of steps needed to return to loopIndicator.
		periodLength = 1;
		a = slow.next();
		while ((a = fast.next()) != loopIndicator) {
			periodLength++;
		}

		// STEP 3: find the lowest number of iterations till period
		calcIterationsTillPeriod();
	}

	/**
	 * Calculates the iterations till period for this generator by a binary search. The found value is stored in iterationsTillPeriod property of this instance.
	 */
	private void calcIterationsTillPeriod() {
		// Invariant: upper steps from the seed are known to lie in the cycle. lower is 0 or known
		// to lie outside it. The result is lower, the largest step count found outside the cycle.
		int lower = 0;
		int upper = iterationsTillPeriod;
		while (lower + 1 < upper) {
			int middle = lower + (upper - lower) / 2;

			// see if middle is in loop
			fast.reset();
			for (int i = 0; i < middle; i++) {
				fast.next();
			}

			long startNumber = fast.currentNumber;
			for (int i = 0; i < periodLength; i++) {
				fast.next();
			}
			// A step count lies in the cycle when periodLength more steps lead back to the same
			// number.
			boolean inLoop = startNumber == fast.currentNumber;

			if (inLoop)
				upper = middle;
			else
				lower = middle;
		}

		iterationsTillPeriod = lower;
	}
}
