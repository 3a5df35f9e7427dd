/*
 * Runs the land-grab rectangle search at tempo 0. Each search starts from the cover's best
 * starting point through initStep. When one expansion finishes, the sequencer stops and syncs the
 * board through the listener.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.gui.SequencerPanelSlim;

public class Sequencer4LandGrab extends Sequencer4Rectangles {
	// assigned elements
	private Listener4LandGrab listener;

	// content
	public final static boolean CHOOSE_LARGEST_AREA = true;
	
	// -----------------
	// constructor
	// -----------------
	
	public Sequencer4LandGrab(Listener4LandGrab listener, SequencerPanelSlim sequencerPanel, 
			Cover4Rectangles searchCover, DrawPanel4Rectangles drawPanel) {
		super(sequencerPanel, searchCover, drawPanel);
		this.listener = listener;
		setTempo(0);
	}

	// -----------------
	// general methods
	// -----------------

	protected void onExitDo() {
		// This replaces the parent's behavior of starting the next search right away.
		stop();
		listener.syncBoard();
		initDrawPanel();
	}
	
	// starts the search at cover.findBestStartingPoint()
	public void initStep() {
		super.initFindMaxRectangle(cover.findBestStartingPoint()); 
	}
}
