/*
 * Shared integer and string features used by DemoConsistentObject.
 */
package ch.ethz.inf.csts.consistency;

public class DemoCF {
	public static IntFeature cf_feature1 = new IntFeature("feature1");
	public static StringFeature cf_feature2 = new StringFeature("feature2");
}
