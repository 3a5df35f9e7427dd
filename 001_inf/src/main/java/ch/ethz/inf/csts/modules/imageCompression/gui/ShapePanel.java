package ch.ethz.inf.csts.modules.imageCompression.gui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shape controls of a tab: New (a random shape), the shape string with Set, and the board size.
 */
public class ShapePanel extends JPanel {
	static final long serialVersionUID = 0L;

	public JButton newBtn = new JButton("New");
	public JTextField textField = new JTextField(30);
	public JButton setShapeBtn = new JButton("Set");
	public JTextField width = new JTextField(3);
	public JTextField height = new JTextField(3);

	public ShapePanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(newBtn);
		add(new JLabel("Shape:"));
		add(textField);
		add(setShapeBtn);
		add(new JLabel("Width:"));
		add(width);
		add(new JLabel("Height:"));
		add(height);
	}
}
