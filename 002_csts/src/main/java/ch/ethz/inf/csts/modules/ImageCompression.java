/*
 * Standalone window for the image compression module: its Main panel fills the centre of the split
 * pane's main area, and a Manual4ImageCompression is built over the manual pane, that Main and a
 * highlight glass pane for this window. main creates and shows it on the Swing event thread.
 */
package ch.ethz.inf.csts.modules;

import ch.ethz.inf.csts.HighlightGlassPane;
import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.gui.SplitPane;
import ch.ethz.inf.csts.modules.imageCompression.Main;
import ch.ethz.inf.csts.modules.imageCompression.manual.Manual4ImageCompression;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class ImageCompression extends SplitPane {
    static final long serialVersionUID = 0L;

    public ImageCompression() {
		Main main = new Main();
    	
    	mainPanel.setLayout(new BorderLayout());
		mainPanel.add(main, BorderLayout.CENTER);	
		new Manual4ImageCompression(this, manualEditorPane, main, new HighlightGlassPane(this));
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                ImageCompression main = new ImageCompression();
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
