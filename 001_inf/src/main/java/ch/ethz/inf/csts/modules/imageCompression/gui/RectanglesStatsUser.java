/*
 * Puts Clear on the west edge and the statistics row along the bottom of a BorderLayout panel,
 * leaving the centre empty.
 */
package ch.ethz.inf.csts.modules.imageCompression.gui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Above the user's rectangle cover: Clear and the statistics.
 */
public class RectanglesStatsUser extends JPanel {
	static final long serialVersionUID = 0L;

	public JButton clearBtn = new JButton("Clear");
	public RectanglesStats stats = new RectanglesStats();

	public RectanglesStatsUser() {
		setLayout(new BorderLayout());
		add(clearBtn, BorderLayout.WEST);
		add(stats, BorderLayout.SOUTH);
	}
}
