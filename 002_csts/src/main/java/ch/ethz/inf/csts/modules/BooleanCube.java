/*
 * Standalone window for the Boolean cube module: the module's Main panel fills the centre of the
 * split pane's main area, and a Manual4BooleanCube is built over the manual pane, the same Main
 * and a highlight glass pane for this window. main creates and shows the window on the Swing event
 * thread.
 */
package ch.ethz.inf.csts.modules;

import ch.ethz.inf.csts.HighlightGlassPane;
import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.gui.SplitPane;
import ch.ethz.inf.csts.modules.booleanCube.Main;
import ch.ethz.inf.csts.modules.booleanCube.manual.Manual4BooleanCube;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class BooleanCube extends SplitPane {
    static final long serialVersionUID = 0L;

    public BooleanCube() {

		Main main = new Main();
    	
    	mainPanel.setLayout(new BorderLayout());
		mainPanel.add(main, BorderLayout.CENTER);	
		new Manual4BooleanCube(this, manualEditorPane, main, new HighlightGlassPane(this));
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                BooleanCube main = new BooleanCube();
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
