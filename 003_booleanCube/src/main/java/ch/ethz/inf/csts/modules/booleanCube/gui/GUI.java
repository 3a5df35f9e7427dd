/*
 * Builds a Swing form panel with three stacked groups on the left and an empty titled area for the
 * cube drawing on the right. The left groups are a task row with a dimension choice and a New Task
 * button, a formula editor with NOT, AND and OR buttons, a text field and Reset, Check Formula and
 * Show Solution buttons, and a scrolling feedback area. The constructor runs initComponents once.
 * That method creates every component and sets texts, fonts and borders, then nests GroupLayouts
 * from the inner panels out to this panel. No listeners are attached here, and main only shows the
 * form in a frame.
 */
package ch.ethz.inf.csts.modules.booleanCube.gui;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;

/**
 * Extends JPanel, so it can be placed into any container; it needs a frame or other window to be
 * seen, as main shows.
 */
public class GUI extends JPanel {

	/**
	 * Fixed serialization version for this Serializable Swing component.
	 */
	static final long serialVersionUID = 0L;
	/**
	 * The controls that other code needs are public fields, so that code can read them and attach
	 * behaviour; panels and labels used only for layout stay private.
	 */
	public JButton andBtn;
	public JButton checkFormulaBtn;
	/**
	 * Only a titled, blank area sized by its layout gap; nothing is drawn into it here.
	 */
	public JPanel cubeDisplayPanel;
	public JRadioButton dim3Btn;
	public JRadioButton dim4Btn;
	public ButtonGroup dimBtnGroup;
	private JLabel dimensionsLabel;
	/**
	 * Text area shown through jScrollPane1 under the Feedback title.
	 */
	public JTextArea feedback;
	private JPanel formulaPanel;
	public JTextField formulaTextField;
	private JScrollPane jScrollPane1;
	private JPanel mainPanel;
	public JButton newTaskBtn;
	public JButton notBtn;
	public JButton orBtn;
	public JButton resetBtn;
	public JButton showSolutionBtn;
	private JPanel taskPanel;
	private JPanel widgetPanel;

	/** Creates new form GUI */
	public GUI() {
		// All components exist and are laid out once the constructor returns, so the public fields
		// are non-null from then on.
		initComponents();
	}

	private void initComponents() {

		// Every component is created before any layout refers to it, because the GroupLayout calls
		// below take these objects.
		dimBtnGroup = new ButtonGroup();
		mainPanel = new JPanel();
		widgetPanel = new JPanel();
		taskPanel = new JPanel();
		dimensionsLabel = new JLabel();
		newTaskBtn = new JButton();
		dim3Btn = new JRadioButton();
		dim4Btn = new JRadioButton();
		formulaPanel = new JPanel();
		formulaTextField = new JTextField();
		notBtn = new JButton();
		resetBtn = new JButton();
		checkFormulaBtn = new JButton();
		andBtn = new JButton();
		orBtn = new JButton();
		showSolutionBtn = new JButton();
		jScrollPane1 = new JScrollPane();
		feedback = new JTextArea();
		cubeDisplayPanel = new JPanel();

		taskPanel.setBorder(BorderFactory.createTitledBorder("Task"));

		dimensionsLabel.setText("Dimensions:");

		newTaskBtn.setText("New Task");

		dim3Btn.setText("3");
		// The empty border and zero margin remove the default padding, so the two radio buttons
		// sit close to the label and button in their row.
		dim3Btn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		dim3Btn.setMargin(new Insets(0, 0, 0, 0));

		dim4Btn.setText("4");
		dim4Btn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		dim4Btn.setMargin(new Insets(0, 0, 0, 0));

		GroupLayout taskPanelLayout = new GroupLayout(taskPanel);
		taskPanel.setLayout(taskPanelLayout);
		// The horizontal row runs container gap, label, 3, 4, then the New Task button. The button
		// is given a flexible width (preferred 181, max Short.MAX_VALUE), so it takes up extra
		// width.
		taskPanelLayout.setHorizontalGroup(taskPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						taskPanelLayout.createSequentialGroup()
								.addContainerGap().addComponent(dimensionsLabel)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(dim3Btn)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(dim4Btn)
												.addPreferredGap(
														LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(newTaskBtn,
																GroupLayout.DEFAULT_SIZE,
																181,
																Short.MAX_VALUE)
																.addContainerGap()));
		// Vertically the four controls share one baseline row. The trailing gap of at least 21
		// pixels can grow, leaving any spare height below the row.
		taskPanelLayout
		.setVerticalGroup(taskPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						taskPanelLayout.createSequentialGroup()
								.addGroup(
										taskPanelLayout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(dimensionsLabel)
												.addComponent(dim3Btn)
												.addComponent(dim4Btn)
												.addComponent(newTaskBtn))
												.addContainerGap(21,
														Short.MAX_VALUE)));

		formulaPanel.setBorder(BorderFactory.createTitledBorder("Formula"));

		// An unknown font name falls back to a default font.
		formulaTextField.setFont(new Font("Courier New", Font.PLAIN, 16));
		// Six pixels of inner padding on every side of the typed formula.
		formulaTextField.setMargin(new Insets(6, 6, 6, 6));

		notBtn.setText("NOT");

		resetBtn.setText("Reset");

		checkFormulaBtn.setText("Check Formula");

		andBtn.setText("AND");

		orBtn.setText("OR");

		showSolutionBtn.setText("Show Solution");

		GroupLayout formulaPanelLayout = new GroupLayout(formulaPanel);
		formulaPanel.setLayout(formulaPanelLayout);
		// Horizontally, two rows start at the left edge. One is the NOT, AND, OR row. The other is
		// a non-resizable group in which the text field and the Reset, Check Formula, Show
		// Solution row share one width, so the field lines up with the buttons beneath it instead
		// of following the panel's width.
		formulaPanelLayout
		.setHorizontalGroup(formulaPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						formulaPanelLayout
						.createSequentialGroup()
								.addGroup(
										formulaPanelLayout
										.createParallelGroup(
												GroupLayout.Alignment.TRAILING)
												.addGroup(
														GroupLayout.Alignment.LEADING,
														formulaPanelLayout
														.createSequentialGroup()
																.addContainerGap()
																.addGroup(
																		formulaPanelLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.TRAILING,
																				false)
																				.addComponent(
																						formulaTextField,
																						GroupLayout.Alignment.LEADING)
																						.addGroup(
																								formulaPanelLayout
																								.createSequentialGroup()
																										.addComponent(
																												resetBtn)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																												.addComponent(
																														checkFormulaBtn)
																														.addPreferredGap(
																																LayoutStyle.ComponentPlacement.RELATED)
																																.addComponent(
																																		showSolutionBtn))))
																																		.addGroup(
																																				formulaPanelLayout
																																				.createSequentialGroup()
																																						.addContainerGap()
																																						.addComponent(
																																								notBtn)
																																								.addPreferredGap(
																																										LayoutStyle.ComponentPlacement.RELATED)
																																										.addComponent(
																																												andBtn)
																																												.addPreferredGap(
																																														LayoutStyle.ComponentPlacement.RELATED)
																																														.addComponent(
																																																orBtn)))
																																																.addContainerGap()));
		// Vertically: operator buttons on one baseline, the text field fixed at its preferred
		// height, the action buttons on a second baseline, and a final gap that absorbs any extra
		// height.
		formulaPanelLayout
		.setVerticalGroup(formulaPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						formulaPanelLayout
						.createSequentialGroup()
								.addGroup(
										formulaPanelLayout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(orBtn)
												.addComponent(andBtn)
												.addComponent(notBtn))
												.addPreferredGap(
														LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																formulaTextField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				formulaPanelLayout
																				.createParallelGroup(
																						GroupLayout.Alignment.BASELINE)
																						.addComponent(
																								resetBtn)
																								.addComponent(
																										checkFormulaBtn)
																										.addComponent(
																												showSolutionBtn))
																												.addContainerGap(
																														GroupLayout.DEFAULT_SIZE,
																														Short.MAX_VALUE)));

		jScrollPane1.setBorder(BorderFactory.createTitledBorder("Feedback"));
		// Only vertical scrolling is offered for the feedback text.
		jScrollPane1
		.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		// 20 columns by 5 rows, measured in the bold 12-point font, set the text area's preferred
		// size, which the scroll pane uses when the frame is packed.
		feedback.setColumns(20);
		feedback.setFont(new Font("Tahoma", Font.BOLD, 12));
		feedback.setRows(5);
		feedback.setMargin(new Insets(6, 6, 6, 6));
		// The text area becomes the pane's view, so the widget layout places the pane, not the
		// text area.
		jScrollPane1.setViewportView(feedback);

		GroupLayout widgetPanelLayout = new GroupLayout(widgetPanel);
		widgetPanel.setLayout(widgetPanelLayout);
		// All three panels fill the widget panel's width; the formula panel and the feedback pane
		// prefer 336 pixels and may stretch.
		widgetPanelLayout
		.setHorizontalGroup(widgetPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(formulaPanel, GroupLayout.DEFAULT_SIZE, 336,
						Short.MAX_VALUE)
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 336,
								Short.MAX_VALUE)
								.addComponent(taskPanel, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// The task and formula panels keep their preferred heights, and only the feedback pane
		// (preferred 163) stretches, so any extra height goes to feedback.
		widgetPanelLayout
		.setVerticalGroup(widgetPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						widgetPanelLayout
						.createSequentialGroup()
								.addComponent(taskPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(
														formulaPanel,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		jScrollPane1,
																		GroupLayout.DEFAULT_SIZE,
																		163, Short.MAX_VALUE)));

		cubeDisplayPanel.setBorder(BorderFactory
				.createTitledBorder("Boolean Cube"));

		// The layout holds only a gap, preferred 286 by 351 pixels and stretchable, which gives
		// the empty cube area its size before the border insets are added.
		GroupLayout cubeDisplayPanelLayout = new GroupLayout(cubeDisplayPanel);
		cubeDisplayPanel.setLayout(cubeDisplayPanelLayout);
		cubeDisplayPanelLayout.setHorizontalGroup(cubeDisplayPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						286, Short.MAX_VALUE));
		cubeDisplayPanelLayout.setVerticalGroup(cubeDisplayPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						351, Short.MAX_VALUE));

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		// The widget column sits on the left at its preferred width, then the cube area, which
		// takes all remaining width.
		mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						mainPanelLayout
						.createSequentialGroup()
								.addContainerGap()
								.addComponent(widgetPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(cubeDisplayPanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)));
		// Both columns start below a container gap and stretch to the full height.
		mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						mainPanelLayout
						.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										mainPanelLayout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addComponent(cubeDisplayPanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
														.addComponent(widgetPanel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))));

		// This panel wraps a single child: mainPanel fills it in both directions.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(mainPanel,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(mainPanel,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	
	}

	public static void main(String args[]) {
		// The Swing components are built on the event dispatch thread via invokeLater, not on the
		// main thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// The form is a panel, so it is shown in a frame of its own.
				javax.swing.JFrame frame = new javax.swing.JFrame();
				// Closing the window ends the whole program.
				frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
				frame.add(new GUI());
				// pack sizes the frame from the preferred sizes defined by the nested layouts.
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
