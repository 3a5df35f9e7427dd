package ch.ethz.inf.csts.modules.steganography;

import java.awt.Color;

public final class StegoImage extends ClientImage {

	private static final long serialVersionUID = 498547L;

	private StegoMixer stegoMixer;
	private ClientImage cover;
	private ClientImage secret;

	public void setSecretImage(ClientImage secret) {
		this.secret = secret;
	}

	public void setCoverImage(ClientImage cover) {
		this.cover = cover;
	}

	public void initialize(StegoMixer stegoMixer, ClientImage cover,
			ClientImage secret) {
		this.stegoMixer = stegoMixer;
		this.cover = cover;
		this.secret = secret;
	}

	public void setStegoMixer(StegoMixer stegoMixer) {
		this.stegoMixer = stegoMixer;
	}

	@Override
	protected void firstStep() {
		combineImages();
		repaint();
	}

	private void combineImages() {

		float[] hsbvals = new float[3];

		if (cover == null || secret == null) {
			return; // at least one of the images is not defined yet
		}

		// Create the destination image with the same dimensions as the
		// cover image
		ClientImage source = cover;
		// The secret is read at the cover's coordinates, so it must be at least as large as the
		// cover; stegoMixer must be set as well.
		newImage(cover.getImageWidth(), cover.getImageHeight());
		int rgb_original = 0;

		// When overwriting, copy the cover image into this image and read
		// the source pixels from this image instead of the cover image
		if (stegoMixer.getOverwrite()) {
			// With overwrite on, pixels are read from this image while it is written, so averages
			// include neighbours above and to the left that were already mixed.
			copyImage(cover);
			source = this;
		}

		for (int y = 0; y < ymax; y++) {
			for (int x = 0; x < xmax; x++) {
				rgb_original = source.getPixel(x, y); // pixel of the source image
				// With raster on, only pixels with even x and even y, one in four, can carry the
				// secret; a secret pixel must be exactly white.
				if ((x % 2 == 0 && y % 2 == 0 || !stegoMixer
						.getRaster())
						&& secret.getPixel(x, y) == Color.WHITE.getRGB()) {
					// This pixel carries the hidden secret image: its
					// saturation and brightness are mixed with the secret
					// values by the chosen percentages. With the raster
					// option only every second pixel in each direction is used.
					Color colorCover = null;
					if (stegoMixer.getAverage()) {
						colorCover = source.getAverageColor(x, y);
					} else {
						colorCover = new Color(rgb_original);
					}
					float secretHue = 1;
					float secretSaturation = 1;
					float secretBrightness = 1;
					// Invert mixes towards 0 instead of 1; the decoder must use the same setting.
					if (stegoMixer.getInvert()) {
						secretHue = 0;
						secretSaturation = 0;
						secretBrightness = 0;
					}
					Color.RGBtoHSB(colorCover.getRed(), colorCover.getGreen(),
							colorCover.getBlue(), hsbvals);
					float coverHue = hsbvals[0];
					float coverSaturation = hsbvals[1];
					float coverBrightness = hsbvals[2];
					float mergedHue = coverHue;
					// Example: cover saturation 0.4 with slider 10 gives (0.4 * 90 + 1 * 10) / 100
					// = 0.46. Hue stays that of the cover.
					float mergedSaturation = (coverSaturation
							* (100 - stegoMixer
									.getSecretSaturation()) + secretSaturation
							* stegoMixer.getSecretSaturation()) / 100;
					float mergedBrightness = (coverBrightness
							* (100 - stegoMixer
									.getSecretBrightness()) + secretBrightness
							* stegoMixer.getSecretBrightness()) / 100;
					setPixel(x, y, Color.getHSBColor(mergedHue,
							mergedSaturation, mergedBrightness).getRGB());

				} else {

					// This pixel is not highlighted, keep it as is
					setPixel(x, y, rgb_original);

				}

			}
		}
	}

	public void update() {
		combineImages();
		repaint();
		updateObservers();
	}

}
