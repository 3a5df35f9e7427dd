/*
 * Holds one named boolean, read and printed as true or false text.
 */
package ch.ethz.inf.csts.consistency;

public class BooleanFeature extends ConsistentFeature {
	private boolean value;

	public BooleanFeature(String name, boolean value) {
		super(name);
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}

	public boolean isTrue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public void setValue(String value) {
		// Only true, in any case, gives true; any other text gives false, and null throws at trim.
		setValue(Boolean.parseBoolean(value.trim()));
	}

	public String toString() {
		return Boolean.toString(value);
	}
}
