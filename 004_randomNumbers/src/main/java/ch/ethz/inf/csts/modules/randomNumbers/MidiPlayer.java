package ch.ethz.inf.csts.modules.randomNumbers;

import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.ConsistentObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

/**
 * The MidiPlayer module plays the MIDI representation of the random numbers
 * generated using Linear Congruent Generators. This module inherits its
 * consistent behavior from ConsistentObject (mainly the implementation of the
 * receiveStateChanged() - method), therefore, getters and setters are not
 * needed at all and the MidiPlayer module is as autonomous as possible.
 */
public class MidiPlayer extends ConsistentObject implements ActionListener {

	// Definition of the MIDI player's relationship to the rest of the system
	public static final double PITCH_RANGE = 72;
	/**
	 * Numbers in [0, m) map to pitches from 24 up to, but not including, 96.
	 */
	public static final double PITCH_MIN = 24;
	// pitches are rounded down to multiples of this many half notes
	public static final double PITCH_RES = 3;

	// Initialisation of the MIDI player
	private static final int VOLUME = 600;
	private Main main;
	private Sequencer4RandomNumbers sequencer;
	private ConsistentRndGeneratorLinCon cRndGen;
	private Synthesizer synth;
	private Instrument[] instruments;
	private MidiChannel[] midiChannels;
	private int currentPitchC1;
	private int currentPitchC2;

	// Button model
	public boolean twoVoices = false;
	private boolean mute = false;

	private boolean midiInitialized = false;

	// constructor that only initializes MIDI
	public MidiPlayer() {
		// This constructor leaves main, sequencer and cRndGen null, so only the playPitch and
		// stopPlay methods are usable afterwards.
		initMidi();
	}

	/**
	 * This constructor creates a fully fledged instance of the MidiPlayer. It
	 * initializes all needed functionalities for the full MIDI player module.
	 * 
	 * @param linearRndGen
	 *            the random generator object to be working with
	 * @param sequencer
	 *            the sequencer object that is controlling the system
	 * @param main
	 *            the main object containing the GUI
	 */
	public MidiPlayer(ConsistentRndGeneratorLinCon linearRndGen, Sequencer4RandomNumbers sequencer, Main main) {
		this.main = main;
		this.sequencer = sequencer;
		cRndGen = linearRndGen;

		// buttons
		main.voiceBtnGroup.add(main.oneVoiceBtn);
		main.voiceBtnGroup.add(main.twoVoicesBtn);
		main.voiceBtnGroup.add(main.muteBtn);

		// These commands must match the strings compared in actionPerformed.
		main.oneVoiceBtn.setActionCommand("one voice");
		main.twoVoicesBtn.setActionCommand("two voices");
		main.muteBtn.setActionCommand("mute");

		main.oneVoiceBtn.addActionListener(this);
		main.twoVoicesBtn.addActionListener(this);
		main.muteBtn.addActionListener(this);

		main.oneVoiceBtn.setSelected(!twoVoices);
		main.twoVoicesBtn.setSelected(twoVoices);
		main.muteBtn.setSelected(mute);

		// If MIDI setup fails, midiInitialized stays false and every play and stop call becomes a
		// no-op.
		initMidi();

		// currentValue triggers notes; any sequencer state change silences both voices.
		assignFeature(sequencer.cf_currentValue);
		assignFeature(sequencer.cf_state);
	}

	// handle voice mode changes
	public void actionPerformed(ActionEvent event) {
		if ("one voice".equals(event.getActionCommand())) {
			setOneVoice();
		} else if ("two voices".equals(event.getActionCommand())) {
			setTwoVoices();
		} else if ("mute".equals(event.getActionCommand())) {
			setMute();
		}
	}

	// one voice: start playing the MIDI representation of only one voice of the
	// frequency tupel
	public void setOneVoice() {
		twoVoices = false;
		// drawHighlightCoords is static, so this shared flag affects every Hyperplanes panel. Only
		// one-voice mode highlights half-points.
		DrawPanel4Hyperplanes.drawHighlightCoords = true;
		// Choosing a voice mode also ends muting.
		mute = false;
		syncBtnState();
	}

	// two voices: start playing the MIDI representation of both voices of the
	// frequency tupel
	public void setTwoVoices() {
		twoVoices = true;
		DrawPanel4Hyperplanes.drawHighlightCoords = false;
		mute = false;
		syncBtnState();
	}

	// mute: mute the MIDI playback
	public void setMute() {
		mute = true;
		DrawPanel4Hyperplanes.drawHighlightCoords = false;
		// Both notes are stopped so nothing keeps sounding after muting.
		stopPlayC1();
		stopPlayC2();
		syncBtnState();
	}

	// synchronizes the voice buttons with the button model
	public void syncBtnState() {
		main.oneVoiceBtn.setSelected(!twoVoices);
		main.twoVoicesBtn.setSelected(twoVoices);
		main.muteBtn.setSelected(mute);
	}

	// MIDI initialization
	private void initMidi() {
		// open a MIDI synthesizer
		try {
			synth = MidiSystem.getSynthesizer();
			synth.open();

			// check if instruments object can be loaded and set up MIDI player
			// channel
			instruments = synth.getDefaultSoundbank().getInstruments();
			// A null array is only logged here; the next line then throws, and the catch below
			// leaves midiInitialized false. An empty array ends the same way.
			if (instruments == null) {
				System.err.println("Unable to load instruments. Please fix " + "your MIDI configuration.");
			}

			synth.loadInstrument(instruments[0]);

			midiChannels = synth.getChannels();

			// Set last, so it is true only if every step above succeeded.
			midiInitialized = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// null-setting of the MIDI object
	@Override
	protected void finalize() throws Throwable {
		synth.close();
		synth = null;
		instruments = null;
		midiChannels = null;
	}

	/**
	 * This method converts the random number to the corresponding pitch (i.e.
	 * height) of the tone. It does so by scaling the number relative to the
	 * generator's parameter m into the pitch range and rounding it down to
	 * the pitch resolution.
	 * 
	 * @param number
	 *            the random number to be converted
	 * @return the converted (scaled) number as MIDI tone number, i.e. pitch
	 */
	private int number2Pitch(long number) {
		// calculates multiplicative factor to be used in for number -> pitch
		// conversion
		double pitchScale = PITCH_RANGE / cRndGen.cf_paramM.getValue();
		double rawPitch = PITCH_MIN + number * pitchScale;
		// The (int) cast applies only to PITCH_RES; the quotient is truncated separately.
		int pitch = (int) PITCH_RES * ((int) (rawPitch / PITCH_RES));
		return pitch;
	}

	// plays the first voice
	private void playC1(long number) {
		// The pitch is kept so stopPlayC1 can send noteOff for exactly this note.
		currentPitchC1 = number2Pitch(number);
		playPitch1(currentPitchC1);
	}

	// plays the second voice
	private void playC2(long number) {
		currentPitchC2 = number2Pitch(number);
		playPitch2(currentPitchC2);
	}

	// Plays the given pitch on MIDI channel 1
	public void playPitch1(int pitch) {
		if (midiInitialized) {
			// Voices use channel indices 1 and 2; index 0 is not played here.
			midiChannels[1].noteOn(pitch, VOLUME);
		}
	}

	// Plays the given pitch on MIDI channel 2
	public void playPitch2(int pitch) {
		if (midiInitialized) {
			midiChannels[2].noteOn(pitch, VOLUME);
		}
	}

	// MIDI playing control
	public void stopPlayC1() {
		if (midiInitialized) {
			midiChannels[1].noteOff(currentPitchC1);
		}
	}

	// MIDI playing control
	public void stopPlayC2() {
		if (midiInitialized) {
			midiChannels[2].noteOff(currentPitchC2);
		}
	}

	// handle sequencing state changes
	@Override
	protected void receiveStateChanged(ConsistentFeature feature) {
		if (feature == sequencer.cf_currentValue) {
			if (mute)
				return;
			if (!twoVoices) {
				// The previous note is stopped first so each voice sounds one note at a time.
				stopPlayC1();
				playC1(sequencer.cf_currentValue.getValue());
			} else if (twoVoices && sequencer.cf_evenStep.isTrue()) {
				stopPlayC1();
				stopPlayC2();
				playC1(sequencer.cf_currentValue.getValue());
				playC2(sequencer.cf_currentValue2.getValue());
			}
		} else if (feature == sequencer.cf_state) {
			// This runs even when muted.
			stopPlayC1();
			stopPlayC2();
		}
	}
}
