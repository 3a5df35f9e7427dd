/*
 * Standalone window for the recursive images module: its Main panel fills the centre of the split
 * pane's main area, and a Manual4RecursivePics is built over the manual pane, that Main and a
 * highlight glass pane. main first reads the command line into OPTION_PRINT, then creates and
 * shows the window on the Swing event thread.
 */
package ch.ethz.inf.csts.modules;

import ch.ethz.inf.csts.HighlightGlassPane;
import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.gui.SplitPane;
import ch.ethz.inf.csts.modules.recursiveImages.Main;
import ch.ethz.inf.csts.modules.recursiveImages.manual.Manual4RecursivePics;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class RecursiveImages extends SplitPane {
    static final long serialVersionUID = 0L;

	public static boolean OPTION_PRINT;

    public RecursiveImages() {
		Main main = new Main();
		
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(main, BorderLayout.CENTER);	
		new Manual4RecursivePics(this, manualEditorPane, main, new HighlightGlassPane(this));
    }
	

    public static void main(String args[]) {
		// Runs before invokeLater, so the flag is set before any window code starts.
		evalArgs(args);
	
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                RecursiveImages main = new RecursiveImages();
                main.pack();
                main.setVisible(true);
            }
        });
    }
	

    private static void evalArgs(String args[]) {
		for (int i = 0; i < args.length; i++) {
			evalOption(args[i], args);
		}
    }

    /**
     * Each argument is checked alone: "-print", after trimming and ignoring case, sets
     * OPTION_PRINT; anything else, including null, is ignored, and nothing ever clears the flag.
     */
    private static void evalOption(String opt, String args[]) {
		if (opt != null) {
			opt = opt.trim();
			if ("-print".equalsIgnoreCase(opt)) {
				OPTION_PRINT = true;
			}
		}
    }
	

    @Override
    public Dimension getPreferredSize() {
		return Util.getAdjustedScreenSize(0, -60);
    }
}
