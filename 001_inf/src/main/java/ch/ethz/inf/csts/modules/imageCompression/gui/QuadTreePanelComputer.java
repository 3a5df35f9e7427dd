/*
 * Builds the controls above the computer's quadtree cover: a row with the instant and animated
 * radio buttons at the top, and a slim sequencer panel filling the rest.
 */
package ch.ethz.inf.csts.modules.imageCompression.gui;

import ch.ethz.inf.csts.gui.SequencerPanelSlim;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Above the computer's quadtree cover: instant or animated cover, and the controls of the
 * animation.
 */
public class QuadTreePanelComputer extends JPanel {
	static final long serialVersionUID = 0L;

	public SequencerPanelSlim sequencerPanel = new SequencerPanelSlim();
	public ButtonGroup autoCoverBtnGroup = new ButtonGroup();
	public JRadioButton instantBtn = new JRadioButton("instant");
	public JRadioButton animatedBtn = new JRadioButton("animated");

	public QuadTreePanelComputer() {
		// Wrapping the buttons in a flow panel keeps them at their natural size, where
		// BorderLayout would stretch a single north component across the width.
		JPanel mode = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mode.add(instantBtn);
		mode.add(animatedBtn);
		setLayout(new BorderLayout());
		add(mode, BorderLayout.NORTH);
		add(sequencerPanel, BorderLayout.CENTER);
	}
}
