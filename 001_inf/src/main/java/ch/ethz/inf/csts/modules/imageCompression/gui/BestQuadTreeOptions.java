package ch.ethz.inf.csts.modules.imageCompression.gui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Best quadtree controls: Solution, the squares of the current and of the best position, and a
 * comment.
 */
public class BestQuadTreeOptions extends JPanel {
	static final long serialVersionUID = 0L;

	public JButton solutionBtn = new JButton("Solution");
	public JLabel nofSquares = new JLabel("0");
	public JLabel minimumLabel = new JLabel("-");
	public JLabel commentLabel = new JLabel("");

	public BestQuadTreeOptions() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(solutionBtn);
		add(new JLabel("Squares:"));
		add(nofSquares);
		add(new JLabel("Minimum:"));
		add(minimumLabel);
		add(commentLabel);
	}
}
