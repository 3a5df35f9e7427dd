/*
 * A named text feature that stores and prints its value as given, starting empty.
 */
package ch.ethz.inf.csts.consistency;

public class StringFeature extends ConsistentFeature {
	private String value = "";

	public StringFeature(String name) {
		super(name);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
