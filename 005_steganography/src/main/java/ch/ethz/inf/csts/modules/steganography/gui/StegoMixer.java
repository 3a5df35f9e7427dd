/*
 * Builds the "Steganography Image" panel: a split pane with a StegoImage preview on the left and,
 * on the right, the controls for mixing a cover image with a secret image. Two sliders, each
 * captioned in percent, sit under a row reading "Only Cover Image" at one end and "Only Secret
 * Image" at the other. Four checkboxes and a "Save Image" button are kept at the bottom.
 * Everything is built once by initComponents from the constructor. No listeners are registered
 * here, so other classes read and wire up the public sliders, checkboxes, button and preview
 * panel.
 */
package ch.ethz.inf.csts.modules.steganography.gui;

import ch.ethz.inf.csts.modules.steganography.StegoImage;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class StegoMixer extends JPanel {
	public JButton btnSaveImage;
	private ButtonGroup buttonGroup1;
	/**
	 * Starts selected, as does chkOverwrite; chkRaster and chkInvert start cleared, so code that
	 * reads the boxes before any user input sees exactly that combination.
	 */
	public JCheckBox chkAverage;
	public JCheckBox chkInvert;
	public JCheckBox chkOverwrite;
	public JCheckBox chkRaster;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JSplitPane jSplitPane1;
	public StegoImage pnlStegoImage;
	/**
	 * Both sliders keep JSlider's default range of 0 to 100 and start value of 50, which matches
	 * their percent captions.
	 */
	public JSlider sldBrightness;
	public JSlider sldSaturation;

	/** Creates new form StegoMixer */
	public StegoMixer() {
		initComponents();
	}

	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		jSplitPane1 = new JSplitPane();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		chkRaster = new JCheckBox();
		chkAverage = new JCheckBox();
		jLabel2 = new JLabel();
		jLabel4 = new JLabel();
		sldSaturation = new JSlider();
		jLabel5 = new JLabel();
		sldBrightness = new JSlider();
		chkOverwrite = new JCheckBox();
		chkInvert = new JCheckBox();
		btnSaveImage = new JButton();
		pnlStegoImage = new StegoImage();

		setBorder(BorderFactory.createTitledBorder(null,
				"Steganography Image", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 12)));

		// The preview side starts 200 pixels wide, close to the 199-pixel preferred width its own
		// layout asks for.
		jSplitPane1.setDividerLocation(200);

		jLabel1.setFont(new Font("Arial", Font.PLAIN, 12));
		jLabel1.setText("Only Cover Image");

		chkRaster.setFont(new Font("Arial", Font.PLAIN, 12));
		chkRaster.setText("Raster");
		// The empty border and zero margin strip each checkbox's padding, so only the layout's
		// preferred gaps space the bottom row; the other three boxes repeat this setup.
		chkRaster.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkRaster.setMargin(new Insets(0, 0, 0, 0));

		chkAverage.setFont(new Font("Arial", Font.PLAIN, 12));
		chkAverage.setSelected(true);
		chkAverage.setText("Average");
		chkAverage.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkAverage.setMargin(new Insets(0, 0, 0, 0));

		jLabel2.setFont(new Font("Arial", Font.PLAIN, 12));
		jLabel2.setText("Only Secret Image");

		jLabel4.setFont(new Font("Arial", Font.PLAIN, 12));
		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel4.setText("Saturation [%]");

		sldSaturation.setFont(new Font("Arial", Font.PLAIN, 12));
		// Major ticks every 10 give painted labels at 0, 10, …, 100 on the default range; snapping
		// is turned on here but not on sldBrightness.
		sldSaturation.setMajorTickSpacing(10);
		sldSaturation.setMinorTickSpacing(1);
		sldSaturation.setPaintLabels(true);
		sldSaturation.setPaintTicks(true);
		sldSaturation.setSnapToTicks(true);

		jLabel5.setFont(new Font("Arial", Font.PLAIN, 12));
		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("Brightness [%]");

		sldBrightness.setFont(new Font("Arial", Font.PLAIN, 12));
		sldBrightness.setMajorTickSpacing(10);
		sldBrightness.setMinorTickSpacing(1);
		sldBrightness.setPaintLabels(true);
		sldBrightness.setPaintTicks(true);

		chkOverwrite.setFont(new Font("Arial", Font.PLAIN, 12));
		chkOverwrite.setSelected(true);
		chkOverwrite.setText("Overwrite");
		chkOverwrite.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkOverwrite.setMargin(new Insets(0, 0, 0, 0));

		chkInvert.setFont(new Font("Arial", Font.PLAIN, 12));
		chkInvert.setText("Invert");
		chkInvert.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkInvert.setMargin(new Insets(0, 0, 0, 0));

		btnSaveImage.setFont(new Font("Arial", Font.PLAIN, 12));
		btnSaveImage.setText("Save Image");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Horizontally there is one column between container gaps. It holds the checkbox row,
		// whose stretchable gap of at least 15 pushes a fixed 120-pixel Save button to the right
		// edge. It also holds the caption row, with its two end labels kept at least 188 apart.
		// The percent labels and sliders fill the column width, with a preferred 385 (-1 being
		// DEFAULT_SIZE).
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				chkRaster)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				chkAverage)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				chkInvert)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				chkOverwrite)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED,
																				15,
																				32767)
																		.addComponent(
																				btnSaveImage,
																				-2,
																				120,
																				-2))
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel1)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED,
																				188,
																				32767)
																		.addComponent(
																				jLabel2))
														.addComponent(jLabel4,
																-1, 385, 32767)
														.addComponent(jLabel5,
																-1, 385, 32767)
														.addComponent(
																sldBrightness,
																-1, 385, 32767)
														.addComponent(
																sldSaturation,
																-1, 385, 32767))
										.addContainerGap()));

		// Vertically the order is captions, saturation label and slider, then brightness label and
		// slider, then a gap of at least 85. That gap grows with the panel, so the checkbox row
		// and button stay at the bottom. The checkboxes share a text baseline, and the button
		// lines up with their bottom edge.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel1)
														.addComponent(jLabel2))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel4)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(sldSaturation, -2, -1, -2)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel5)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(sldBrightness, -2, -1, -2)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED,
												85, 32767)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(
																				GroupLayout.Alignment.BASELINE)
																		.addComponent(
																				chkRaster)
																		.addComponent(
																				chkAverage)
																		.addComponent(
																				chkInvert)
																		.addComponent(
																				chkOverwrite))
														.addComponent(
																btnSaveImage))
										.addContainerGap()));

		// Unlike ImageSelector, the controls go on the right and the image on the left.
		jSplitPane1.setRightComponent(jPanel1);

		// StegoImage gets no children; the gaps only give it a 199 by 295 preferred size that can
		// grow.
		GroupLayout pnlStegoImageLayout = new GroupLayout(pnlStegoImage);
		pnlStegoImage.setLayout(pnlStegoImageLayout);
		pnlStegoImageLayout.setHorizontalGroup(pnlStegoImageLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						199, 32767));
		pnlStegoImageLayout.setVerticalGroup(pnlStegoImageLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						295, 32767));

		jSplitPane1.setLeftComponent(pnlStegoImage);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// -1 and 32767 let the split pane fill this panel in both directions, from a preferred
		// size of 611 by 297.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jSplitPane1, -1,
				611, 32767));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jSplitPane1, -1,
				297, 32767));
	}
}
