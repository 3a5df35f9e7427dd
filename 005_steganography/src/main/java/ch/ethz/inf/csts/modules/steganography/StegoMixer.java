/*
 * Connects the mixer's save button, checkboxes and sliders to the stego image panel. Each control
 * change ends in update, which recomputes the stego image and notifies this mixer's own observers.
 * The getters read the widgets directly, so StegoImage always mixes with the current settings.
 * Observer bookkeeping is handed to PublisherImpl. Until initialize supplies a cover and a secret,
 * recomputing returns early and leaves the image as it is.
 */
package ch.ethz.inf.csts.modules.steganography;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StegoMixer extends
		ch.ethz.inf.csts.modules.steganography.gui.StegoMixer implements
		ChangeListener, Observer, Publisher {

	protected PublisherImpl publisherImpl;

	public StegoMixer() {
		publisherImpl = new PublisherImpl();

		btnSaveImage.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				saveImage();
			}
			
		});

		chkRaster.addChangeListener(this);
		chkAverage.addChangeListener(this);
		chkOverwrite.addChangeListener(this);
		chkInvert.addChangeListener(this);
		sldSaturation.addChangeListener(this);
		// If the slider is not already at 10, this setValue fires stateChanged and so runs update
		// while the panel still has no cover or secret.
		sldSaturation.setValue(10);
		sldBrightness.addChangeListener(this);
		sldBrightness.setValue(10);

	}

	private void saveImage() {
		ImageFileDialog imageFileDialog = new ImageFileDialog(getParent());
		imageFileDialog.saveImage(pnlStegoImage.getBufferedImage());

	}

	@Override
	public void stateChanged(ChangeEvent e) {
		update();
	}

	@Override
	public synchronized void update() {
		pnlStegoImage.update();
		updateObservers();
	}

	public void initialize(ClientImage cover, ClientImage secret) {
		pnlStegoImage.initialize(this, cover, secret);
		// Builds the first combined image right after the references are set, before any control
		// changes.
		pnlStegoImage.firstStep();
	}

	public void setCoverImage(ClientImage cover) {
		pnlStegoImage.setCoverImage(cover);
	}

	public void setSecretImage(ClientImage secret) {
		pnlStegoImage.setSecretImage(secret);
	}

	@Override
	public void registerObserver(Observer o) {
		publisherImpl.registerObserver(o);
	}

	@Override
	public void updateObservers() {
		publisherImpl.updateObservers();
	}

	public ClientImage getStegoImage() {
		return pnlStegoImage;
	}

	public int getSecretSaturation() {
		// Used as a percentage in StegoImage: merged = (cover * (100 - p) + secret * p) / 100. So
		// p = 10, with a cover saturation of 0.5 and a secret of 1, gives 0.55.
		return sldSaturation.getValue();
	}

	public int getSecretBrightness() {
		return sldBrightness.getValue();
	}

	public void setSecretSaturation(int saturation) {
		sldSaturation.setValue(saturation);
		update();
	}

	public void setSecretBrightness(int brightness) {
		sldBrightness.setValue(brightness);
		update();
	}

	public boolean getRaster() {
		return chkRaster.isSelected();
	}

	public void setRaster(boolean raster) {
		chkRaster.setSelected(raster);
		update();
	}

	public boolean getAverage() {
		return chkAverage.isSelected();
	}

	public void setAverage(boolean average) {
		chkAverage.setSelected(average);
		update();
	}

	public boolean getOverwrite() {
		return chkOverwrite.isSelected();
	}

	public void setOverwrite(boolean overwrite) {
		chkOverwrite.setSelected(overwrite);
		update();
	}

	public boolean getInvert() {
		return chkInvert.isSelected();
	}

	public void setInvert(boolean invert) {
		chkInvert.setSelected(invert);
		update();
	}

}
