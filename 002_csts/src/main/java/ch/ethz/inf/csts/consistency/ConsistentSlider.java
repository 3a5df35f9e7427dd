/*
 * Binds a JSlider to an IntFeature: user moves of the slider are written to the feature and
 * broadcast, and changes from other objects move the slider.
 */
package ch.ethz.inf.csts.consistency;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class ConsistentSlider extends ConsistentObject  {
	JSlider slider;
	IntFeature feature;
	
	public ConsistentSlider(JSlider slider, IntFeature feature) {
		super(feature);  	
		this.slider = slider;
		this.feature = feature;
	}

	public void stateChanged(ChangeEvent e) {
		// ignore changes caused by receiveStateChanged
		if (!feature.isSuspended()) {
			feature.setValue(slider.getValue());
			sendStateChanged(feature);
		}
    }

	@Override
	protected void receiveStateChanged(ConsistentFeature feature) {
		// Suspending the feature around setValue stops the slider's resulting change event from
		// rebroadcasting the value just received.
		feature.setSuspended(true);
		slider.setValue((int)((IntFeature)feature).getValue());
		feature.setSuspended(false);
	}
	
}
