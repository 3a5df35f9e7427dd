/*
 * Shows four caption and value label pairs in one left-aligned row; the value labels are public
 * and start at 0 or a dash.
 */
package ch.ethz.inf.csts.modules.imageCompression.gui;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Statistics of a rectangle cover: rectangles, quality, string length and compression.
 */
public class RectanglesStats extends JPanel {
	static final long serialVersionUID = 0L;

	public JLabel numberOfSquares = new JLabel("0");
	/**
	 * The tests read this label as a percentage, such as 50% or 100%.
	 */
	public JLabel quality = new JLabel("-");
	public JLabel stringLength = new JLabel("-");
	public JLabel compression = new JLabel("-");

	public RectanglesStats() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel("Rectangles:"));
		add(numberOfSquares);
		add(new JLabel("Quality:"));
		add(quality);
		add(new JLabel("String length:"));
		add(stringLength);
		add(new JLabel("Compression:"));
		add(compression);
	}
}
