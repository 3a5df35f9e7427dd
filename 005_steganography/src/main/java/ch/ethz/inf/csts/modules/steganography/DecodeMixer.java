package ch.ethz.inf.csts.modules.steganography;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * DecodeMixer: Extracts steganography messages from images. 
 * 
 */
public class DecodeMixer extends ch.ethz.inf.csts.modules.steganography.gui.DecodeMixer implements Observer,
		ChangeListener
	{
		/**
		 * StegoMixer object to publish in coupled mode.
		 */
		private StegoMixer stegoMixer = null;

		/**
		 * ImageSelector to publish in decode mode.
		 */
		private ImageSelector imageSelector = null;

		/**
		 * Initialized flag to detect call of initialize().
		 */
		private boolean initialized = false;

		/**
		 * Update-in-progress flag (currently unused).
		 */
		private boolean updating = false;

		/**
		 * Constructor. Adds ActionListener to Save button and ChangeListener to each
		 * control of the dialog.
		 */
		public DecodeMixer()
			{
				btnSaveImage.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
							{
								saveImage();
							}
					});
				sldSaturation.addChangeListener(this);
				sldBrightness.addChangeListener(this);
				spnDelta.addChangeListener(this);
				chkCouple.addChangeListener(this);
				chkAverage.addChangeListener(this);
				chkInvert.addChangeListener(this);
				chkCouple.setVisible(false); // hide "couple" checkbox in decode mode
				// This fires stateChanged already. Since initialized is still false, update() only
				// sets the slider state and repaints.
				spnDelta.setValue(2); // initialize delta
			}

		/**
		 * Initialize DecodeMixer for coupled mode.
		 * @param stegoMixer reference to StegoMixer class
		 */
		public void initialize(StegoMixer stegoMixer)
			{
				this.stegoMixer = stegoMixer;
				this.stegoMixer.registerObserver(this);
				// Coupling reads stegoMixer, which only this initializer sets. The other
				// initializers keep the box unchecked and hidden.
				chkCouple.setVisible(true); // show "couple" checkbox
				previewImage.setClientImageReference(stegoMixer.getStegoImage());
				previewImage.setDecodeMixer(this);
				previewImage.firstStep();
				// Set last, so update() leaves the preview alone until it holds an image
				// reference.
				initialized = true;
			}

		/**
		 * Initialize DecodeMixer for decode mode.
		 * @param imageSelector reference to ImageSelector class
		 */
		public void initialize(ImageSelector imageSelector)
			{
				this.imageSelector = imageSelector;
				this.imageSelector.registerObserver(this);
				chkCouple.setSelected(false); // couple checkbox is always unchecked in decode mode
				chkCouple.setVisible(false); // hide "couple" checkbox
				previewImage.setClientImageReference(imageSelector.getSelectedImage());
				previewImage.setDecodeMixer(this);
				previewImage.firstStep();
				initialized = true;
			}

		/**
		 * Initialize DecodeMixer for decode mode, however by specifying the underlying clientImage.
		 * This method is not ideal for Observer pattern.
		 * @param clientImage image to decode
		 */
		public void initialize(ClientImage clientImage)
			{
				chkCouple.setSelected(false); // couple checkbox is always unchecked in decode mode
				chkCouple.setVisible(false); // hide "couple" checkbox
				previewImage.setClientImageReference(clientImage);
				previewImage.setDecodeMixer(this);
				previewImage.firstStep();
				initialized = true;
			}

		/**
		 * Save preview image to a file.
		 */
		private void saveImage()
			{
				// The parent component is used to place the dialog.
				ImageFileDialog imageFileDialog = new ImageFileDialog(getParent());
				imageFileDialog.saveImage(previewImage.getBufferedImage());
			}

		/**
		 * @see Observer#update()
		 */
		@Override
		public synchronized void update()
			{
				// While coupled, the sliders are disabled and mirror the stego mixer's values.
				sldSaturation.setEnabled(!chkCouple.isSelected());
				sldBrightness.setEnabled(!chkCouple.isSelected());
				if (initialized)
					{
						if (chkCouple.isSelected())
							{
								// setValue fires stateChanged, which re-enters update() on the
								// same thread. The monitor is reentrant, and the slider fires only
								// when its value actually changes, so the recursion ends.
								sldSaturation.setValue(stegoMixer.getSecretSaturation());
								sldBrightness.setValue(stegoMixer.getSecretBrightness());
							}
						previewImage.update();
					}
				repaint();
			}

		/**
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		@Override
		public void stateChanged(ChangeEvent e)
			{
				update();
			}

		/**
		 * Get secret saturation value.
		 * @return secret saturation value
		 */
		public int getSecretSaturation()
			{
				return sldSaturation.getValue();
			}

		/**
		 * Get secret brightness value.
		 * @return secret brightness value
		 */
		public int getSecretBrightness()
			{
				return sldBrightness.getValue();
			}

		/**
		 * Set secret saturation value.
		 * @param saturation secret saturation value
		 */
		public void setSecretSaturation(int saturation)
			{
				sldSaturation.setValue(saturation);
				// Called explicitly because setValue fires no change event when the value is
				// unchanged, and the preview must still update.
				update();
			}

		/**
		 * Set secret brightness value.
		 * @param brightness secret brightness value
		 */
		public void setSecretBrightness(int brightness)
			{
				sldBrightness.setValue(brightness);
				update();
			}

		/**
		 * Get delta factor.
		 * @return delta factor
		 */
		public int getDelta()
			{
				// Parses the spinner value's text, so the model must hold whole numbers.
				return new Integer(spnDelta.getValue().toString());
			}

		/**
		 * Set delta factor.
		 * @param delta delta factor
		 */
		public void setDelta(int delta)
			{
				spnDelta.setValue(delta);
				update();
			}

		/**
		 * Checks whether algorithm will average border pixel areas.
		 * @return true if algorithm will average border pixel areas
		 */
		public boolean getAverage()
			{
				return chkAverage.isSelected();
			}

		/**
		 * Checks whether algorithm will invert border pixel areas.
		 * @return true if algorithm will invert border pixel areas
		 */
		public boolean getInvert()
			{
				return chkInvert.isSelected();
			}

		/**
		 * Set maximum brightness.
		 * @param max maximum brightness
		 */
		public void setMaxSecretBrightness(int max)
			{
				sldBrightness.setMaximum(max);
				// A maximum of 10 gives a tick spacing of 1 and a start value of 5; below 10 the
				// spacing stays 1.
				sldBrightness.setMajorTickSpacing(Math.max(1, max / 10));
				sldBrightness.setValue(max / 2);
				sldBrightness.setLabelTable(sldBrightness.createStandardLabels(sldBrightness.getMajorTickSpacing()));
				update();
			}

		/**
		 * Set maximum saturation.
		 * @param max maximum saturation
		 */
		public void setMaxSecretSaturation(int max)
			{
				sldSaturation.setMaximum(max);
				// The spacing is at least 1, so a maximum below 10 still gets ticks. A maximum of
				// 10 gives spacing 1 and start value 5.
				sldSaturation.setMajorTickSpacing(Math.max(max / 10, 1));
				sldSaturation.setValue(max / 2);
				sldSaturation.setLabelTable(sldSaturation.createStandardLabels(sldSaturation.getMajorTickSpacing()));
				update();
			}
	}
