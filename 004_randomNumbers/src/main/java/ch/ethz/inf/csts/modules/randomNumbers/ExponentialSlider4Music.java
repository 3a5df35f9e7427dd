/*
 * Exponential slider whose tick labels read as note lengths (1, 1/2, 1/4 and so on), with "Slow"
 * and "Fast" marking its two ends.
 */
package ch.ethz.inf.csts.modules.randomNumbers;

import ch.ethz.inf.csts.ExponentialSlider;

import javax.swing.JSlider;

public class ExponentialSlider4Music extends ExponentialSlider {

	public ExponentialSlider4Music(double valueScale, int valueInc, int expMin, int expMax, int expDefault, int expResolution) {
		super(valueScale, valueInc, expMin, expMax, expDefault, expResolution);
	}

	// Sets the labels on a time slider
	// calculates from (0 to expMax)   1, 1/2, 1/4, 1/8...
	protected void initSliderLabels(JSlider speedSlider) {
		// Labels start at i=0, not at expMin: i=0 gives "1", i=1 gives "1/2", i=3 gives "1/8",
		// each placed at i*expResolution.
		int value = 1;
		// paint tick labels
		for (int i=0; i<=expMax; i++) {
			String label = "1";
			if (value > 1) 
				label = "1/"+ value;
			addSliderLabel(sliderLabels, i*expResolution, label);
			value *= 2;
		}
		addSliderLabel(sliderLabels, expMin*expResolution, "Slow");
		addSliderLabel(sliderLabels, expMax*expResolution, "Fast");

		speedSlider.setLabelTable(sliderLabels);
	}


}
