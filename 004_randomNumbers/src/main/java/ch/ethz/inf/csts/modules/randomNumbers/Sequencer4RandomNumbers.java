package ch.ethz.inf.csts.modules.randomNumbers;

import ch.ethz.inf.csts.Sequencer;
import ch.ethz.inf.csts.consistency.BooleanFeature;
import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.IntFeature;
import ch.ethz.inf.csts.gui.SequencerPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Extends Sequencer by adding custom behaviour: new data is calculated on step
 */
public class Sequencer4RandomNumbers extends Sequencer implements Runnable, ActionListener {

	/**
	 * Current value of generator. (follows iteration count)
	 */
	public IntFeature cf_currentValue = new IntFeature("currentValue");
	/**
	 * Previous value of generator. used for twoVoices mode
	 */
	public IntFeature cf_currentValue2 = new IntFeature("currentValue2");
	/**
	 * The iteration count in the period, i.e. with 0 it is the very first iteration, with {@link ConsistentRndGeneratorLinCon#cf_period} its the
	 * first repeating iteration.
	 */
	public IntFeature cf_stepInPeriodCount = new IntFeature("stepInPeriodCount");
	/**
	 * Defines if showing intermediate values (true) or just the end result (false)
	 */
	public BooleanFeature cf_animationOn = new BooleanFeature("animationOn", true);
	private Main main;
	private ConsistentRndGeneratorLinCon cRndGen;
	/**
	 * A private generator, kept in step with cRndGen whenever the period changes.
	 */
	private RndGeneratorLinCon randGen = new RndGeneratorLinCon();
	/**
	 * Counts down the pre-period steps that are still left in the current run.
	 */
	private long iterationsTillPeriod;

	/**
	 * This constructor instanciates a new Sequencer4RandomNumbers object.
	 * The parameters are used just like in the constructor of a Sequencer.
	 * But unlike this, Sequencer4RNGs uses extended functionality.
	 * So the definition of new consistent features is included as well as an
	 * ActionListener to handle button states and actions.
	 * @param linearRndGen
	 * @param sequencerPanel
	 * @param main
	 */
	public Sequencer4RandomNumbers(ConsistentRndGeneratorLinCon linearRndGen, SequencerPanel sequencerPanel, Main main) {
		super(sequencerPanel);

		this.cRndGen = linearRndGen;
		this.main = main;

		main.paintModeBtnGroup.add(main.instantBtn);
		main.paintModeBtnGroup.add(main.slowMotionBtn);

		main.instantBtn.setActionCommand("static");
		main.slowMotionBtn.setActionCommand("animation");

		main.instantBtn.addActionListener(this);
		main.slowMotionBtn.addActionListener(this);

		// A period change resynchronizes randGen and restarts the sequence.
		assignFeature(cRndGen.cf_period);
	}

	/**
	 * This method furthermore implements a behavior for handling button states if some state
	 * has changed or a signal has been sent.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// The superclass handles the shared commands first.
		super.actionPerformed(event);

		if ("start".equals(event.getActionCommand())) {
			cf_animationOn.setValue(true);
			syncBtnState();
		} else if ("static".equals(event.getActionCommand()) || "animation".equals(event.getActionCommand())) {
			// Any command other than "animation" switches to static drawing; the change is sent
			// explicitly to listeners.
			cf_animationOn.setValue("animation".equals(event.getActionCommand()));
			sendStateChanged(cf_animationOn);
		}
	}

	public void syncBtnState() {
		main.instantBtn.setSelected(!cf_animationOn.isTrue());
		main.slowMotionBtn.setSelected(cf_animationOn.isTrue());
	}

	/**
	 * resets the consistent features of this class and of the parent class (Sequencer), and the
	 * generator back to its seed
	 */
	@Override
	protected void resetFeatures() {
		super.resetFeatures();
		randGen.reset();
		cf_currentValue.setValue(0);
		cf_currentValue2.setValue(0);
		cf_stepInPeriodCount.setValue(0);
		// Copied at every reset, so each run counts down from the current iterationsTillPeriod.
		iterationsTillPeriod = cRndGen.cf_iterationsTillPeriod.getValue();
	}

	/**
	 * Calculates next value on nexts and updates cf_currentValue
	 */
	@Override
	protected void customCodePerStep() {
		// move current value to currentValue2, update currentValue by next()
		cf_currentValue2.setValue(cf_currentValue.getValue());
		// currentValue2 must be copied before this overwrite so it keeps the previous number.
		cf_currentValue.setValue(randGen.next());

		// The in-period counter starts only after the pre-period steps are used up, then wraps at
		// the period. Example: with 2 pre-period steps and period 4, steps 1 and 2 leave 0, then
		// the count runs 1, 2, 3, 0, 1, ...
		if (iterationsTillPeriod > 0)
			iterationsTillPeriod--;
		else
			cf_stepInPeriodCount.setValue((cf_stepInPeriodCount.getValue() + 1) % cRndGen.cf_period.getValue());

		// have to be called to inform other vis modules
		sendStateChanged(cf_currentValue);
	}

	/**
	 * Synchronizes the generator with cRndGen and resets the sequence when the period changes
	 */
	@Override
	protected void receiveStateChanged(ConsistentFeature feature) {
		super.receiveStateChanged(feature);

		// Ignores calls that arrive before the constructor assigns cRndGen.
		if (cRndGen != null && cRndGen.cf_period.equals(feature)) {
			// Order matters: new parameters first, then back to the seed, then resetFeatures,
			// which reads the new iterationsTillPeriod.
			cRndGen.syncGenerator(randGen);
			randGen.reset();
			resetFeatures();
		}
	}
}
