/*
 * Builds a panel with a titled border that holds a text field for a shape string, initially "all",
 * above one row of three radio buttons. The constructor first creates and lays out every component
 * in initComponents. It then adds listeners that select the whole text when the field gains focus
 * or is double-clicked, so that new input replaces the old string. The components are public
 * fields, so other classes reach them directly; for example, the manual highlights textField.
 */
package ch.ethz.inf.csts.modules.imageCompression.gui;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class ShapeStringPanel extends JPanel {

	static final long serialVersionUID = 0;
	
	public JRadioButton bitsBtn;
	public JTextField textField;
	public JRadioButton rectanglesBtn;
	public JRadioButton quadTreeBtn;
	public ButtonGroup stringTypeBtnGroup;
	/**
	 * Inner panel that carries the titled border and all components; the outer panel only holds
	 * it.
	 */
	private JPanel jPanel1;

	public ShapeStringPanel() {
		super();
		initComponents();
		
		// Selecting from 0 to the text length marks the entire string; for an empty field both
		// ends are 0 and nothing is selected.
		textField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				textField.setSelectionStart(0);
				textField.setSelectionEnd(textField.getText().length());
			}});
		
		textField.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A count of at least 2 leaves a single click free to place the caret, while
				// double and triple clicks both select everything.
				if (e.getClickCount() >= 2) {
					textField.setSelectionStart(0);
					textField.setSelectionEnd(textField.getText().length());
				}
			}});
	}
	
	/**
	 * Must run before the constructor adds its listeners, because it creates textField; otherwise
	 * the listeners would be attached to a null field.
	 */
	private void initComponents() {
		
		stringTypeBtnGroup = new ButtonGroup();
		jPanel1 = new JPanel();
		textField = new JTextField();
		bitsBtn = new JRadioButton();
		rectanglesBtn = new JRadioButton();
		quadTreeBtn = new JRadioButton();

		jPanel1.setBorder(BorderFactory.createTitledBorder("Shape string"));

		textField.setText("all");

		// The empty border and zero margin keep the three buttons tight in one row.
		bitsBtn.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
		bitsBtn.setText("Bitmap (no compression)");
		bitsBtn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bitsBtn.setMargin(new Insets(0, 0, 0, 0));
		
		rectanglesBtn.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
		rectanglesBtn.setText("Rectangles (compression ratio: )");
		rectanglesBtn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rectanglesBtn.setMargin(new Insets(0, 0, 0, 0));
		
		quadTreeBtn.setFont(new Font("Arial", Font.PLAIN, 11)); // NOI18N
		quadTreeBtn.setText("QuadTree (compression ratio: )");
		quadTreeBtn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		quadTreeBtn.setMargin(new Insets(0, 0, 0, 0));

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Horizontally, the three buttons sit side by side at their preferred widths, in parallel
		// with the text field, which prefers 511 pixels and may stretch up to Short.MAX_VALUE as
		// the panel widens.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addComponent(
												bitsBtn)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(rectanglesBtn)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(quadTreeBtn)).addComponent(textField, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE));
		// Vertically, the field keeps its preferred height, a related gap follows, and the buttons
		// share one baseline so their labels line up.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addComponent(textField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																bitsBtn)
														.addComponent(
																rectanglesBtn)
														.addComponent(
																quadTreeBtn))));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jPanel1,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		// The outer layout lets jPanel1 fill any width but pins it to its preferred height.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jPanel1,
				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE));
		
	}
	
}
