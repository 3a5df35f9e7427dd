/*
 * Base for objects kept consistent through a ConsistencyManager: each binds itself to a feature,
 * reports its own edits with sendStateChanged, and gets other objects' edits through
 * receiveStateChanged, which subclasses override. It implements the Swing change, focus and key
 * listener interfaces with empty bodies, so a subclass can be registered as a listener and
 * override only the events it reacts to.
 */
package ch.ethz.inf.csts.consistency;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConsistentObject implements ChangeListener, FocusListener, KeyListener  {

	private ConsistencyManager consistencyManager;
	
	/**
	 * Uses the shared manager but binds no feature; assignFeature can be called later.
	 */
	public ConsistentObject() {
		setConsistencyManager(ConsistencyManager.getInstance());
	}
	
	public ConsistentObject(ConsistentFeature feature) {
		setConsistencyManager(ConsistencyManager.getInstance());
		assignFeature(feature);
	}

	/**
	 * The manager is set before assignFeature because addBond is called on it; it must not be null
	 * here.
	 */
	public ConsistentObject(ConsistentFeature feature, ConsistencyManager consistencyManager) {
		setConsistencyManager(consistencyManager);
		assignFeature(feature);
	}
	
	public void setConsistencyManager(ConsistencyManager consistencyManager) {
		this.consistencyManager = consistencyManager;
	}

	public void assignFeature(ConsistentFeature feature) {
		consistencyManager.addBond(feature, this);
	}	
	
	/**
	 * Nothing is sent while the feature is suspended, which lets a receiver update its own widget
	 * without echoing the change back; without a manager only a notice is printed.
	 */
	public void sendStateChanged(ConsistentFeature feature) {
		if (consistencyManager != null) {
			if (!feature.isSuspended() )
				consistencyManager.stateChanged(feature, this);		
		}
		else
			System.out.println(this.getClass().getCanonicalName() +".sendStateChanged(): no ConsistencyManager set.");
	}

	/**
	 * Default only prints a notice; subclasses override it to show the new value.
	 */
	protected void receiveStateChanged(ConsistentFeature feature) {
		System.out.println(this.getClass().getCanonicalName() +".receiveStateChanged(): not implemented.");
	};

	public void focusGained(FocusEvent event) {
		// Not used.
	}
    
	public void focusLost(FocusEvent event) {
		// Not used.
	}	

	@Override
	public void keyPressed(KeyEvent arg0) {
		// Not used.
	}
	@Override
	public void keyReleased(KeyEvent arg0) {
		// Not used.	
	}
	@Override
	public void keyTyped(KeyEvent arg0) {
		// Not used.
	}
	public void stateChanged(ChangeEvent arg0) {
		// Not used.
	}
	
}
