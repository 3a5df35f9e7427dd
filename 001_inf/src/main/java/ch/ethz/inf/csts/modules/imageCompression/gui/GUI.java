/*
 * Lays out the image compression form as a BorderLayout panel: a tabbed pane in the centre holding
 * four empty public panels, and a public shape-string panel along the bottom.
 */
package ch.ethz.inf.csts.modules.imageCompression.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Image compression form: the four tabs, each filled by its Tab class, above the shape-string
 * strip.
 */
public class GUI extends JPanel {
	static final long serialVersionUID = 0L;

	public JTabbedPane editorPanel = new JTabbedPane();
	public JPanel landGrabPanel = new JPanel();
	public JPanel rectanglesPanel = new JPanel();
	public JPanel quadTreePanel = new JPanel();
	public JPanel bestQuadTreePanel = new JPanel();
	public ShapeStringPanel shapeStringPanel = new ShapeStringPanel();

	public GUI() {
		// Tab order fixes the indices used with setSelectedIndex: 0 Land Grab, 1 Rectangles, 2
		// QuadTree, 3 Best QuadTree.
		editorPanel.addTab("Land Grab", landGrabPanel);
		editorPanel.addTab("Rectangles", rectanglesPanel);
		editorPanel.addTab("QuadTree", quadTreePanel);
		editorPanel.addTab("Best QuadTree", bestQuadTreePanel);
		setLayout(new BorderLayout());
		add(editorPanel, BorderLayout.CENTER);
		add(shapeStringPanel, BorderLayout.SOUTH);
	}
}
