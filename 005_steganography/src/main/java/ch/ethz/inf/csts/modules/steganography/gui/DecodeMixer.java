/*
 * Builds the decoder panel's components and lays them out, but registers no listeners: callers
 * reach each control through the public fields and attach behaviour there. The left side of the
 * split holds the preview image. The right side stacks the two sliders under their labels, then a
 * row with the mode boxes, the delta spinner and the save button.
 */
package ch.ethz.inf.csts.modules.steganography.gui;

import ch.ethz.inf.csts.modules.steganography.PreviewImage;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Decoder controls: the preview on the left of a split pane; saturation and brightness sliders,
 * delta, the mode check boxes and a save button on the right.
 */
public class DecodeMixer extends JPanel {
	public JButton btnSaveImage;
	public JCheckBox chkAverage;
	public JCheckBox chkCouple;
	public JCheckBox chkInvert;
	public PreviewImage previewImage;
	public JSlider sldBrightness;
	public JSlider sldSaturation;
	public JSpinner spnDelta;

	public DecodeMixer() {
		Font font = new Font("Arial", Font.PLAIN, 12);
		btnSaveImage = new JButton("Save Image");
		chkAverage = new JCheckBox("Average", true);
		chkCouple = new JCheckBox("Couple");
		chkInvert = new JCheckBox("Invert");
		previewImage = new PreviewImage();
		sldSaturation = slider();
		sldBrightness = slider();
		// Delta runs from 0 to 255 in steps of 1 and starts at 0.
		spnDelta = new JSpinner(new SpinnerNumberModel(0, 0, 255, 1));

		setBorder(BorderFactory.createTitledBorder(null, "Decoded Image",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, font));

		JPanel options = new JPanel();
		options.add(chkCouple);
		options.add(chkAverage);
		options.add(chkInvert);
		options.add(new JLabel("Delta"));
		options.add(spnDelta);
		options.add(btnSaveImage);

		// Five equal-height rows: each slider under its label, then the options row.
		JPanel controls = new JPanel(new GridLayout(5, 1));
		controls.add(new JLabel("Saturation [%]", JLabel.CENTER));
		controls.add(sldSaturation);
		controls.add(new JLabel("Brightness [%]", JLabel.CENTER));
		controls.add(sldBrightness);
		controls.add(options);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, previewImage, controls);
		splitPane.setDividerLocation(200);
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * A default JSlider spans 0..100 and starts at 50; with a major tick every 10, labels show at
	 * 0, 10, …, 100.
	 */
	private static JSlider slider() {
		JSlider slider = new JSlider();
		slider.setMajorTickSpacing(10);
		slider.setPaintLabels(true);
		slider.setPaintTicks(true);
		return slider;
	}
}
