/*
 * Turns mouse activity on the cube panel into handle highlighting and selection, and keeps the
 * formula text field in step. Each mouse move converts screen coordinates to cube coordinates and
 * recomputes which handle is highlighted. A press then either removes the term of a highlighted
 * handle that is already selected or adds the term of the highlighted one through the shared
 * UserFormula. After that, the field is rewritten from the formula. The focusGained field tracks
 * focus on the text field, and mouseExited consults it.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JTextField;

public class Listener4BooleanCube extends MouseAdapter implements FocusListener {
	private DrawPanel4BooleanCube drawPanel;
	private BooleanCube4D booleanCube4D;
	private JTextField formulaTextField;
	
	/**
	 * hitHandle is the handle under the mouse, and highlightedHandle is that handle or its parent.
	 * Both are rebuilt on every mouse move and read by the press handlers.
	 */
	private Handle hitHandle;
	private Handle highlightedHandle;
	private Handle selectedHandle;
	
	private UserFormula userFormula;
	
	/**
	 * True, if the formula area got focus.
	 */
	private boolean focusGained;
	
	/**
	 * A listener to select and deselect handles.
	 */
	public Listener4BooleanCube(DrawPanel4BooleanCube drawPanel, BooleanCube4D booleanCube4D, JTextField formulaTextField){
		this.drawPanel = drawPanel;
		this.booleanCube4D = booleanCube4D;
		this.formulaTextField = formulaTextField;
		
		resetUserFormula();
		
		drawPanel.addMouseListener(this);
		drawPanel.addMouseMotionListener(this);
		drawPanel.addMouseWheelListener(this);
		
		// listen to the formula area, to see if the student
		// left the formula area (edited the formula further)
		formulaTextField.addFocusListener(this);
		formulaTextField.setText("");
	}

	@Override
	public void focusGained(FocusEvent e) {
		focusGained = true;
		
		displayPlaneHandles(true);
	}

	@Override
	public void focusLost(FocusEvent e) {
		focusGained = false;
		
		displayPlaneHandles(false);
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		displayPlaneHandles(true);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if(!focusGained)
			displayPlaneHandles(false);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		highlightHandle(drawPanel.untx(e.getX()), drawPanel.unty(e.getY()));
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		// A press relies on the highlight from the last mouse move, not on the press coordinates,
		// to decide between removing and adding a term.
		if(highlightedHandle != null && highlightedHandle.isSelected())
			unselectHandle();
		else
			selectHandle(drawPanel.untx(e.getX()), drawPanel.unty(e.getY()));			
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {}
	
	@Override
	public void mouseReleased(MouseEvent e) {}
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {}
	
	private void displayPlaneHandles(boolean display) {
	}
	
	public void highlightHandle(int x, int y) {
		// Clearing first means that a move over empty space leaves nothing highlighted, so a press
		// there does nothing.
		highlightedHandle = null;
		hitHandle = null;
		
		
		highlightHandleInCube(booleanCube4D.getCube1(), x, y);
		// The second cube is only checked when the dimension is 4.
		if (booleanCube4D.getDim() == 4)
			highlightHandleInCube(booleanCube4D.getCube2(), x, y);
		
		drawPanel.repaint();
	}
		
	private void highlightHandleInCube(BooleanCube booleanCube,int x, int y){
		booleanCube.highlightAll(false);

		// get the hit handle
		for(Handle handle : booleanCube.getHandles())
			if(handle.contains(x, y))
				hitHandle = handle;
		
		// highlight the parent handle aswell
		if(hitHandle != null){
			// A hit on a child handle moves the highlight up to its parent, so the parent's term
			// is the one that gets added.
			if(hitHandle.getParentHandle() != null)
				highlightedHandle = hitHandle.getParentHandle();
			else
				highlightedHandle = hitHandle;
			highlightedHandle.setHighlight(true);
			booleanCube.highlightPlanes(highlightedHandle);
			
			booleanCube.highlightCorners(highlightedHandle);
		}

		// highlight the cubes associated handle aswell
		booleanCube4D.highlightCubeHandle(highlightedHandle);
		
	}

	public void selectHandle(int x, int y){
		selectedHandle = highlightedHandle;
		
		// A handle that is already selected is not added again.
		if(selectedHandle != null && !selectedHandle.isSelected()){
			addTerm(selectedHandle);		
			drawPanel.repaint();
		}
	}

	public void unselectHandle(){
		selectedHandle = null;
		
		// A term is removed only when the highlighted handle is the hit handle itself, which
		// happens when the hit handle has no parent handle.
		if(highlightedHandle != null && highlightedHandle == hitHandle){
			removeTerm(highlightedHandle);		
			drawPanel.repaint();
		}
	}
	
	private void addTerm(Handle handle){
		getUserFormula().addTerm(booleanCube4D, handle);
		
		// After each change the field text is regenerated from the whole formula, not edited in
		// place.
		formulaTextField.setText(getUserFormula().toString());
	}

	private void removeTerm(Handle handle){
		getUserFormula().removeTerm(booleanCube4D, handle);
		
		formulaTextField.setText(getUserFormula().toString());
	}
	
	public void resetUserFormula(){
		// This discards all collected terms but leaves the field text as it is.
		userFormula = new UserFormula();
	}

	public UserFormula getUserFormula(){
		return userFormula;
	}
}
