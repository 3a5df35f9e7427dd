/*
 * Turns rectangle drawing into a two-colour game. Boxes default to player2's red, while a box the
 * user finishes is recoloured to player1's blue. The cover is then updated, and the land-grab
 * sequencer is reset and started.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.gui.SequencerPanelSlim;

import java.awt.Color;
import java.awt.event.MouseEvent;

public class Listener4LandGrab extends Listener4Rectangles {

	public static final Color player1 = Color.BLUE;
	public static final Color player2 = Color.RED;
	private Sequencer4LandGrab sequencer4LandCover; 
	
	public Listener4LandGrab(DrawPanel4Rectangles panel,
			Cover4Rectangles searchCover) {
		super(panel, searchCover);
		sequencer4LandCover = new Sequencer4LandGrab(this, new SequencerPanelSlim(), searchCover, panel);
		
		searchCover.defaultBoxColor = player2;
	}

	/**
	 * This empty override means a double click does not delete a box, as it does in
	 * Listener4Rectangles.
	 */
	public void mouseClicked(MouseEvent e) {
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Clearing the selection after the parent's toggle makes each drag build a new box.
		panel.setSelectedBox(null);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		Box4Cover newBox = (Box4Cover)panel.getSelectedBox();
		if (newBox != null) {
			newBox.setColor(player1);			
			cover.propagateFeatures();
			cover.syncCoveredBoard();
			
			sequencer4LandCover.initStep();
			sequencer4LandCover.start();
		}
	}
}
