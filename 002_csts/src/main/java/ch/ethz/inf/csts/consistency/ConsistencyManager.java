/*
 * Keeps, per feature, a list of the objects bonded to it and relays a change reported by one of
 * them to all the others. getInstance lazily creates one shared manager on first call; the public
 * constructor still allows separate managers with their own bonds.
 */
package ch.ethz.inf.csts.consistency;

import java.util.Hashtable;
import java.util.Vector;

public class ConsistencyManager {
	public static ConsistencyManager instance;
	
	public static ConsistencyManager getInstance() {
		if (instance == null)
			instance = new ConsistencyManager();
		return instance;
	}
	
	private Hashtable<ConsistentFeature, Vector<ConsistentObject>> listeners;
		
	public ConsistencyManager() {
		listeners = new Hashtable<ConsistentFeature, Vector<ConsistentObject>>();
	}
	
	/**
	 * Creates and stores an empty list on first lookup, so a change on a feature nobody bonded to
	 * simply notifies no one.
	 */
	private Vector<ConsistentObject> getListeners(ConsistentFeature feature) {
		Vector<ConsistentObject> list = listeners.get(feature);
		if (list == null) {
			list = new Vector<ConsistentObject>();
			listeners.put(feature, list);
		}
		return list;
	}

	public void addBond(ConsistentFeature feature, ConsistentObject object) {
		getListeners(feature).add(object);
	}

	/**
	 * Skips the sender by identity so it does not get its own change back; an object bonded twice
	 * is notified twice.
	 */
	public void stateChanged(ConsistentFeature feature, ConsistentObject source) {
		Vector<ConsistentObject> listeners = getListeners(feature);		
		for(ConsistentObject cObj : listeners)
			if (cObj != source)
				cObj.receiveStateChanged(feature);
	}
}
