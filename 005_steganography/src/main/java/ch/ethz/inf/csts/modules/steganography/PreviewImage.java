package ch.ethz.inf.csts.modules.steganography;

import java.awt.Color;

public final class PreviewImage extends ClientImage {

	private static final long serialVersionUID = 45L;

	private ClientImage refImage;

	private DecodeMixer decodeMixer;

	public PreviewImage() {
		super();
	}

	@Override
	protected void firstStep() {
		// refImage and decodeMixer must be set before this runs; the output takes the reference
		// image's size.
		newImage(refImage.getImageWidth(), refImage.getImageHeight());
		extract_secret();
		repaint();
	}

	/**
	 * Extracts the hidden secret image from the reference image.
	 */
	private void extract_secret() {

		// Check whether the reference image has been defined and stop if
		// not
		if (refImage == null) {
			return;
		}

		// Extract the hidden secret image. This is done by checking for each
		// pixel whether its two neighbors (in x and y direction) hold the
		// same information. If yes, the pixel is set to white, otherwise
		// black.
		for (int y = 0; y < ymax - 1; y++) {
			// Both loops stop one short of the edge because each pixel is compared with its
			// neighbours at x + 1 and y + 1.
			for (int x = 0; x < xmax - 1; x++) {
				Color colorRightNeighbor = new Color(refImage.getPixel(x, y));
				Color colorNeighbor = new Color(refImage.getPixel(x + 1, y));
				Color colorUpperNeighbor = new Color(refImage
						.getPixel(x, y + 1));
				// In average mode the pixel is compared with the average colour around it, and the
				// test against the upper neighbour is skipped.
				if (decodeMixer.getAverage()) {
					// When the average checkbox is checked, the average
					// neighbor color is used
					colorRightNeighbor = new Color(refImage.getPixel(x, y));
					colorNeighbor = refImage.getAverageColor(x, y);
				}
				if (isInformationAverage(colorNeighbor, colorRightNeighbor)
						|| (!decodeMixer.getAverage() && isInformationAverage(
								colorUpperNeighbor, colorRightNeighbor))) {
					setPixel(x, y, 16777215); // white
				} else {
					setPixel(x + 1, y, 0); // black
				}
			}
		}

	}

	/**
	 * Computes whether two colors can be assumed to hold the same information
	 * based on the difference in saturation and in brightness between the two
	 * colors.
	 */
	private boolean isInformationAverage(Color colorCover, Color colorStego) {
		float[] hsbvals = new float[3];

		float secretHue = 1;
		float secretSaturation = 1;
		float secretBrightness = 1;
		// Must match the invert setting used when encoding, since it decides whether the secret
		// value was 1 or 0.
		if (decodeMixer.getInvert()) {
			secretHue = 0;
			secretSaturation = 0;
			secretBrightness = 0;
		}
		Color.RGBtoHSB(colorCover.getRed(), colorCover.getGreen(),
				colorCover.getBlue(), hsbvals);
		float coverHue = hsbvals[0];
		float coverSaturation = hsbvals[1];
		float coverBrightness = hsbvals[2];
		Color.RGBtoHSB(colorStego.getRed(), colorStego.getGreen(),
				colorStego.getBlue(), hsbvals);
		float stegoHue = hsbvals[0];
		float stegoSaturation = hsbvals[1];
		float stegoBrightness = hsbvals[2];
		// Each multiplier inverts the encoding mix, stego = cover + p/100 * (secret - cover).
		// Example: cover saturation 0.4, secret 1 and stego 0.46 give p = 10.
		int multiplierHue = Math.round(100 * (stegoHue - coverHue)
				/ (secretHue - coverHue));
		int multiplierSaturation = Math.round(100
				* (stegoSaturation - coverSaturation)
				/ (secretSaturation - coverSaturation));
		int multiplierBrightness = Math.round(100
				* (stegoBrightness - coverBrightness)
				/ (secretBrightness - coverBrightness));
		int delta = decodeMixer.getDelta();
		// A pixel matches only when both recovered percentages lie within delta of the slider
		// values.
		if (multiplierSaturation >= decodeMixer.getSecretSaturation() - delta
				&& multiplierSaturation <= decodeMixer.getSecretSaturation()
						+ delta
				&& multiplierBrightness >= decodeMixer.getSecretBrightness()
						- delta
				&& multiplierBrightness <= decodeMixer.getSecretBrightness()
						+ delta) {
			return true;
		} else {
			return false;
		}

	}

	public void update() {
		newImage(refImage.getImageWidth(), refImage.getImageHeight());
		extract_secret();
		repaint();
		updateObservers();
	}

	void setClientImageReference(ClientImage refImage) {
		this.refImage = refImage;
	}

	void setDecodeMixer(DecodeMixer decodeMixer) {
		this.decodeMixer = decodeMixer;
	}

}
