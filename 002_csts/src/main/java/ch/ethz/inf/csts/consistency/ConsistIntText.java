/*
 * Binds a JTextField to an IntFeature through the consistency manager: pressing Enter or leaving
 * the field passes its text to the feature and notifies the other bound objects, and changes from
 * them overwrite the field's text.
 */
package ch.ethz.inf.csts.consistency;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class ConsistIntText extends ConsistentObject {
	public JTextField		textField;
	public IntFeature		feature;	

	public ConsistIntText(JTextField textField, IntFeature feature) {
		super(feature);  	
		this.textField = textField;
		this.feature = feature;
	}
	
	private void setTextValue() {
		feature.setValue(textField.getText());
		sendStateChanged(feature);		
	}

	public void keyReleased(KeyEvent e) {
		if ((e.getKeyCode() == KeyEvent.VK_ENTER) ){
			setTextValue();
		}
	}
	@Override
	public void focusLost(FocusEvent e) {
		setTextValue();
	}
	
	@Override
	protected void receiveStateChanged(ConsistentFeature feature) {
		textField.setText(feature.toString());
	}
	
}
