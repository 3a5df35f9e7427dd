/*
 * Standalone window for the random numbers module: its Main panel fills the centre of the split
 * pane's main area, and a Manual4RandomNumbers is built over the manual pane, that Main and a
 * highlight glass pane for this window. main creates and shows it on the Swing event thread.
 */
package ch.ethz.inf.csts.modules;

import ch.ethz.inf.csts.HighlightGlassPane;
import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.gui.SplitPane;
import ch.ethz.inf.csts.modules.randomNumbers.Main;
import ch.ethz.inf.csts.modules.randomNumbers.manual.Manual4RandomNumbers;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class RandomNumbers extends SplitPane {
    static final long serialVersionUID = 0L;

    public RandomNumbers() {
		Main main = new Main();
    	
    	mainPanel.setLayout(new BorderLayout());
		mainPanel.add(main, BorderLayout.CENTER);	
		new Manual4RandomNumbers(this, manualEditorPane, main, new HighlightGlassPane(this));
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
            	RandomNumbers main = new RandomNumbers();
                main.pack();
                main.setVisible(true);
            }
        });
    }
    @Override
    public Dimension getPreferredSize() {
		// pack() sizes the window from this, offsets 0 and -60 applied by Util.
		return Util.getAdjustedScreenSize(0, -60);
    }
}
