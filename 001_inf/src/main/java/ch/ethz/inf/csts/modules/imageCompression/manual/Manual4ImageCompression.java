/*
 * Links the image compression manual, loaded from manual/manual.html relative to Main, to the
 * running application through the action and highlight hooks of ManualPane. An action starting
 * with "setShapeLandGrab:" switches editorPanel to its first tab and passes the rest of the string
 * to tab_landGrab. A highlight name is sent by its prefix to a helper that picks a component of
 * main for the glass pane. Any other name is looked up by reflection as a field of Main.
 */
package ch.ethz.inf.csts.modules.imageCompression.manual;

import ch.ethz.inf.csts.HighlightGlassPane;
import ch.ethz.inf.csts.ManualPane;
import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.gui.SplitPane;
import ch.ethz.inf.csts.modules.imageCompression.Main;

import java.awt.Component;
import java.lang.reflect.Field;

import javax.swing.JEditorPane;

public class Manual4ImageCompression extends ManualPane {

	public static String startDoc = "manual/manual.html";
	private Main main;
	HighlightGlassPane highlightPane;

	public Manual4ImageCompression(SplitPane splitPane, JEditorPane manualPane,
			Main main,
			HighlightGlassPane highlightPane) {
		super(splitPane, manualPane, Main.class.getResource(startDoc));
		this.main = main;
		this.highlightPane = highlightPane;
	}

	@Override
	protected void execute(String action) {
		// Only this prefix is handled, and other actions are ignored; for "setShapeLandGrab:abc"
		// the shape string is "abc".
		if (action.startsWith("setShapeLandGrab:")) {
			setShapeLandGrab(action.substring("setShapeLandGrab:".length())); 
		}
	}
	
	protected void setShapeLandGrab(String shapeString) {
		main.editorPanel.setSelectedIndex(0);
		main.tab_landGrab.setShapeString(shapeString);
		main.repaint();
	}

	@Override
	protected void highlight(String componentName) {
		// Prefixes are tested in this order and cut off before dispatch; each helper ignores names
		// it does not know, and highlightShapeStringText ignores its argument entirely.
		if (componentName.startsWith("player_")) {
			highlightPlayer(componentName.substring("player_".length()));
		} else if (componentName.startsWith("shapeStringText")) {
			highlightShapeStringText(componentName.substring("shapeStringText".length()));
		} else if (componentName.startsWith("shapepanel_")) {
			highlightShapePanel(componentName.substring("shapepanel_".length()));
		} else if (componentName.startsWith("scores_")) {
			highlightScores(componentName.substring("scores_".length()));
		} else {
			Field f = Util.getField(Main.class, componentName);
			try {
				// Only this branch clears earlier highlights first; the prefixed branches add to
				// whatever is already shown. A field value that is not a Component fails the cast,
				// and the exception is only printed.
				highlightPane.hideAll();
				highlightPane.highlight((Component) f.get(main));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void highlightPlayer(String componentName) {
		if ("rectangles".equalsIgnoreCase(componentName)) {
			// Selects the second editor tab (index 1) before highlighting its mini sequencer
			// panel; only "rectangles", in any letter case, is recognized.
			main.editorPanel.setSelectedIndex(1);
			highlightPane.highlight(main.tab_rectangles.getStatsPanelComputer().sequencerPanelMini);
		}
	}
	
	protected void highlightShapeStringText(String componentName) {
		highlightPane.highlight(main.shapeStringPanel.textField);
	}
	
	protected void highlightShapePanel(String componentName) {
		if (componentName.equalsIgnoreCase("text")) {
			highlightPane.highlight(main.tab_rectangles.shapePanel.textField);
		} else if (componentName.equalsIgnoreCase("btn")) {
			highlightPane.highlight(main.tab_rectangles.shapePanel.setShapeBtn);
		}
	}
	
	protected void highlightScores(String componentName) {
		if (componentName.equalsIgnoreCase("game")) {
			highlightPane.highlight(main.tab_landGrab.getGameScorePanel());
		} else if (componentName.equalsIgnoreCase("total")) {
			highlightPane.highlight(main.tab_landGrab.getTotalScorePanel());
		}
	}

}
