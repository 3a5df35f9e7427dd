/*
 * Lays out the random numbers controls and exposes each one as a public field, with no listeners
 * here. The constructor stacks a column on the west side: the parameter set chooser, three
 * parameter boxes that param builds, a grid of results, the sequencer panel and the mode buttons.
 * The two inspector panels go into tabs in the centre.
 */
package ch.ethz.inf.csts.modules.randomNumbers.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Random numbers form: the generator's parameters A, C and m with the period, the sequencer,
 * the paint mode and the voices on the left; the Hyperplanes and Distribution views on the right.
 * Main adds the behaviour.
 */
public class GUI extends JPanel {
	static final long serialVersionUID = 0L;

	/**
	 * Starts with a single prompt entry; entries for parameter sets are added from outside.
	 */
	public JComboBox paramSetSelect = new JComboBox(new String[] { "Choose a Parameter Set" });
	public SequencerPanel4RandomNumbers sequencerPanel = new SequencerPanel4RandomNumbers();
	public JTabbedPane inspectorPanel = new JTabbedPane();
	public JPanel inspector1 = new JPanel();
	public JPanel inspector2 = new JPanel();

	public JPanel param1 = new JPanel();
	public JPanel param2 = new JPanel();
	public JPanel param3 = new JPanel();
	/**
	 * JSlider's default range is 0..100, so a major tick spacing of 20 labels 0, 20, 40, 60, 80
	 * and 100.
	 */
	public JSlider param1Slider = new JSlider(JSlider.VERTICAL);
	public JSlider param2Slider = new JSlider(JSlider.VERTICAL);
	public JSlider param3Slider = new JSlider(JSlider.VERTICAL);
	public JTextField param1Text = new JTextField(4);
	public JTextField param2Text = new JTextField(4);
	public JTextField param3Text = new JTextField(4);

	/**
	 * The labels show "-" until values are written into them.
	 */
	public JLabel currentValue = new JLabel("-");
	public JLabel period = new JLabel("-");
	public JLabel iterTillPeriod = new JLabel("-");

	public ButtonGroup paintModeBtnGroup = new ButtonGroup();
	public JRadioButton instantBtn = new JRadioButton("instant");
	public JRadioButton slowMotionBtn = new JRadioButton("slow motion");

	public ButtonGroup voiceBtnGroup = new ButtonGroup();
	public JRadioButton oneVoiceBtn = new JRadioButton("one voice");
	public JRadioButton twoVoicesBtn = new JRadioButton("two voices");
	public JRadioButton muteBtn = new JRadioButton("mute");

	public GUI() {
		JPanel params = new JPanel(new FlowLayout(FlowLayout.LEFT));
		params.add(param(param1, "A", param1Slider, param1Text));
		params.add(param(param2, "C", param2Slider, param2Text));
		params.add(param(param3, "m", param3Slider, param3Text));

		// Three rows of a caption beside its value.
		JPanel results = new JPanel(new GridLayout(3, 2));
		results.add(new JLabel("Current value:"));
		results.add(currentValue);
		results.add(new JLabel("Period:"));
		results.add(period);
		results.add(new JLabel("Steps before the period:"));
		results.add(iterTillPeriod);

		// Two rows of three cells. The empty label fills the third cell of the first row, so the
		// three voice buttons share the second row.
		JPanel modes = new JPanel(new GridLayout(2, 3));
		modes.add(instantBtn);
		modes.add(slowMotionBtn);
		modes.add(new JLabel());
		modes.add(oneVoiceBtn);
		modes.add(twoVoicesBtn);
		modes.add(muteBtn);

		JPanel column = new JPanel();
		column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
		column.add(paramSetSelect);
		column.add(params);
		column.add(results);
		column.add(sequencerPanel);
		column.add(modes);
		JPanel left = new JPanel(new BorderLayout());
		left.setBorder(BorderFactory.createTitledBorder("x' = (A \u00b7 x + C) mod m"));
		// In NORTH the column keeps its preferred height instead of stretching down the whole
		// side.
		left.add(column, BorderLayout.NORTH);

		// Hyperplanes is tab 0 and Distribution tab 1.
		inspectorPanel.addTab("Hyperplanes", inspector1);
		inspectorPanel.addTab("Distribution", inspector2);

		setLayout(new BorderLayout());
		add(left, BorderLayout.WEST);
		add(inspectorPanel, BorderLayout.CENTER);
	}

	/**
	 * Sets up the slider and text field inside the box it was given and returns that same box. So
	 * param1..param3 are the panels actually shown.
	 */
	private static JPanel param(JPanel box, String name, JSlider slider, JTextField text) {
		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
		slider.setMajorTickSpacing(20);
		box.setLayout(new BorderLayout());
		box.setBorder(BorderFactory.createTitledBorder(name));
		box.add(slider, BorderLayout.CENTER);
		box.add(text, BorderLayout.SOUTH);
		return box;
	}
}
