package ch.ethz.inf.csts.modules.randomNumbers;

import ch.ethz.inf.csts.Sequencer;
import ch.ethz.inf.csts.consistency.ConsistentFeature;

/**
 * A view of the generator's numbers: it keeps its own generator in step with the consistent one,
 * renders the whole period when the period changes, and draws the animation while the sequencer
 * plays.
 */
public class VisualDisplay4RandomNumbers extends VisualDisplay {
	public ConsistentRndGeneratorLinCon cRndGen;
	public Sequencer4RandomNumbers sequencer;
	/**
	 * The view's own generator, set to the parameters of cRndGen by syncGenerator.
	 */
	public RndGeneratorLinCon randGen = new RndGeneratorLinCon();

	public VisualDisplay4RandomNumbers(ConsistentRndGeneratorLinCon cRndGen, Sequencer4RandomNumbers sequencer, Main main) {
		this.cRndGen = cRndGen;
		this.sequencer = sequencer;
		assignFeature(cRndGen.cf_period);
		assignFeature(sequencer.cf_state);
		assignFeature(sequencer.cf_animationOn);
	}

	public long getParamM() {
		return randGen.getParam(2);
	}

	/**
	 * Drops what the view shows, before a render or an animation fills it again.
	 */
	protected void reset() {
	}

	@Override
	protected void receiveStateChanged(ConsistentFeature feature) {
		if (feature == cRndGen.cf_period) {
			cRndGen.syncGenerator(randGen);
			reset();
			restart();
		} else if (feature == sequencer.cf_state) {
			animStopped = sequencer.cf_state.getValue() != Sequencer.STATE_PLAY;
			repaint();
		} else if (feature == sequencer.cf_animationOn) {
			// Slow motion starts from an empty view; instant shows the whole period at once.
			reset();
			if (sequencer.cf_animationOn.isTrue())
				repaint();
			else
				restart();
		}
	}
}
