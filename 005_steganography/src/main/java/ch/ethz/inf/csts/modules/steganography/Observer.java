package ch.ethz.inf.csts.modules.steganography;

/**
 * Observer: The simplest interface of the Observer pattern.
 * 
 */
public abstract interface Observer
	{
		/**
		 * Called by a publisher object when its state has changed.
		 */
		public abstract void update();
	}
