/*
 * Keeps the image as loaded apart from the pixels shown, and rebuilds the shown pixels from it on
 * each update by applying contrast, then saturation and brightness, to every original pixel. The
 * three setters only store a value and raise the changed flag, so nothing is visible until update
 * runs, which then repaints and notifies observers.
 */
package ch.ethz.inf.csts.modules.steganography;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public final class OriginalImage extends ClientImage {

	private static final long serialVersionUID = 44L;

	/**
	 * Sized from xmax and ymax when the object is built; initialize re-creates it so its size
	 * follows the current xmax and ymax.
	 */
	BufferedImage originalImage = new BufferedImage(xmax, ymax,
			BufferedImage.TYPE_INT_RGB);

	public OriginalImage() {
		super();
	}

	@Override
	public void initialize(int x, int y) {
		super.initialize(x, y);
		originalImage = new BufferedImage(xmax, ymax,
				BufferedImage.TYPE_INT_RGB);
	}

	@Override
	protected void firstStep() {

	}

	@Override
	public void setImage(BufferedImage bufferedImage) {
		super.setImage(bufferedImage);
		// Every pixel that update reads comes from this reference, so update expects it to be at
		// least xmax by ymax.
		originalImage = bufferedImage;
	}

	public void loadFromFile(String imageFileName) throws IOException {
		if (imageFileName.isEmpty()) {
			// An empty name reads no file and gives a blank 180 by 180 image instead.
			newImage(180, 180);
		} else {
			// Read the whole image
			URL imageURL = new File("./images/" + imageFileName).toURI().toURL();
			setImage(ImageIO.read(imageURL));
		}
		repaint();
	}

	private int contrast = 128;
	private int saturation = 0;
	private int brightness = 0;
	public boolean changed = false;

	public void setContrast(int c) {
		// Contrast is divided by 128 in update, so the default 128 leaves colors as they are.
		contrast = c;
		changed = true;
	}

	public void setSaturation(int s) {
		saturation = s;
		changed = true;
	}

	public void setBrightness(int b) {
		brightness = b;
		changed = true;
	}

	/**
	 * Rebuilds the displayed image from the original image by applying the
	 * current contrast, saturation and brightness settings.
	 */
	public void update() {
		float[] hsbvals = new float[3];

		for (int y = 0; y < ymax; y++) {

			for (int x = 0; x < xmax; x++) {
				int rgb = originalImage.getRGB(x, y);
				int red = rgb & 0xff0000;
				red = red >> 16;
				int green = rgb & 0xff00;
				green = green >> 8;
				int blue = rgb & 0xff;

				Color.RGBtoHSB(red, green, blue, hsbvals);

				// Contrast
				float c = contrast / (float) 128;
				// Each channel is stretched around 127. With contrast 192, c is 1.5: red 200
				// becomes 236, and red 20 gives -33.5, which the cast truncates to -33 and the
				// clamp below raises to 0.
				red = (int) (127 + c * (red - 127));
				green = (int) (127 + c * (green - 127));
				blue = (int) (127 + c * (blue - 127));
				if (red > 255) red = 255;
				if (red < 0) red = 0;
				if (green > 255) green = 255;
				if (green < 0) green = 0;
				if (blue > 255) blue = 255;
				if (blue < 0) blue = 0;

				Color.RGBtoHSB(red, green, blue, hsbvals);

				// Saturation
				hsbvals[1] = hsbvals[1] + saturation / 100.0F;
				if (hsbvals[1] > 1) {
					hsbvals[1] = 1;
				}
				if (hsbvals[1] < 0) {
					hsbvals[1] = 0;
				}

				// Brightness
				hsbvals[2] = hsbvals[2] + brightness / 100.0F;
				if (hsbvals[2] > 1) {
					hsbvals[2] = 1;
				}
				if (hsbvals[2] < 0) {
					hsbvals[2] = 0;
				}

				int newrgb = Color.HSBtoRGB(hsbvals[0], hsbvals[1], hsbvals[2]);

				// The setters only set changed to true, so once any of them has run, the adjusted
				// pixels are shown.
				if (changed) {
					setPixel(x, y, newrgb);
				} else {
					// When nothing is changed, display the original pixel so
					// that the user sees nothing new
					setPixel(x, y, rgb);
				}

			}

		}

		repaint();
		updateObservers();

	}

}
