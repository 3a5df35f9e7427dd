/*
 * Exercises the random-numbers form through its Main panel. Each test opens a fresh RandomNumbers
 * frame, then works the parameter fields, sliders, presets, view buttons and transport controls on
 * the event thread through onEdt, sleeping while the sequencer plays. bruteForce is the reference:
 * it runs RndGeneratorLinCon until a value repeats, and the period labels, PeriodFinder and the
 * hyperplane view are checked against it. Sound goes to a WAV file whose path is carried by the
 * stubs.sound.wav property, and one test reads its samples back.
 */
package ch.ethz.inf.csts.modules.randomNumbers;

import static ch.ethz.inf.csts.Frames.settle;
import static ch.ethz.inf.csts.Frames.field;
import static ch.ethz.inf.csts.Frames.find;
import static ch.ethz.inf.csts.Frames.followManualLinks;
import static ch.ethz.inf.csts.Frames.onEdt;
import static ch.ethz.inf.csts.Frames.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ch.ethz.inf.csts.modules.RandomNumbers;

/** Runs with the stand-in sound device of stubs/ on the classpath. */
class RandomNumbersTest {
	/**
	 * A fresh folder for each test; it holds the WAV file the sound output writes.
	 */
	@TempDir
	File dir;
	File wav;
	RandomNumbers frame;
	Main main;

	@BeforeEach
	void open() throws Exception {
		wav = new File(dir, "notes.wav");
		// Set before show() so the path is in place when the frame opens; close() clears it so
		// later tests do not inherit it.
		System.setProperty("stubs.sound.wav", wav.getPath());
		frame = show(RandomNumbers::new);
		main = find(frame.getContentPane(), Main.class);
		settle();
	}

	@AfterEach
	void close() throws Exception {
		// Stop comes first so playback has ended before the frame is disposed.
		onEdt(() -> {
			main.sequencerPanel.getStopBtn().doClick();
			frame.dispose();
		});
		System.clearProperty("stubs.sound.wav");
	}


	/** Period and steps before it, by generating numbers until one comes back. */
	static long[] bruteForce(long a, long c, long m) {
		// seen holds x1, x2, … in order. The first value already in it closes the cycle, so the
		// period is the distance back to that value's index, and the index itself is the number of
		// steps before the cycle. Example: 2x mod 9 from seed 1 gives seen = 2, 4, 8, 7, 5, 1, and
		// the next 2 sits at index 0, giving {6, 0}.
		List<Long> seen = new ArrayList<Long>();
		RndGeneratorLinCon generator = new RndGeneratorLinCon(a, c, m);
		while (true) {
			long x = generator.next();
			int first = seen.indexOf(x);
			if (first >= 0)
				return new long[] { seen.size() - first, first };
			seen.add(x);
		}
	}

	/**
	 * setText alone raises no key event, so a key-released Enter is dispatched on the field;
	 * whatever the field does on Enter then runs as if the user had typed it.
	 */
	static void enter(JTextField field, String text) {
		field.setText(text);
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	}

	@Test
	void parametersFromSlidersFieldsAndPresetsShowThePeriod() throws Exception {
		onEdt(() -> {
			// The default parameters give period 39 with 0 steps before it, so the very first
			// value already lies on the cycle.
			assertEquals("39", main.period.getText());
			assertEquals("0", main.iterTillPeriod.getText());
			enter(main.param1Text, "22");
			enter(main.param2Text, "2");
			enter(main.param3Text, "40");
			// The slider overrides the 40 typed into the field, and the field follows the slider,
			// so the generator ends with m = 56.
			main.param3Slider.setValue(56);
			assertEquals("56", main.param3Text.getText());
		});
		settle();
		long[] expected = bruteForce(22, 2, 56);
		// hyperplanes is a private field of the DrawPanel4Hyperplanes inside inspector1; view()
		// reads it by reflection.
		Hyperplanes hyperplanes = (Hyperplanes) view(main.inspector1, DrawPanel4Hyperplanes.class, "hyperplanes");
		onEdt(() -> {
			assertEquals(expected[0] + "", main.period.getText());
			assertEquals(expected[1] + "", main.iterTillPeriod.getText());
			assertEquals(22, main.param1Slider.getValue());
			// Period 7 after 2 steps: the 16 numbers until the pairs repeat give 8 pairs, each once.
			RndGeneratorLinCon generator = new RndGeneratorLinCon(22, 2, 56);
			assertEquals(8, hyperplanes.points.size());
			// Each point is one consecutive pair from a fresh generator: (x1, x2), (x3, x4), ….
			// The first pair is (24, 26), since 22·1+2 = 24 and 22·24+2 = 530 ≡ 26 mod 56.
			for (Point point : hyperplanes.points)
				assertEquals(List.of(generator.next(), generator.next()), List.of((long) point.x, (long) point.y));
			main.paramSetSelect.setSelectedIndex(1);
		});
		settle();
		long[] preset = bruteForce(125, 0, 8192);
		// A and m of the preset lie beyond the sliders' range, so only the period shows them.
		onEdt(() -> assertEquals(preset[0] + "", main.period.getText()));
	}

	@Test
	void startStepsThroughThePeriodWithTheProgressBar() throws Exception {
		onEdt(() -> {
			main.oneVoiceBtn.doClick();
			// At the slowest tempo only the first number has shown after 300 ms. That number is 41
			// = (50·1 + 70) mod 79, the same first output that generatorFollowsTheRule computes.
			main.sequencerPanel.getTempoSlider().setValue(main.sequencerPanel.getTempoSlider().getMinimum());
			main.sequencerPanel.getStartBtn().doClick();
		});
		Thread.sleep(300);
		onEdt(() -> {
			assertEquals("41", main.currentValue.getText());
			main.sequencerPanel.getStopBtn().doClick();
			main.sequencerPanel.getStartBtn().doClick();
		});
		Thread.sleep(300);
		// Start after Stop plays the sequence again from the seed.
		onEdt(() -> {
			assertEquals("41", main.currentValue.getText());
			main.sequencerPanel.getStopBtn().doClick();
			// At the fastest tempo, 1.5 s runs well into the cycle before the pause.
			main.sequencerPanel.getTempoSlider().setValue(main.sequencerPanel.getTempoSlider().getMaximum());
			main.sequencerPanel.getStartBtn().doClick();
		});
		Thread.sleep(1500);
		onEdt(() -> {
			main.sequencerPanel.getPauseBtn().doClick();
			// The bar's maximum equals the period of the default parameters, 39.
			assertEquals(39, main.sequencerPanel.progressBar.getMaximum());
			assertTrue(main.sequencerPanel.progressBar.getValue() > 0);
			long shown = Long.parseLong(main.currentValue.getText());
			// Every output lies in 0..78 because m is 79.
			assertTrue(shown >= 0 && shown < 79);
			// Start stays enabled after Pause so playback can resume.
			assertTrue(main.sequencerPanel.getStartBtn().isEnabled());
			// With two voices, currentValue shows each step as a pair "x, y", as the pattern below
			// checks.
			main.twoVoicesBtn.doClick();
			main.sequencerPanel.getStartBtn().doClick();
		});
		Thread.sleep(500);
		onEdt(() -> assertTrue(main.currentValue.getText().matches("\\d+, \\d+"), main.currentValue.getText()));
	}

	/**
	 * Finds the first component of panelClass under inspector and returns its named field through
	 * Frames.field; asSubclass throws ClassCastException if panelClass is not a Component.
	 */
	Object view(javax.swing.JPanel inspector, Class<?> panelClass, String field) throws Exception {
		return field(find(inspector, panelClass.asSubclass(java.awt.Component.class)), field);
	}

	@Test
	void instantViewsShowTheWholePeriodAndSlowMotionBuildsThemUp() throws Exception {
		Distribution distribution = (Distribution) view(main.inspector2, DrawPanel4Distribution.class, "distribution");
		Hyperplanes hyperplanes = (Hyperplanes) view(main.inspector1, DrawPanel4Hyperplanes.class, "hyperplanes");
		onEdt(() -> {
			assertTrue(main.instantBtn.isSelected());
			// In instant mode the whole period is binned at once: 39 numbers into 32 intervals, so
			// each interval expects 39/32 ≈ 1.22.
			assertEquals(39, Arrays.stream(distribution.intervals).sum());
			assertEquals(32, distribution.intervals.length);
			assertEquals(39.0 / 32, distribution.expected, 1e-9);
			// Period 39 is odd, so the pairs run through two periods.
			assertEquals(39, hyperplanes.points.size());

			main.slowMotionBtn.doClick();
			// Slow motion empties both views, which then refill as numbers play.
			assertEquals(0, hyperplanes.points.size());
			assertEquals(0, distribution.numberCount);
			main.sequencerPanel.getTempoSlider().setValue(main.sequencerPanel.getTempoSlider().getMaximum());
			main.sequencerPanel.getStartBtn().doClick();
		});
		Thread.sleep(1500);
		onEdt(() -> main.sequencerPanel.getPauseBtn().doClick());
		Thread.sleep(100);
		onEdt(() -> {
			// Past one period the counts stay, and the marker still follows the number played.
			assertEquals(39, distribution.numberCount);
			assertEquals(39, hyperplanes.points.size());
			assertEquals(distribution.sequencer.cf_currentValue.getValue(), distribution.lastNumber);
			// A number's interval scales 0..78 onto 32 bins with integer division, e.g. 41·32/79 =
			// 1312/79 = 16.
			assertEquals(distribution.lastNumber * 32 / 79, distribution.lastInterval);
			main.sequencerPanel.getStopBtn().doClick();
			main.instantBtn.doClick();
		});
		settle();
		// Switching back to instant mode after Stop counts the full period again.
		onEdt(() -> assertEquals(39, distribution.numberCount));
	}

	@Test
	void eachNumberIsPlayedAsANoteAndTheTabsSwitchTheVoices() throws Exception {
		onEdt(() -> {
			assertTrue(main.twoVoicesBtn.isSelected());
			// Selecting tab 1 turns on one voice and tab 0 turns on two voices.
			main.inspectorPanel.setSelectedIndex(1);
			assertTrue(main.oneVoiceBtn.isSelected());
			main.inspectorPanel.setSelectedIndex(0);
			assertTrue(main.twoVoicesBtn.isSelected());
			main.sequencerPanel.getStartBtn().doClick();
		});
		Thread.sleep(1500);
		onEdt(() -> main.sequencerPanel.getStopBtn().doClick());
		int loudest = 0;
		try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
			// Skips the 44-byte header of a canonical WAV file and reads the rest as 16-bit
			// little-endian samples.
			byte[] samples = new byte[(int) in.length() - 44];
			in.seek(44);
			in.readFully(samples);
			// The low byte is masked to 0..255 and the high byte is shifted up with its sign, then
			// the pair is cast to short: bytes 0x18, 0xFC give 0xFC18 = -1000.
			for (int i = 0; i + 1 < samples.length; i += 2)
				loudest = Math.max(loudest, Math.abs((short) ((samples[i] & 0xff) | (samples[i + 1] << 8))));
		}
		// An amplitude above 1000, out of a full scale of 32767, shows the notes were actually
		// sounded.
		assertTrue(loudest > 1000, "loudest sample " + loudest);
	}

	@Test
	void manualLinksOutlineTheirControls() throws Exception {
		// These six names must be among those that followManualLinks returns.
		assertTrue(followManualLinks(frame, main).containsAll(List.of("startBtn", "param1Slider", "paramSetSelect",
				"period", "inspectorPanel", "oneVoiceBtn")));
	}

	@Test
	void periodFinderAgreesWithTheSequence() {
		PeriodFinder finder = new PeriodFinder();
		// Covers every modulus 1..24 with every multiplier and every third increment, including a
		// = 0, a = 1 and multipliers whose sequences run a lead-in before the cycle.
		for (long m = 1; m <= 24; m++)
			for (long a = 0; a < m; a++)
				for (long c = 0; c < m; c += 3) {
					finder.find(new RndGeneratorLinCon(a, c, m));
					long[] expected = bruteForce(a, c, m);
					assertEquals(expected[0], finder.getPeriodLength(), a + "," + c + "," + m);
					assertEquals(expected[1], finder.getIterationsTillPeriod(), a + "," + c + "," + m);
				}
		// x -> 2x mod 9 runs 1, 2, 4, 8, 7, 5 from seed 1, but 3, 6 from seed 3.
		RndGeneratorLinCon seeded = new RndGeneratorLinCon(2, 0, 9);
		seeded.setSeed(3);
		finder.find(seeded);
		assertEquals(2, finder.getPeriodLength());
	}

	@Test
	void generatorFollowsTheRuleAndKeepsMPositive() {
		RndGeneratorLinCon generator = new RndGeneratorLinCon(50, 70, 79);
		// (50·1 + 70) mod 79 = 41, so the seed is 1; the next value is 50·41 + 70 = 2120 ≡ 66.
		assertEquals((50 * 1 + 70) % 79, generator.next());
		assertEquals((50 * 41 + 70) % 79, generator.next());
		// reset() returns to the seed, so the first output is 41 again.
		generator.reset();
		assertEquals(41, generator.next());
		// Parameter index 2 is m. A requested 0 is stored as 1, and every value mod 1 is 0.
		generator.setParam(2, 0);
		assertEquals(1, generator.getParam(2));
		assertEquals(0, generator.next());
	}
}
