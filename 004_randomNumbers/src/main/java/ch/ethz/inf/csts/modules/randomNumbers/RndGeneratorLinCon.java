package ch.ethz.inf.csts.modules.randomNumbers;

/**
 * Implements a Linear Congruent generator.
 * 
 * Formula: X := ( a * x + c ) MOD m
 */
public class RndGeneratorLinCon extends RndGenerator {
	public static final String GENERATOR_NAME = "Linear Congruential Generator";
	public static final String GENERATOR_DESC = "Name: Linear congruental generator. Formula: x := (a * x + c) MOD m";
	/**
	 * This instance field hides the static superclass array, and toString reads this one.
	 */
	protected String[] paramNames = { "a", "c", "m" };

	/**
	 * A LinCon Generator with default parameters and seed default to 1, the following paramters are present in a new instance
	 * A=100 c=100 m=1024
	 */
	public RndGeneratorLinCon() {
		// With seed 1, the defaults give (100 * 1 + 100) % 1024 = 200, then 20100 % 1024 = 644.
		this(100, 100, 1024);
	}

	/**
	 * Constructs a Linear Congruental Generator with the given parameters.
	 * Parameters are according to general naming conventions, i.e. a,c,m are passed in the order a first, c after and m last.
	 * 
	 * @param a
	 *            the constant integer to be multiplied with X in <i>ax+c</i>
	 * @param c
	 *            the constant integer to be added after multiplication of a with X
	 * @param m
	 *            the integer divisor to calc the modulus with
	 */
	public RndGeneratorLinCon(long a, long c, long m) {
		params = new long[3];
		params[0] = a;
		params[1] = c;
		params[2] = m;
	}

	/**
	 * @param generator the generator whose parameters are shared
	 */
	private RndGeneratorLinCon(RndGeneratorLinCon generator) {
		// Shares the params array with the source generator, as in RndGenerator(RndGenerator).
		super(generator);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ch.ethz.inf.csts.modules.randomNumbers.RndGenerator#getClone()
	 */
	@Override
	public RndGenerator getClone() {
		return new RndGeneratorLinCon(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ch.ethz.inf.csts.modules.randomNumbers.RndGenerator#calcNext()
	 */
	@Override
	public void calcNext() {
		// Java's % keeps the sign of the dividend, so a negative a or c can produce negative
		// numbers.
		currentNumber = (params[0] * currentNumber + params[1]) % params[2];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ch.ethz.inf.csts.modules.randomNumbers.RndGenerator#setParam(int, long)
	 */
	@Override
	public void setParam(int index, long value) {
		super.setParam(index, value);
		paramConstraints();
	}

	/**
	 * checks the generator's constraint (m>0) and adjust params if necessary
	 */
	private void paramConstraints() {
		// m <= 0 is replaced by 1, after which every number is 0. The nested setParam call
		// recurses only once, because m is then positive.
		if (getParam(2) <= 0) {
			/* error here, do not allow division by zero */
			setParam(2, 1);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Linear Congruential Generator params: ");
		for (int i = 0; i < paramNames.length; i++) {
			sb.append(paramNames[i] + " = " + params[i]);
		}
		return sb.toString();
	}
}
