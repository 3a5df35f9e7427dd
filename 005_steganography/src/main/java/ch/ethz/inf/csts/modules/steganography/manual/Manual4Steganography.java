/*
 * Shows the steganography manual, starting at manual/manual.html resolved against Main's package,
 * and highlights whichever Main component a manual page names.
 */
package ch.ethz.inf.csts.modules.steganography.manual;

import ch.ethz.inf.csts.HighlightGlassPane;
import ch.ethz.inf.csts.ManualPane;
import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.gui.SplitPane;
import ch.ethz.inf.csts.modules.steganography.Main;

import java.awt.Component;
import java.lang.reflect.Field;

import javax.swing.JEditorPane;

public class Manual4Steganography extends ManualPane{

	public static String startDoc = "manual/manual.html";
	private Main main;
	HighlightGlassPane highlightPane;
	
	public Manual4Steganography(SplitPane splitPane, JEditorPane manualPane, Main main, HighlightGlassPane highlightPane){
		super(splitPane, manualPane, Main.class.getResource(startDoc));
		this.main=main;
		this.highlightPane=highlightPane;
	}
	
	@Override
	protected void highlight(String componentName) {
		// Looks up the named field on Main by reflection and reads it from the shared main
		// instance. If reading or casting it fails, the error is printed and swallowed after
		// hideAll has run, so nothing stays highlighted.
		Field field = Util.getField(Main.class, componentName);
		try {
			highlightPane.hideAll();
			highlightPane.highlight((Component)field.get(main));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
