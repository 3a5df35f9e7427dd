package ch.ethz.inf.csts.modules.randomNumbers;

import ch.ethz.inf.csts.ExponentialSlider;
import ch.ethz.inf.csts.Sequencer;
import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.modules.randomNumbers.gui.GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Main class contains the application and contains all functional modules
 * of the Random Number module. Models produced within this module like the
 * sequencer or the generator are created here and passed to all other modules.
 */
public class Main extends GUI {

	static final long serialVersionUID = 0L;
	/**
	 * Background Color
	 */
	public static final Color bgColor = new Color(236, 236, 236);

	/**
	 * Field initializers run after the GUI superclass constructor, so paramSetSelect and
	 * sequencerPanel already exist here. Keep this order: the sequencer needs cRndGen, and the
	 * MidiPlayer needs both.
	 */
	private ConsistentRndGeneratorLinCon cRndGen = new ConsistentRndGeneratorLinCon(paramSetSelect, this);

	private Sequencer4RandomNumbers sequencer = new Sequencer4RandomNumbers(cRndGen, sequencerPanel, this);

	private MidiPlayer midiPlayer = new MidiPlayer(cRndGen, sequencer, this);

	/**
	 * This constructor creates the behavior of the GUI module and all submodules used within it.
	 * It also switches the voices played in the MidiPlayer-module when changing the inspector
	 * (distribution vs. hyperplanes).
	 */
	public Main() {
		// create modules
		new Distribution(cRndGen, sequencer, this);
		// Hyperplanes installs its draw panel into inspector1 as a side effect. The instance needs
		// no reference because it registers itself as a listener.
		new Hyperplanes(cRndGen, sequencer, this);

		// set up GUI look
		customLayout();
		// The listener is registered before initValues sets the parameters, so any change those
		// calls send is already shown in the labels.
		setupConsistency();
		initValues();

		// condition voices played in midiPlayer module to inspector
		inspectorPanel.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				syncMidiPlayerVoices();
			}
		});
		// Applied once now so the voices match the initially selected tab without waiting for a
		// change event.
		syncMidiPlayerVoices();
	}

	/**
	 * switches the voices played in the MidiPlayer-module when the inspector (of the GUI-view)
	 * changes. (distribution vs. hyperplanes)
	 */
	private void syncMidiPlayerVoices() {
		// Tab index 0 plays two voices; every other tab plays one.
		if (inspectorPanel.getSelectedIndex() == 0)
			midiPlayer.setTwoVoices();
		else
			midiPlayer.setOneVoice();
	}

	/**
	 * This method is used to set the size of the generator-parameter sliders of the GUI-view.
	 */
	private void customLayout() {
		// 80 wide and 200 high; the three sliders share this one Dimension instance.
		Dimension paramWidth = new Dimension(80, 200);
		param1.setPreferredSize(paramWidth);
		param2.setPreferredSize(paramWidth);
		param3.setPreferredSize(paramWidth);
	}

	/**
	 * This method is responsible for synchronizing a initial state with all relevant parts of the GUI.
	 * These are: - initialize the mSlider - fill the parameter-select list and add an actionListener to the
	 * generator - setting the generators parameters to initial values - initialize the speed slider
	 */
	private void initValues() {		

		initParamMSlider();
		initParamSetSelect();

		// init parameters
		cRndGen.setParam(0, 50l);
		cRndGen.setParam(1, 70l);
		cRndGen.setParam(2, 79l);

		ExponentialSlider4Music tempoScale = new ExponentialSlider4Music(31,0,0,5,3,32);
		tempoScale.initSpeedSlider(sequencerPanel.getTempoSlider());
	}

	/**
	 * Initializes the parameter M slider by setting its maximum value to the maximum of the
	 * generator's parameter m, defining a minor tick spacing of 64 and a major tick spacing
	 * of 4 * minor tick spacing i.e. 256.
	 * Then, number labels are added to every major tick, starting at 0 and going up to the
	 * slider's maximum.
	 */
	private void initParamMSlider() {
		param3Slider.setMaximum((int) cRndGen.cf_paramM.getMax());

		final int minorTickSpacing = 64;
		final int majorTickSpacing = 4 * minorTickSpacing;

		param3Slider.setMinorTickSpacing(minorTickSpacing);
		param3Slider.setMajorTickSpacing(majorTickSpacing);


		Dictionary<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
		// One label per major tick, including the maximum when it is a multiple of 256; e.g. a
		// maximum of 1024 gives labels 0, 256, 512, 768, 1024.
		for (int i = 0; i <= param3Slider.getMaximum(); i += majorTickSpacing) {
			JLabel label = new JLabel(i + "");
			// same label font as the exponential sliders
			label.setFont(ExponentialSlider.labelFont);
			labels.put(new Integer(i), label);
		}
		param3Slider.setLabelTable(labels);
	}

	/**
	 * This method first removes all items (if there were any) and then adds a new title as well
	 * as the available presets (parameter sets) to the Parameter Drop-Down-List in the GUI.
	 * The ActionListener is then added to this list so that every selection made by the user
	 * is actually causing a change.
	 */
	private void initParamSetSelect() {
		// Clearing first keeps repeated calls from duplicating entries. The listener is attached
		// only after the items are added, so filling the list does not reach cRndGen.
		paramSetSelect.removeAllItems();
		paramSetSelect.addItem("Choose a Parameter Set");
		paramSetSelect.addItem("A=125, B=0, m=8192");
		paramSetSelect.addActionListener(cRndGen);
	}

	/**
	 * This method initializes consistent behavior of the GUI-view.
	 * It does so by defining a new ConsistentObject and implementing its
	 * "receive state changed" method.
	 * 
	 * It decides about what graphical updates to do (GUI-changes) whenever it gets informed
	 * by other consistent objects about changes done.
	 * It can handle changes of the "currentValue" consistent feature (when a new pseudo-random-
	 * number is generated): it displays the current value - or the current pair of values in
	 * twoVoices midi-mode - and updates the progressBar.
	 * It can also handle changes of the period and the iterationsTillPeriod. In this case,
	 * it displays the corresponding values below the sliders.
	 * Thirdly, it updates the progressbar when the sequencer's state changes to STATE_STOP.
	 */
	private void setupConsistency() {
		// module consistency
		ConsistentObject generatorState = new ConsistentObject() {
			@Override
			protected void receiveStateChanged(ConsistentFeature feature) {
				if (feature == sequencer.cf_currentValue) {
					if (midiPlayer.twoVoices) {
						// display pair of random number (with comma separation)
						if (sequencer.cf_evenStep.isTrue()) {
							// In two-voice mode the text changes only on even steps, so it always
							// shows a complete pair: the current value first, then the previous
							// one.
							String bothValues = sequencer.cf_currentValue.getValue() + ", "
									+ sequencer.cf_currentValue2.getValue();
							currentValue.setText(bothValues);
						}
					} else
						// display current random number
						currentValue.setText(sequencer.cf_currentValue.getValue() + "");
					// set progress bar
					int progress = (int) sequencer.cf_stepInPeriodCount.getValue() % sequencerPanel.progressBar.getMaximum();
					sequencerPanel.progressBar.setValue(progress);
				} else if (feature == cRndGen.cf_period || feature == cRndGen.cf_iterationsTillPeriod) {
					period.setText(cRndGen.cf_period.getValue() + "");
					iterTillPeriod.setText(cRndGen.cf_iterationsTillPeriod.getValue() + "");
					sequencerPanel.progressBar.setMaximum((int) cRndGen.cf_period.getValue());
				} else if (feature == sequencer.cf_state) {
					if (sequencer.cf_state.getValue() == Sequencer.STATE_STOP)
						sequencerPanel.progressBar.setValue((int) sequencer.cf_stepInPeriodCount.getValue());
				}
			}
		};

		// These four features must match the branches handled in receiveStateChanged above.
		generatorState.assignFeature(cRndGen.cf_period);
		generatorState.assignFeature(cRndGen.cf_iterationsTillPeriod);
		generatorState.assignFeature(sequencer.cf_currentValue);
		generatorState.assignFeature(sequencer.cf_state);
	}

}
