package ch.ethz.inf.csts.modules.randomNumbers.manual;

import ch.ethz.inf.csts.HighlightGlassPane;
import ch.ethz.inf.csts.ManualPane;
import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.gui.SplitPane;
import ch.ethz.inf.csts.modules.randomNumbers.Main;

import java.awt.Component;
import java.lang.reflect.Field;

import javax.swing.JEditorPane;

/**
 * Specifies what will be highlighted when clicking on an hyperlink in the help manual. Holds the html page to display
 * after loading the manual. Each module should have its own Manual class since they are all associated with a specific
 * module
 * 
 * @see ManualPane
 */
public class Manual4RandomNumbers extends ManualPane {

  public static String startDoc = "manual/manual.html";// starting page for each manual
  private Main main;
  HighlightGlassPane highlightPane; // the panel were things can be highlighted

  /**
   * A special Editor pane that shows HTML-Docs where single components can be highlighted Used to write hyperlinks in
   * the manual
   */
  public Manual4RandomNumbers(SplitPane splitPane, JEditorPane manualPane, Main main, HighlightGlassPane highlightPane) {
    // The start page path is resolved relative to the Main class's package, so the manual must
    // live beside that class.
    super(splitPane, manualPane, Main.class.getResource(startDoc));
    this.main = main;
    this.highlightPane = highlightPane;
  }

  @Override
  protected void highlight(String componentName) {
    // Any name beginning with startBtn maps to the sequencer's start button; unlike the reflection
    // path, earlier highlights are not hidden first.
    if (componentName.startsWith("startBtn")) {
      // A special case: this is the case for +start+ Buttons in the manual: the start button of the sequencer is
      // highlighted.
      highlightPane.highlight(main.sequencerPanel.getStartBtn());
    }
    else {
      // Use reflection to find out which GUI component is referenced
      // We assume that all HighlightComponents are in the corresponding main class
      Field field = Util.getField(Main.class, componentName);
      try {
        highlightPane.hideAll();
        // The named field is read from this main instance and must hold a Component, otherwise the
        // cast fails.
        highlightPane.highlight((Component) field.get(main));
      }
      catch (Exception e) {
        // Lookup or cast failures are only printed, so a bad link in the manual highlights
        // nothing.
        e.printStackTrace();
      }
    }
  }
}
