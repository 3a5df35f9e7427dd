/*
 * Demo participant that sets the shared DemoCF features and broadcasts them, printing each change
 * it receives from another participant.
 */
package ch.ethz.inf.csts.consistency;

public class DemoConsistentObject extends ConsistentObject {
	private String 	name;

	/**
	 * Binds no feature and leaves the name null, so it receives nothing until assignFeature is
	 * called.
	 */
	public DemoConsistentObject() {}	
	
	public DemoConsistentObject(String name, ConsistentFeature feat1) {
		super(feat1);  	
		this.name = name;
	}

	@Override
	protected void receiveStateChanged(ConsistentFeature feature) {
		System.out.println(
			 name + 
			 ": feature " + feature.getName() + " changed to " + feature + " (" + this + ")"
		);
	}	
	
	public void changeParam1(int value) {
		DemoCF.cf_feature1.setValue(value);
		sendStateChanged(DemoCF.cf_feature1);
	}	
	
	public void changeParam2(String value) {
		DemoCF.cf_feature2.setValue(value);
		sendStateChanged(DemoCF.cf_feature2);
	}
}
