/*
 * Builds a Swing control panel for a recursive kaleidoscope view. It has vertical sliders for the
 * depth range, fill and line opacity, and color value and variation, buttons to save and load
 * parameters, and a row with width and height fields beside a save-image button. All components
 * are created and laid out once in the constructor through nested GroupLayouts, and an empty
 * bordered panel on the right takes the remaining space. No listeners are attached here, so other
 * code must hook behaviour onto the exposed buttons, fields and sliders. The main method shows the
 * panel on its own in a frame.
 */
package ch.ethz.inf.csts.modules.recursiveImages.gui;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * A JPanel built entirely by its constructor; it holds no state beyond its child components.
 */
public class GUI extends JPanel {
	/**
	 * JPanel is Serializable, so a fixed UID keeps serialized forms of this class compatible
	 * across builds.
	 */
	static final long serialVersionUID = 0L;

	/**
	 * Sliders are protected, so only subclasses or code in this package can read their values;
	 * buttons, text fields and several panels are public.
	 */
	protected JSlider alphaFillSlider;
	protected JSlider alphaLinesSlider;
	protected JSlider colorOffsetSlider;
	public JPanel colorPanel;
	protected JSlider colorSpeedSlider;
	protected JSlider depthFromSlider;
	public JPanel depthPanel;
	protected JSlider depthToSlider;
	private JLabel heightLabel;
	public JTextField heightTextField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JPanel kaleidoscopePanel;
	public JButton loadParamsBtn;
	public JPanel loadSaveParamsPanel;
	public JPanel opacityPanel;
	public JPanel recursivePicsPanel;
	public JButton saveImageBtn;
	public JPanel saveImagePanel;
	public JButton saveParamsBtn;
	private JLabel widthLabel;
	public JTextField widthTextField;

	/**
	 * Builds the whole component tree, so the caller should construct it on the event dispatch
	 * thread, as main does.
	 */
	public GUI() {
		initComponents();
	}

	/**
	 * Runs in three stages: create every component, configure each one, then attach layouts. The
	 * order matters because the layout code refers to components that must already exist.
	 */
	private void initComponents() {

		// All children are instantiated up front so no layout call further down ever receives a
		// null component.
		kaleidoscopePanel = new JPanel();
		recursivePicsPanel = new JPanel();
		depthPanel = new JPanel();
		depthFromSlider = new JSlider();
		depthToSlider = new JSlider();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		opacityPanel = new JPanel();
		alphaFillSlider = new JSlider();
		alphaLinesSlider = new JSlider();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		colorPanel = new JPanel();
		colorOffsetSlider = new JSlider();
		colorSpeedSlider = new JSlider();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		loadSaveParamsPanel = new JPanel();
		saveParamsBtn = new JButton();
		loadParamsBtn = new JButton();
		saveImagePanel = new JPanel();
		saveImageBtn = new JButton();
		widthLabel = new JLabel();
		widthTextField = new JTextField();
		heightLabel = new JLabel();
		heightTextField = new JTextField();

		kaleidoscopePanel
				.setBorder(BorderFactory.createTitledBorder("Recursive Kaleidoscope"));
		// When the outer layout adds this panel, it passes explicit sizes (885 by 427 preferred),
		// and those are used in place of this preferred size.
		kaleidoscopePanel.setPreferredSize(new Dimension(640, 480));

		recursivePicsPanel.setBorder(BorderFactory.createEtchedBorder());
		// In the parent layout this panel is added with explicit preferred sizes of 544 wide and
		// 397 high, which take precedence over this 640 by 0 value.
		recursivePicsPanel.setPreferredSize(new Dimension(640, 0));

		GroupLayout recursivePicsPanelLayout = new GroupLayout(
				recursivePicsPanel);
		recursivePicsPanel.setLayout(recursivePicsPanelLayout);
		// The panel has no children, so its own layout consists only of gaps: 0 minimum, 540 by
		// 393 preferred, and unbounded maximum in both directions.
		recursivePicsPanelLayout.setHorizontalGroup(recursivePicsPanelLayout
				.createParallelGroup(Alignment.LEADING).addGap(0, 540,
						Short.MAX_VALUE));
		recursivePicsPanelLayout.setVerticalGroup(recursivePicsPanelLayout
				.createParallelGroup(Alignment.LEADING).addGap(0, 393,
						Short.MAX_VALUE));

		depthPanel.setBorder(BorderFactory.createTitledBorder("Depth"));

		// The 11-point size keeps the eleven labels 0 to 10 readable along the vertical scale.
		depthFromSlider.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
		depthFromSlider.setMajorTickSpacing(1);
		// JSlider defaults to the range 0 to 100 with a value of 50. Lowering the maximum to 10
		// clamps the value, so both depth sliders start at 10.
		depthFromSlider.setMaximum(10);
		depthFromSlider.setMinorTickSpacing(1);
		depthFromSlider.setOrientation(SwingConstants.VERTICAL);
		depthFromSlider.setPaintLabels(true);
		depthFromSlider.setPaintTicks(true);
		// Together with a minor spacing of 1, snapping limits the thumb to whole numbers from 0 to
		// 10.
		depthFromSlider.setSnapToTicks(true);
		// Inverting a vertical slider puts the minimum at the top. The 0 label is therefore drawn
		// uppermost, and the starting value 10 sits at the bottom.
		depthFromSlider.setInverted(true);

		// Configured the same way as the From slider, so the two scales line up side by side.
		depthToSlider.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
		depthToSlider.setMajorTickSpacing(1);
		depthToSlider.setMaximum(10);
		depthToSlider.setMinorTickSpacing(1);
		depthToSlider.setOrientation(SwingConstants.VERTICAL);
		depthToSlider.setPaintLabels(true);
		depthToSlider.setPaintTicks(true);
		depthToSlider.setSnapToTicks(true);
		depthToSlider.setInverted(true);

		jLabel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
		jLabel1.setText("From");

		jLabel2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
		jLabel2.setText("To");

		GroupLayout depthPanelLayout = new GroupLayout(depthPanel);
		depthPanel.setLayout(depthPanelLayout);
		// Two columns side by side. The From label is indented by a container gap, and the From
		// slider is pinned to exactly 45 pixels wide. The To label and slider sit at their
		// preferred widths after a related gap.
		depthPanelLayout.setHorizontalGroup(depthPanelLayout.createParallelGroup(
				Alignment.LEADING).addGroup(
				depthPanelLayout
						.createSequentialGroup()
						.addGroup(
								depthPanelLayout
										.createParallelGroup(Alignment.LEADING)
										.addGroup(
												depthPanelLayout
														.createSequentialGroup()
														.addContainerGap()
														.addComponent(jLabel1))
										.addComponent(depthFromSlider,
												GroupLayout.PREFERRED_SIZE, 45,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(
								depthPanelLayout.createParallelGroup(
										Alignment.LEADING).addComponent(jLabel2)
										.addComponent(depthToSlider,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))));
		// The From and To labels share a baseline row, and both sliders sit below it with a
		// preferred height of 278 pixels. Both sliders can grow without limit, so extra panel
		// height goes to them.
		depthPanelLayout
				.setVerticalGroup(depthPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								depthPanelLayout
										.createSequentialGroup()
										.addGroup(
												depthPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(jLabel1)
														.addComponent(jLabel2))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(
												depthPanelLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(
																depthToSlider,
																GroupLayout.DEFAULT_SIZE,
																278,
																Short.MAX_VALUE)
														.addComponent(
																depthFromSlider,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																278,
																Short.MAX_VALUE))));

		opacityPanel.setBorder(BorderFactory.createTitledBorder("Opacity"));

		// Ticks and labels are not painted and snapping is off, so these sliders move in steps of
		// one across the default range 0 to 100. They start at 50, and inversion puts 0 at the
		// top.
		alphaFillSlider.setMajorTickSpacing(6);
		alphaFillSlider.setMinorTickSpacing(1);
		alphaFillSlider.setOrientation(SwingConstants.VERTICAL);
		alphaFillSlider.setInverted(true);

		alphaLinesSlider.setMajorTickSpacing(6);
		alphaLinesSlider.setMinorTickSpacing(1);
		alphaLinesSlider.setOrientation(SwingConstants.VERTICAL);
		alphaLinesSlider.setInverted(true);

		jLabel3.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
		jLabel3.setText("Fill");

		jLabel4.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
		jLabel4.setText("Lines");

		GroupLayout opacityPanelLayout = new GroupLayout(opacityPanel);
		opacityPanel.setLayout(opacityPanelLayout);
		// Container gaps sit on both outer edges. The Lines slider is pushed 10 pixels right of
		// its label by a fixed gap, which the Fill slider does not have.
		opacityPanelLayout
				.setHorizontalGroup(opacityPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								opacityPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												opacityPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(jLabel3)
														.addComponent(
																alphaFillSlider,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												opacityPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(jLabel4)
														.addGroup(
																opacityPanelLayout
																		.createSequentialGroup()
																		.addGap(10,
																				10,
																				10)
																		.addComponent(
																				alphaLinesSlider,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
		// The label row and slider row are stacked and aligned to the bottom of the panel. As with
		// depth, both sliders prefer 278 pixels of height and can stretch.
		opacityPanelLayout
				.setVerticalGroup(opacityPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								opacityPanelLayout
										.createSequentialGroup()
										.addGroup(
												opacityPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(jLabel4)
														.addComponent(jLabel3))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(
												opacityPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																alphaFillSlider,
																GroupLayout.DEFAULT_SIZE,
																278,
																Short.MAX_VALUE)
														.addComponent(
																alphaLinesSlider,
																GroupLayout.DEFAULT_SIZE,
																278,
																Short.MAX_VALUE))));

		colorPanel.setBorder(BorderFactory.createTitledBorder("Color"));

		// Same range, start value and inverted orientation as the opacity sliders: 0 to 100,
		// starting at 50, with 0 on top.
		colorOffsetSlider.setMajorTickSpacing(6);
		colorOffsetSlider.setMinorTickSpacing(1);
		colorOffsetSlider.setOrientation(SwingConstants.VERTICAL);
		colorOffsetSlider.setInverted(true);

		colorSpeedSlider.setMajorTickSpacing(6);
		colorSpeedSlider.setMinorTickSpacing(1);
		colorSpeedSlider.setOrientation(SwingConstants.VERTICAL);
		colorSpeedSlider.setInverted(true);

		jLabel5.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
		jLabel5.setText("Value");

		jLabel6.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
		jLabel6.setText("Vary");

		GroupLayout colorPanelLayout = new GroupLayout(colorPanel);
		colorPanel.setLayout(colorPanelLayout);
		// Only the offset slider is horizontally resizable, with a preferred width of 28, so it
		// absorbs any extra width in this panel. The speed slider stays at its preferred width.
		colorPanelLayout
				.setHorizontalGroup(colorPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								colorPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												colorPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																colorOffsetSlider,
																GroupLayout.DEFAULT_SIZE,
																28,
																Short.MAX_VALUE)
														.addComponent(jLabel5))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												colorPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(jLabel6)
														.addComponent(
																colorSpeedSlider,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		// Mirrors the opacity panel's vertical arrangement: a baseline-aligned label row over two
		// sliders that prefer 278 pixels and stretch.
		colorPanelLayout
				.setVerticalGroup(colorPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								colorPanelLayout
										.createSequentialGroup()
										.addGroup(
												colorPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(jLabel5)
														.addComponent(jLabel6))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(
												colorPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																colorSpeedSlider,
																GroupLayout.DEFAULT_SIZE,
																278,
																Short.MAX_VALUE)
														.addComponent(
																colorOffsetSlider,
																GroupLayout.DEFAULT_SIZE,
																278,
																Short.MAX_VALUE))));

		// One row with as many columns as buttons and a 2-pixel horizontal gap. Both buttons
		// therefore always get equal widths.
		loadSaveParamsPanel.setLayout(new GridLayout(1, 0, 2, 0));

		saveParamsBtn.setText("Save Parameters");
		loadSaveParamsPanel.add(saveParamsBtn);

		loadParamsBtn.setText("Load Params");
		loadSaveParamsPanel.add(loadParamsBtn);

		saveImageBtn.setText("Save Image");

		widthLabel.setText("Width:");

		// Both fields start as the text "0". Nothing in this class parses them, so validating the
		// entered sizes is left to whoever reads them.
		widthTextField.setText("0");
		// The layout below adds both fields with PREFERRED_SIZE as minimum and maximum, so they
		// stay fixed at 40 by 20 pixels.
		widthTextField.setPreferredSize(new Dimension(40, 20));

		heightLabel.setText("Height:");

		heightTextField.setText("0");
		heightTextField.setPreferredSize(new Dimension(40, 20));

		GroupLayout saveImagePanelLayout = new GroupLayout(saveImagePanel);
		saveImagePanel.setLayout(saveImagePanelLayout);
		// A single row: Width label, width field, Height label, height field, then the save
		// button. The button is the only element with an unbounded maximum, so it takes all
		// leftover width.
		saveImagePanelLayout.setHorizontalGroup(saveImagePanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						saveImagePanelLayout
								.createSequentialGroup()
								.addComponent(widthLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(widthTextField,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(heightLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(heightTextField,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(saveImageBtn,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		// Every element shares one baseline, so the labels, field text and button caption line up
		// on a single row.
		saveImagePanelLayout
				.setVerticalGroup(saveImagePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								saveImagePanelLayout
										.createParallelGroup(
												Alignment.BASELINE)
										.addComponent(widthLabel)
										.addComponent(heightLabel)
										.addComponent(heightTextField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(widthTextField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(saveImageBtn)));

		GroupLayout kaleidoscopePanelLayout = new GroupLayout(
				kaleidoscopePanel);
		kaleidoscopePanel.setLayout(kaleidoscopePanelLayout);
		// The left column places the depth, opacity and color panels side by side at their
		// preferred widths. Below them sit the parameter and image rows in a non-resizable
		// parallel group. Those rows stretch to the wider of the two, and the picture panel fills
		// the remaining width to the right.
		kaleidoscopePanelLayout
				.setHorizontalGroup(kaleidoscopePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								kaleidoscopePanelLayout
										.createSequentialGroup()
										.addGroup(
												kaleidoscopePanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																kaleidoscopePanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				depthPanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				opacityPanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				colorPanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																kaleidoscopePanelLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.TRAILING,
																				false)
																		.addComponent(
																				loadSaveParamsPanel,
																				GroupLayout.Alignment.LEADING,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				saveImagePanel,
																				GroupLayout.Alignment.LEADING,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(recursivePicsPanel,
												GroupLayout.DEFAULT_SIZE, 544,
												Short.MAX_VALUE)));
		// The three slider panels share a row that absorbs extra height. The parameter buttons and
		// the save-image row then follow at their preferred heights, ending with a container gap.
		// The picture panel runs in parallel for the full height, preferring 397 pixels.
		kaleidoscopePanelLayout
				.setVerticalGroup(kaleidoscopePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								kaleidoscopePanelLayout
										.createSequentialGroup()
										.addGroup(
												kaleidoscopePanelLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(
																depthPanel,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																opacityPanel,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																colorPanel,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(loadSaveParamsPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(saveImagePanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap())
						.addComponent(recursivePicsPanel,
								GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE));

		// The outer layout wraps the kaleidoscope panel with container gaps on the left and right
		// only. It gives that panel a preferred size of 885 by 427, and the panel stretches with
		// the window.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(kaleidoscopePanel,
										GroupLayout.DEFAULT_SIZE, 885,
										Short.MAX_VALUE).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(kaleidoscopePanel, Alignment.TRAILING,
						GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE));
	}

	/**
	 * Standalone entry point for viewing the form. Command-line arguments are ignored.
	 */
	public static void main(String args[]) {
		// Swing components should be created and shown on the event dispatch thread, so the work
		// is queued there rather than done on the main thread.
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {
				// The form is a panel, so it is shown in a frame of its own.
				javax.swing.JFrame frame = new javax.swing.JFrame();
				// Closing the window ends the whole JVM, which suits a standalone preview.
				frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
				frame.add(new GUI());
				// pack sizes the frame from the layouts' preferred sizes, about 885 pixels plus
				// the container gaps wide and 427 pixels high, plus the frame decorations.
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
