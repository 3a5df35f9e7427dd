package ch.ethz.inf.csts.consistency;

/**
 * A whole number, unbounded or kept within [min, max]. Setters do not notify; the caller sends
 * the change.
 */
public class IntFeature extends ConsistentFeature {
	private long value;
	private long min = Long.MIN_VALUE;
	private long max = Long.MAX_VALUE;

	public IntFeature(String name) {
		super(name);
	}

	public IntFeature(String name, long min, long max) {
		super(name);
		this.min = min;
		this.max = max;
		setValue(min);
	}

	public long getValue() {
		return value;
	}

	/**
	 * A value outside [min, max] is stored as the nearest bound.
	 */
	public void setValue(long value) {
		this.value = Math.max(min, Math.min(max, value));
	}

	/**
	 * Text that is no decimal number leaves the value as it is.
	 */
	public void setValue(String value) {
		try {
			setValue(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			// keep the current value
		}
	}

	public void incValue() {
		setValue(value + 1);
	}

	public long getMax() {
		return max;
	}

	public void setMax(long max) {
		this.max = max;
	}

	public String toString() {
		return Long.toString(value);
	}
}
