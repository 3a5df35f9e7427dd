package ch.ethz.inf.csts.modules.steganography;

import java.util.Vector;

/**
 * Publisher that the image panels and dialogs delegate to: observers are told in the order they
 * registered.
 */
public class PublisherImpl implements Publisher
	{
		private Vector<Observer> observers = new Vector<Observer>();

		public void registerObserver(Observer o)
			{
				observers.add(o);
			}

		public void updateObservers()
			{
				for (Observer o : observers)
					o.update();
			}
	}
