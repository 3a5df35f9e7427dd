package ch.ethz.inf.csts.modules.imageCompression.gui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Above the user's quadtree cover: Clear, the user's squares and the computer's minimal count.
 */
public class QuadTreePanelUser extends JPanel {
	static final long serialVersionUID = 0L;

	public JButton clearBtn = new JButton("Clear");
	public JLabel nofQuadrants = new JLabel("0");
	public JLabel minimalCover = new JLabel("-");

	public QuadTreePanelUser() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(clearBtn);
		add(new JLabel("Squares:"));
		add(nofQuadrants);
		add(new JLabel("Minimal cover:"));
		add(minimalCover);
	}
}
