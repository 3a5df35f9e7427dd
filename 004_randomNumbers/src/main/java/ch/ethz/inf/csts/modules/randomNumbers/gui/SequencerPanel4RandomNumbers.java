/*
 * Wraps a SequencerPanelSlim in the centre of a BorderLayout, with a progress bar below it, and
 * forwards each button and slider getter to that inner panel, so callers reach the slim controls
 * through the SequencerPanel type. Nothing here sets the bar's range or value; the public field
 * leaves both to callers.
 */
package ch.ethz.inf.csts.modules.randomNumbers.gui;

import ch.ethz.inf.csts.gui.SequencerPanel;
import ch.ethz.inf.csts.gui.SequencerPanelSlim;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JSlider;

/**
 * The transport buttons and tempo slider, with a progress bar through the generator's period.
 */
public class SequencerPanel4RandomNumbers extends SequencerPanel {
	static final long serialVersionUID = 0L;

	private SequencerPanelSlim controls = new SequencerPanelSlim();
	public JProgressBar progressBar = new JProgressBar();

	public SequencerPanel4RandomNumbers() {
		setLayout(new BorderLayout());
		add(controls, BorderLayout.CENTER);
		add(progressBar, BorderLayout.SOUTH);
	}

	public JButton getStartBtn() {
		return controls.getStartBtn();
	}

	public JButton getPauseBtn() {
		return controls.getPauseBtn();
	}

	public JButton getStopBtn() {
		return controls.getStopBtn();
	}

	public JSlider getTempoSlider() {
		return controls.getTempoSlider();
	}
}
