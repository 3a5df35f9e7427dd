package ch.ethz.inf.csts.consistency;

/**
 * A named value that ConsistentObjects share through the ConsistencyManager. A suspended feature
 * is not forwarded by ConsistentObject.sendStateChanged, but its value can still be set.
 */
public abstract class ConsistentFeature {
	private String name;
	private boolean suspended;

	public ConsistentFeature(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * Reads the value from the text that toString() gives.
	 */
	public abstract void setValue(String value);
}
