package ch.ethz.inf.csts.gui;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Frame of every module: the module's panel (mainPanel) on the left, its manual (manualEditorPane)
 * on the right. Closing the window ends the program.
 */
public class SplitPane extends JFrame {
    static final long serialVersionUID = 0L;

    protected JPanel mainPanel = new JPanel();
    protected JEditorPane manualEditorPane = new JEditorPane();

    public SplitPane() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainPanel,
                new JScrollPane(manualEditorPane));
        splitPane.setResizeWeight(0.75);
        splitPane.setOneTouchExpandable(true);
        getContentPane().add(splitPane);
    }
}
