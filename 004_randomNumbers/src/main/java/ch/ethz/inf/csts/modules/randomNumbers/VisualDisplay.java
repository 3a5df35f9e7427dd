package ch.ethz.inf.csts.modules.randomNumbers;

import ch.ethz.inf.csts.consistency.ConsistentObject;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Consistent Object that manages a {@link SwingWorker} and starts it from the EDT
 * when calling {@link #restart()}.
 * The workers main routine should be delegated to the implementation of {@link #render()}
 * in a derived class.
 *
 */
public class VisualDisplay extends ConsistentObject implements Runnable {

	/**
	 * the worker used to offload calculation intensive tasks from event dispatch thread
	 */
	protected SwingWorker swingWorker;
	/**
	 * The DrawPanel implementation displaying the results of the modules calculations
	 */
	public JPanel drawPanel;

	/**
	 * Whether animation currently stopped or not
	 */
	public boolean animStopped = true;

	/**
	 * Schedules a repaint of {@link #drawPanel} on the event dispatch thread.
	 */
	public void repaint() {
		// Every call queues another repaint; repainter is one shared Runnable.
		SwingUtilities.invokeLater(repainter);
	}

	/**
	 * Used as Runnable for Event Dispatch Thread to avoid lock when constantly calling repaint() from a different Thread
	 */
	private Runnable repainter = new Runnable() {
		public void run() {
			drawPanel.repaint();
		}
	};

	/**
	 * Starts a new SwingWorker
	 */
	protected void restart() {
		// The old worker is cancelled and forgotten before a new one is scheduled.
		if (swingWorker != null) {
			// task is finished or aborted if still running
			swingWorker.cancel(true);
			swingWorker = null;
		}
		// The Thread is never started; invokeLater only calls its run(), so the worker is created
		// on the event dispatch thread.
		SwingUtilities.invokeLater(new Thread(this));
	}

	/**
	 * Creates a new SwingWorker using the {@link #render()} method
	 */
	public void run() {
		swingWorker = new SwingWorker() {

			@Override
			public Object doInBackground() {
				// render() runs off the event dispatch thread, so drawing waits for repaint() in
				// done().
				render();
				return null;
			}

			@Override
			public void done() {
				repaint();
				swingWorker = null;
			}

		};
		swingWorker.execute();
	}

	/**
	 * Does the calculation for rendering
	 */
	protected void render() {
		System.err.println(getClass().getCanonicalName() + ".render() not implemented.");
	}

}
