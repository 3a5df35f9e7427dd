package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.Sequencer;
import ch.ethz.inf.csts.gui.SequencerPanel;

public class Sequencer4QuadTree extends Sequencer {
	// inner elements
	private Cover4QuadTree cover;
	private DrawPanel4QuadTree panel;
	
	public Sequencer4QuadTree(SequencerPanel sequencerPanel, Cover4QuadTree cover, DrawPanel4QuadTree drawPanel) {
		super(sequencerPanel);
		sequencerPanel.setBorder(null);
		sequencerPanel.getTempoSlider().setPaintLabels(false);
		this.panel = drawPanel;
		this.cover = cover;
		// These tempo settings differ from the rectangle sequencer, which uses scale 2 and
		// increment 0.
		tempoScale.valueScale = 15;
		tempoScale.valueInc = 20;
		sequencerPanel.getTempoSlider().setValue(80);
	}
	
	// ---------------
	// calcStepMethod
	// ---------------
	
	protected void customCodePerStep() {
		// stop if no uncovered area
		if (cover.getUncoveredShapeArea() == 0) {
			System.out.println("area is null");
			stop();
			panel.selectableBoxes.clear(); // remove selection
			panel.repaint();
			return;
		}

		// init new search
		if (cover.getState() == Cover.EXIT) {
			// EXIT marks a finished search. This tick only resets it to CONTINUE, so the depth-first
			// steps resume on the next tick.
			cover.setState(Cover.CONTINUE); 
			return;
		}
		
		// execute additional steps
		execStep(cover.calcCurrentNodeValue(cover.getNode()));
	}
	
	/**
	 * Advances the depth-first search by one node, using that node's cover value. The current path
	 * is then shown as the selection.
	 */
	public void execStep(int nodeCoverValue) {
		cover.nextStep_depthFirst(nodeCoverValue);
		panel.selectableBoxes = cover.getPathNodes();
		panel.repaint();
	}
}
