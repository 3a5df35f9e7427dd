package ch.ethz.inf.csts.modules.imageCompression.gui;

import ch.ethz.inf.csts.gui.SequencerPanelSlim;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Above the computer's rectangle cover: Clear, the controls of its step-by-step cover and the
 * statistics.
 */
public class RectanglesStatsComputer extends JPanel {
	static final long serialVersionUID = 0L;

	public JButton clearBtn = new JButton("Clear");
	public SequencerPanelSlim sequencerPanelMini = new SequencerPanelSlim();
	public RectanglesStats stats = new RectanglesStats();

	public RectanglesStatsComputer() {
		setLayout(new BorderLayout());
		add(clearBtn, BorderLayout.WEST);
		add(sequencerPanelMini, BorderLayout.CENTER);
		add(stats, BorderLayout.SOUTH);
	}
}
