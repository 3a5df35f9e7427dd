/*
 * Resolves startDoc against Main's class to open the manual, and answers a highlight link by
 * reading the named field from the given Main instance and outlining that component on the glass
 * pane.
 */
package ch.ethz.inf.csts.modules.booleanCube.manual;

import ch.ethz.inf.csts.HighlightGlassPane;
import ch.ethz.inf.csts.ManualPane;
import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.gui.SplitPane;
import ch.ethz.inf.csts.modules.booleanCube.Main;

import java.awt.Component;
import java.lang.reflect.Field;

import javax.swing.JEditorPane;

/**
 * Manual of the Boolean cube module; highlights components of Main by their field name.
 */

public class Manual4BooleanCube extends ManualPane {

    public static String startDoc = "manual/manual.html";
    private Main main;
    HighlightGlassPane highlightPane;

    public Manual4BooleanCube(SplitPane splitPane, JEditorPane manualPane, Main main, HighlightGlassPane highlightPane){
        // A relative startDoc is looked up in Main's package, so the manual must lie beside Main's
        // class on the classpath.
        super(splitPane, manualPane, Main.class.getResource(startDoc));
        this.main = main;
        this.highlightPane = highlightPane;
    }

    @Override
    protected void highlight(String componentName) {
        Field field = Util.getField(Main.class, componentName);
        try {
            highlightPane.hideAll();
            highlightPane.highlight((Component) field.get(main));
        } catch(Exception e){
            e.printStackTrace();
        }

    }
}
