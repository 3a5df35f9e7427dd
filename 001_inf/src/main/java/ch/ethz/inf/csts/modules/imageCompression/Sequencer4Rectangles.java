package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.Sequencer;
import ch.ethz.inf.csts.gui.SequencerPanel;

public class Sequencer4Rectangles extends Sequencer {
	// inner elements
	protected Cover4Rectangles cover;
	private DrawPanel4Rectangles panel;

	private int currentMaxBoxArea;

	// -----------------
	// constructor
	// -----------------

	public Sequencer4Rectangles(SequencerPanel sequencerPanel, Cover4Rectangles searchCover,
	    DrawPanel4Rectangles drawPanel) {
		super(sequencerPanel);

		sequencerPanel.setBorder(null);
		sequencerPanel.getTempoSlider().setPaintLabels(false);
		this.cover = searchCover;
		this.panel = drawPanel;
		tempoScale.valueScale = 2;
		tempoScale.valueInc = 0;
		sequencerPanel.getTempoSlider().setValue(60);
	}

	// -----------------
	// abstract methods
	// -----------------

	protected void customCodePerStep() {
		// check for finish
		if (cover.getUncoveredShapeArea() == 0) {
			// Once nothing is left uncovered, the sequencer stops and the drawing is cleared.
			stop();
			initDrawPanel();
			return;
		}

		// init next max rectangle search
		if (cover.getState() == Cover.EXIT)
			onExitDo();
		else
			onContinueDo();
	}

	// -----------------
	// general methods
	// -----------------

	// methods for rectangles

	protected void onExitDo() {
		initDrawPanel();
		// Passing null lets the cover pick the starting point.
		initFindMaxRectangle(null);
	}

	protected void onContinueDo() {
		findMaxRectangle();
	}

	// --------

	protected void initDrawPanel() {
		panel.initialBox = null; // remove max box
		panel.setSelectedBox(null);
		panel.repaint();
	}

	/**
	 * When initExpandToMax finds no start, the state and currentMaxBoxArea are left untouched. The
	 * initial box is cloned so later expansion of the temp box does not change what is drawn.
	 */
	protected void initFindMaxRectangle(Box4Cover startingPoint) {
		// init expand
		if (!cover.initExpandToMax(startingPoint))
			return; // if no initial point, return

		// draw initial box
		panel.initialBox = cover.getTempBox().getClone();

		// reset max box area
		currentMaxBoxArea = 0;

		// continue with expand loop
		cover.setState(Cover.CONTINUE);
	}

	private void findMaxRectangle() {
		// step through expand to max, while area increases

		if (cover.getTempBox().getArea() > currentMaxBoxArea)
			currentMaxBoxArea = cover.getTempBox().getArea();

		// Expands until the area exceeds the best so far or the expansion ends (state EXIT). Each
		// visible step therefore shows a strictly larger box or the final one.
		while (cover.getState() == Cover.CONTINUE && cover.getTempBox().getArea() <= currentMaxBoxArea)
			cover.executeExpandToMaxStep();

		// execute drawing code ----------------
		panel.setSelectedBox(cover.getTempBox());
		panel.repaint();
		// --------------------------------------
		cover.propagateFeatures();
	}
}
