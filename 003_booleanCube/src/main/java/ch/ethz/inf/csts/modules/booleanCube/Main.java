/*
 * Builds the boolean cube exercise window on top of GUI. It places the cube draw panel in the
 * display area, creates the mouse listener, wires the dimension radio buttons and the operator,
 * reset, check and solution buttons, and starts with a random task. Typing in the formula field
 * drives the main loop: each caret change re-selects the formula's terms on the cube, runs a quick
 * check and repaints. Enter or the check button runs the full check. The listener must exist
 * before createNewRandomTask runs, because that method resets the listener's formula.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import ch.ethz.inf.csts.modules.booleanCube.gui.GUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class Main extends GUI {
	static final long serialVersionUID = 0;

	/**
	 * These operator strings are inserted at the caret by the not, and, and or buttons.
	 */
	public static final String NOT_SYMBOL = "~";
	public static final String AND_SYMBOL = "*";
	public static final String OR_SYMBOL = "+";
		
	private BooleanCube4D booleanCube4D = new BooleanCube4D();
	private DrawPanel4BooleanCube drawPanel;
	private Listener4BooleanCube listener;
	private Task currentTask;
	
	public Main(){
		//////////////////////////////////////////////////////
		// boolean cube	
		drawPanel = new DrawPanel4BooleanCube(booleanCube4D);
		
		cubeDisplayPanel.setLayout(new BorderLayout());
		cubeDisplayPanel.add(drawPanel, BorderLayout.CENTER);
		
		cubeDisplayPanel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// Recentres the cube whenever the display area changes size.
				drawPanel.center();
			}
		});	
		
		//////////////////////////////////////////////////////
		// listening
		listener = new Listener4BooleanCube(drawPanel, booleanCube4D, formulaTextField);
		
		dimBtnGroup.add(dim3Btn);
		dimBtnGroup.add(dim4Btn);
		// Three dimensions is the starting choice, which matches getDim's fallback.
		dim3Btn.setSelected(true);
	
		ActionListener dimActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setDim();
			}
		};
		dim3Btn.addActionListener(dimActionListener);
		dim4Btn.addActionListener(dimActionListener);
		
		//////////////////////////////////////////////////////
		// button actions
		
		
		// random task
		newTaskBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				createNewRandomTask();
			}
		});
		
		// formula
		formulaTextField.addCaretListener(new CaretListener() {
			
			@Override
			public void caretUpdate(CaretEvent e) {
				// This runs on every caret change, so the cube selection and the feedback follow
				// the field text.
				listener.getUserFormula().selectTerms(booleanCube4D, formulaTextField.getText());
				
				quickCheck();
				
				drawPanel.repaint();

			}
		});
	
		// return key as formula enter 
		formulaTextField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					checkUserFormula();
				}
			}
		});

		// operators 
		notBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				insertText(NOT_SYMBOL);
			}
		});
		andBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				insertText(AND_SYMBOL);
			}
		});
		
		orBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				insertText(OR_SYMBOL);
			}
		});
		
		resetBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				reset();
			}
		});
		
		checkFormulaBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				checkUserFormula();
			}
		});
	
		
		showSolutionBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				showSolution();
			}
		});
	
		createNewRandomTask();
		
		quickCheck();
	}
	
	private void createNewRandomTask(){
		// The order matters: the field is cleared and the cube and user formula are reset before
		// the new task marks its points on the cube.
		reset();	// remove the current formula
		booleanCube4D.reset();
		
		listener.resetUserFormula();
				
		// The task is generated for the dimension currently chosen, 3 or 4.
		currentTask = Task.createRandom(getDim());

		currentTask.setBooleanCubePoints(booleanCube4D);
		drawPanel.repaint();
	}
	
	private void insertText(String s) {
		String text = formulaTextField.getText();
		int caretPos = formulaTextField.getCaretPosition();
		
		// Splices s in at the caret. For example, text "a b" with caret 1 and s "*" gives "a* b".
		// Focus then goes back to the field so typing can continue.
		formulaTextField.setText(text.substring(0, caretPos) + s + text.substring(caretPos, text.length()));
		formulaTextField.requestFocus();
	}

	private void reset(){
		formulaTextField.setText("");
	}
	
	private void quickCheck(){
		// Both checks pass the literal count of the listener's UserFormula together with the cube.
		String feedback = currentTask.quickCheck(booleanCube4D, listener.getUserFormula().getLiteralCount());
	
		this.feedback.setText(feedback);
	}
	
	private void checkUserFormula(){
		String feedback = currentTask.checkSolution(booleanCube4D, listener.getUserFormula().getLiteralCount());
	
		this.feedback.setText(feedback);
	}
	
	private void showSolution(){
		feedback.setText("Minimal solution: " + currentTask.getFormulaString());
	}
	
	public void setDim(){
		int dim = getDim(); 
		
		// The cube is switched and recentred before a new task is made, so the task's points land
		// on a cube of the chosen dimension.
		booleanCube4D.setDim(dim);
		
		drawPanel.center();
		
		createNewRandomTask();
		
		drawPanel.repaint();
	}
	
	private int getDim(){
		// Any state other than the 4D button being selected counts as 3.
		if(dim4Btn.isSelected())
			return 4;
		return 3;
	}
	
}
