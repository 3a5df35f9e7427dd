/*
 * Exercises the steganography module end to end. It hides a message in a cover image, saves the
 * stego image through the file chooser, reopens it in the decoder, checks the challenge answer,
 * and checks the per-pixel rules of StegoMixer and DecodeMixer on tiny solid images.
 * useFileChooser answers dialogs from the test thread while the button's click runs through
 * invokeLater; everything else runs on the event thread through onEdt. whitePixels judges recovery
 * by splitting the preview's white pixels into those near the secret text and the rest.
 */
package ch.ethz.inf.csts.modules.steganography;

import static ch.ethz.inf.csts.Frames.find;
import static ch.ethz.inf.csts.Frames.followManualLinks;
import static ch.ethz.inf.csts.Frames.onEdt;
import static ch.ethz.inf.csts.Frames.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ch.ethz.inf.csts.modules.Steganography;

class SteganographyTest {
	@TempDir
	File dir;
	Steganography frame;
	Main main;

	@BeforeEach
	void open() throws Exception {
		frame = show(Steganography::new);
		main = find(frame.getContentPane(), Main.class);
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> frame.dispose());
	}

	/** Presses the button, then answers the file chooser it opens with the given file. */
	static void useFileChooser(JButton button, File file) throws Exception {
		// invokeLater is used rather than onEdt because the chooser dialog is modal, so the click
		// does not return while it is open; the test thread stays free to find and answer it.
		SwingUtilities.invokeLater(button::doClick);
		JFileChooser chooser = null;
		// Polls every 100 ms, up to 100 times (about 10 s), for a showing dialog that contains a
		// JFileChooser.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					chooser = find(((JDialog) w).getContentPane(), JFileChooser.class);
		}
		assertNotNull(chooser, "file chooser");
		JFileChooser shown = chooser;
		onEdt(() -> {
			// The user picks the file type that matches the name, as the save dialog asks.
			for (FileFilter filter : shown.getChoosableFileFilters())
				if (filter.accept(file) && filter != shown.getAcceptAllFileFilter())
					shown.setFileFilter(filter);
			shown.setSelectedFile(file);
			// approveSelection closes the dialog, so the button handler goes on with the chosen
			// file.
			shown.approveSelection();
		});
		// The empty task returns only after the events queued before it on the event thread have
		// run.
		onEdt(() -> {});
	}

	/**
	 * The white pixels of the preview: [0] those within two pixels of the secret text, [1] the
	 * others. The decoder finds the text where its strokes meet the cover.
	 */
	static int[] whitePixels(ClientImage preview, ClientImage secret) {
		// white[0] counts pixels near the text and white[1] the rest. Pixels are compared as exact
		// ARGB ints, so an almost-white pixel counts in neither.
		int[] white = new int[2];
		for (int y = 0; y < preview.getImageHeight(); y++)
			for (int x = 0; x < preview.getImageWidth(); x++)
				if (preview.getPixel(x, y) == Color.WHITE.getRGB())
					white[nearText(secret, x, y) ? 0 : 1]++;
		return white;
	}

	static boolean nearText(ClientImage secret, int x, int y) {
		// Searches a 5×5 window centred on (x, y), clipped at the edges: at (0, 0) only the 3×3
		// corner 0..2 is searched.
		for (int sy = Math.max(0, y - 2); sy <= Math.min(secret.getImageHeight() - 1, y + 2); sy++)
			for (int sx = Math.max(0, x - 2); sx <= Math.min(secret.getImageWidth() - 1, x + 2); sx++)
				if (secret.getPixel(sx, sy) == Color.WHITE.getRGB())
					return true;
		return false;
	}

	static void assertRecovered(DecodeMixer decoder, ClientImage secret) {
		int[] white = whitePixels(decoder.previewImage, secret);
		// Needs at least 101 white pixels near the text and fewer than a tenth as many elsewhere;
		// e.g. 500 near allows at most 49 elsewhere.
		assertTrue(white[0] > 100 && white[1] < white[0] / 10, white[0] + " near the text, " + white[1] + " elsewhere");
	}

	@Test
	void hideAMessageSaveTheStegoImageAndRecoverItInTheDecoder() throws Exception {
		onEdt(() -> {
			// false keeps the list from scrolling to the selected entry.
			main.encodeImageSelector.lstImages.setSelectedValue("sky.png", false);
			main.codeDefiner.setSecretMessage("HIDDEN");
			main.encodeStegoMixer.setSecretSaturation(20);
			main.encodeStegoMixer.setSecretBrightness(20);
			// The coupled decoder beside the mixer shows the message.
			main.encodeDecodeMixer.chkCouple.setSelected(true);
			assertRecovered(main.encodeDecodeMixer, main.codeDefiner.getSecretImage());
		});
		File stego = new File(dir, "stego.png");
		useFileChooser(main.encodeStegoMixer.btnSaveImage, stego);
		BufferedImage saved = ImageIO.read(stego);
		assertEquals(240, saved.getWidth());

		// Reopening the saved file in the Decode tab checks the round trip through PNG, which
		// keeps exact pixel values.
		useFileChooser(main.decodeImageSelector.btnOpenImage, stego);
		onEdt(() -> {
			main.decodeDecodeMixer.setSecretSaturation(20);
			main.decodeDecodeMixer.setSecretBrightness(20);
			assertRecovered(main.decodeDecodeMixer, main.codeDefiner.getSecretImage());
			// With the wrong settings the message does not show.
			main.decodeDecodeMixer.setSecretSaturation(70);
			// Index 0 must be zero: not one white pixel lands near the text.
			assertEquals(0, whitePixels(main.decodeDecodeMixer.previewImage, main.codeDefiner.getSecretImage())[0]);
		});
		File preview = new File(dir, "preview.png");
		useFileChooser(main.decodeDecodeMixer.btnSaveImage, preview);
		assertEquals(240, ImageIO.read(preview).getWidth());
	}

	@Test
	void openingALargerImageResizesTheImagesThatFollowIt() throws Exception {
		File big = new File(dir, "big.png");
		// A blank 400×300 image, larger than the 240-pixel images checked in the other tests.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", big);
		useFileChooser(main.encodeImageSelector.btnOpenImage, big);
		onEdt(() -> {
			// After the slider change, the stego, secret and preview images all take the cover's
			// 400×300 size.
			main.encodeStegoMixer.sldSaturation.setValue(40);
			assertEquals(400, main.encodeStegoMixer.getStegoImage().getImageWidth());
			assertEquals(400, main.codeDefiner.getSecretImage().getImageWidth());
			assertEquals(300, main.encodeDecodeMixer.previewImage.getImageHeight());
		});
	}

	@Test
	void challengeIsCorrectOnlyForTheHiddenSentence() throws Exception {
		// challenge and secretMessage are private, so reflection reads the sentence to answer
		// with.
		Field challengeField = Main.class.getDeclaredField("challenge");
		challengeField.setAccessible(true);
		Field messageField = Challenge.class.getDeclaredField("secretMessage");
		messageField.setAccessible(true);
		onEdt(() -> {
			main.btnGenerateChallenge.doClick();
			try {
				String secret = (String) messageField.get(challengeField.get(main));
				// Subject, verb and object; the object may be two words, as in "no one".
				assertTrue(secret.matches("\\S+ \\S+ \\S+( \\S+)?"), secret);
				// One extra character must fail, because only the exact sentence counts; each
				// check leaves just one of the two labels visible.
				main.txtInputSolution.setText(secret + "!");
				main.btnCheckSolution.doClick();
				assertTrue(main.lblIncorrect.isVisible());
				assertFalse(main.lblCorrect.isVisible());
				main.txtInputSolution.setText(secret);
				main.btnCheckSolution.doClick();
				assertTrue(main.lblCorrect.isVisible());
				assertFalse(main.lblIncorrect.isVisible());
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			// The challenge image is 240 pixels wide, like the saved stego image above.
			assertEquals(240, main.challengeStegoImage.getImageWidth());
		});
	}

	@Test
	void manualLinksOutlineTheirControls() throws Exception {
		// Exactly 11 links lead to controls in this module.
		assertEquals(11, followManualLinks(frame, main).size());
	}

	/**
	 * Builds a w×h OriginalImage filled with a single colour.
	 */
	static OriginalImage image(int w, int h, Color color) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				image.setRGB(x, y, color.getRGB());
		OriginalImage result = new OriginalImage();
		result.setImage(image);
		return result;
	}

	/**
	 * Returns hue, saturation and brightness of an RGB int, each in 0..1.
	 */
	static float[] hsb(int rgb) {
		Color c = new Color(rgb);
		return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
	}

	@Test
	void stegoAndPreviewBitRules() throws Exception {
		onEdt(() -> {
			// The cover (60, 90, 120) has saturation (120-60)/120 = 0.5 and brightness 120/255 ≈
			// 0.47.
			OriginalImage cover = image(6, 6, new Color(60, 90, 120));
			OriginalImage secret = image(6, 6, Color.BLACK);
			secret.setPixel(2, 2, Color.WHITE.getRGB());
			secret.setPixel(3, 3, Color.WHITE.getRGB());
			StegoMixer mixer = new StegoMixer();
			// With Overwrite and Average off, each pixel is mixed on its own, without its
			// neighbours.
			mixer.chkOverwrite.setSelected(false);
			mixer.chkAverage.setSelected(false);
			mixer.initialize(cover, secret);
			mixer.setSecretSaturation(50);
			mixer.setSecretBrightness(50);
			ClientImage stego = mixer.getStegoImage();
			float[] plain = hsb(cover.getPixel(0, 0));
			float[] mixed = hsb(stego.getPixel(2, 2));
			// At 50 %, a white secret pixel moves the cover halfway to full: saturation 0.5 → 0.75
			// and brightness 0.47 → ≈ 0.735.
			assertEquals(plain[1] / 2 + 0.5f, mixed[1], 0.01f);
			assertEquals(plain[2] / 2 + 0.5f, mixed[2], 0.01f);
			// Where the secret is black, the cover pixel is kept unchanged.
			assertEquals(cover.getPixel(1, 2), stego.getPixel(1, 2));

			DecodeMixer decoder = new DecodeMixer();
			decoder.initialize(stego);
			decoder.chkAverage.setSelected(false);
			decoder.setSecretSaturation(50);
			decoder.setSecretBrightness(50);
			// With the same 50/50 settings, the decoder shows white where the message was hidden
			// and black elsewhere.
			assertEquals(Color.WHITE.getRGB(), decoder.previewImage.getPixel(2, 2));
			assertEquals(Color.BLACK.getRGB(), decoder.previewImage.getPixel(1, 1));

			// Invert mixes towards black, and only the inverting decoder finds it.
			mixer.setInvert(true);
			mixed = hsb(stego.getPixel(2, 2));
			// Mixing towards black halves the brightness: 0.47 → ≈ 0.235.
			assertEquals(plain[2] / 2, mixed[2], 0.01f);
			decoder.setSecretSaturation(50);
			assertEquals(Color.BLACK.getRGB(), decoder.previewImage.getPixel(2, 2));
			decoder.chkInvert.setSelected(true);
			assertEquals(Color.WHITE.getRGB(), decoder.previewImage.getPixel(2, 2));

			// Average mixes the neighbours' colour; with Overwrite the neighbours already mixed count.
			mixer.setInvert(false);
			mixer.setAverage(true);
			int separate = stego.getPixel(3, 3);
			mixer.setOverwrite(true);
			assertFalse(separate == stego.getPixel(3, 3));

			// A brightness maximum below 10 still gets its tick labels.
			decoder.setMaxSecretBrightness(5);
		});
	}
}
