/*
 * Drives the Block World AWT program. open() runs BlockWorld.main on the event thread and picks
 * out the world and formula windows by title. Each test then presses buttons by calling their
 * listeners, selects checkboxes, sends mouse events to the grid, and reads results from labels or
 * from save() output. Worlds are compared as saved text, one line per block, and formulas by their
 * value labels. The parsers are tested directly for each error's position or message, and
 * AppletViewer for loading the files named as parameters.
 */
package ch.ethz.inf.rs;

import static ch.ethz.inf.csts.Frames.all;
import static ch.ethz.inf.csts.Frames.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockWorldTest {
	Frame window, sentenceWindow;
	Grid grid;
	GridControl control;
	SentencePanel sentences;

	@BeforeEach
	void open() throws Exception {
		onEdt(() -> BlockWorld.main(new String[0]));
		for (Frame f : Frame.getFrames()) {
			// Frames disposed by earlier tests stay in getFrames() but are no longer displayable,
			// so they are skipped.
			if (!f.isDisplayable())
				continue;
			if (f.getTitle().equals("Block World"))
				window = f;
			if (f.getTitle().equals("Block World: Formulas"))
				sentenceWindow = f;
		}
		grid = all(window, Grid.class).get(0);
		control = all(window, GridControl.class).get(0);
		sentences = all(sentenceWindow, SentencePanel.class).get(0);
		// The grid takes its cell size from its first paint.
		onEdt(() -> grid.paint(grid.getGraphics()));
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> {
			window.dispose();
			sentenceWindow.dispose();
		});
	}


	/**
	 * AWT Button has no doClick, so each listener gets an ActionEvent directly; every button under
	 * root with that label is pressed.
	 */
	static void press(Container root, String label) {
		for (Button b : all(root, Button.class))
			if (b.getLabel().equals(label))
				for (ActionListener l : b.getActionListeners())
					l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
	}

	/**
	 * Selecting through the group fires no item event, so a choice takes effect only through what
	 * the next button press finds selected.
	 */
	void choose(String... labels) {
		for (String label : labels)
			for (Checkbox c : all(control, Checkbox.class))
				if (c.getLabel().equals(label))
					c.getCheckboxGroup().setSelectedCheckbox(c);
	}

	/**
	 * Drags carry the button-1-down modifier, as a real drag would; every event reports button 1
	 * and a click count of one.
	 */
	void mouse(int id, int x, int y) {
		grid.dispatchEvent(new MouseEvent(grid, id, 0, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
				x, y, 1, false, MouseEvent.BUTTON1));
	}

	String world() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		control.save(new PrintStream(out, true));
		// println writes the platform's line separator; dropping \r makes the text compare the
		// same on every platform.
		return out.toString().replace("\r", "");
	}

	@Test
	void createApplyMoveSaveAndReopenAWorld() throws Exception {
		onEdt(() -> {
			press(control, "Clear all");
			assertEquals("", world());
			choose("Triangle", "Small");
			all(control, Choice.class).get(0).select("a");
			press(control, "Create");
			assertEquals("Triangle[size = small, row = 0, col = 0, name = a]\n", world());
			choose("Square", "Large");
			press(control, "Apply");
			assertEquals("Square[size = large, row = 0, col = 0, name = a]\n", world());
			press(control, "Create");
			// Create with a name already in use leaves the world as it is and shows the message in
			// the first label.
			assertEquals("name 'a' already used", all(control, Label.class).get(0).getText());

			// Drag the block from cell (0,0) to cell (2,3); a click on it selects it.
			int cell = (Math.min(grid.getWidth(), grid.getHeight()) - 1) / Grid.DIM;
			mouse(MouseEvent.MOUSE_PRESSED, cell / 2, cell / 2);
			mouse(MouseEvent.MOUSE_DRAGGED, cell, cell);
			// Releases at the middle of column 3, row 2: x picks the column and y the row.
			mouse(MouseEvent.MOUSE_RELEASED, 3 * cell + cell / 2, 2 * cell + cell / 2);
			String saved = world();
			assertEquals("Square[size = large, row = 2, col = 3, name = a]\n", saved);

			press(control, "Clear all");
			// The board is empty, so the click selects nothing and Delete reports that.
			mouse(MouseEvent.MOUSE_CLICKED, 3 * cell + cell / 2, 2 * cell + cell / 2);
			press(control, "Delete");
			assertEquals("no object selected", all(control, Label.class).get(0).getText());
			// Reopening from the saved text reproduces it exactly.
			control.open(new StringReader(saved));
			assertEquals(saved, world());
			grid.paint(grid.getGraphics());
			mouse(MouseEvent.MOUSE_CLICKED, 3 * cell + cell / 2, 2 * cell + cell / 2);
			press(control, "Delete");
			assertEquals("", world());

			// A block dropped off the board goes back to its cell, which a new block then skips.
			all(control, Choice.class).get(0).select("a");
			press(control, "Create");
			mouse(MouseEvent.MOUSE_PRESSED, cell / 2, cell / 2);
			mouse(MouseEvent.MOUSE_RELEASED, 9 * cell, cell / 2);
			all(control, Choice.class).get(0).select("b");
			press(control, "Create");
			assertEquals("Square[size = large, row = 0, col = 0, name = a]\n"
					+ "Square[size = large, row = 0, col = 1, name = b]\n", world());
		});
	}

	/**
	 * Sets all formulas, presses Eval all and reads one value label per formula. Label 0 comes
	 * before the value labels, so formula i's value is in label i + 1.
	 */
	String[] evaluate(String... formulas) throws Exception {
		return onEdt(() -> {
			sentences.setFormulas(formulas);
			press(sentences, "Eval all");
			String[] values = new String[formulas.length];
			List<Label> labels = all(sentences, Label.class);
			for (int i = 0; i < formulas.length; i++)
				values[i] = labels.get(i + 1).getText();
			return values;
		});
	}

	@Test
	void sentencesEvaluateToTrueFalseSyntaxErrorAndUndefined() throws Exception {
		// Expected values in order: true, false, a syntax error (& is not the conjunction, /\ is),
		// undefined (there is no block z), and true.
		String[] values = evaluate("Triangle(a) /\\ Square(c)", "Large(a)", "Triangle(a) & Square(c)", "Small(z)",
				"A x (Square(x) /\\ Small(x) => x = f)");
		assertEquals(List.of("T", "F", "?", "U", "T"), List.of(values));
		onEdt(() -> {
			TextField field = all(sentences, TextField.class).get(2);
			// The faulty field's caret is left at the error: "Triangle(a) " is 12 characters long,
			// so position 12 is the &.
			assertEquals(12, field.getCaretPosition());
			// Enter in one field evaluates that sentence alone.
			field.setText("Pentagon(e)");
			// Calling the field's action listeners does what pressing Enter does.
			for (ActionListener l : field.getActionListeners())
				l.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
			// Field 2's value is in label 3.
			assertEquals("T", all(sentences, Label.class).get(3).getText());

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			sentences.save(new PrintStream(out, true));
			press(sentences, "Clear all");
			assertEquals("", all(sentences, TextField.class).get(0).getText());
			sentences.open(new StringReader(out.toString()));
			assertEquals("Pentagon(e)", all(sentences, TextField.class).get(2).getText());
		});
	}

	@Test
	void appletStartLoadsTheWorldAndSentencesGivenAsParameters(@TempDir File dir) throws Exception {
		// Both files are named relative to the folder that AppletViewer uses as the document base.
		Files.writeString(new File(dir, "w.wld").toPath(), "Pentagon[size = small, row = 7, col = 7, name = p]\n");
		Files.writeString(new File(dir, "f.fml").toPath(), "Small(p)\nLarge(p)\n");
		BlockWorld applet = new BlockWorld();
		applet.setStub(new AppletViewer(dir, "w.wld", "f.fml"));
		onEdt(() -> applet.init());
		Grid appletGrid = all(applet, Grid.class).get(0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		appletGrid.save(new PrintStream(out, true));
		assertEquals("Pentagon[size = small, row = 7, col = 7, name = p]", out.toString().trim());
		List<TextField> fields = all(applet, TextField.class);
		assertEquals("Small(p)", fields.get(0).getText());
		assertEquals("Large(p)", fields.get(1).getText());
	}

	static int errorAt(String formula) {
		// getPosition is a character index into the formula.
		return assertThrows(SyntaxException.class, () -> new FormulaParser(formula).parse()).getPosition();
	}

	@Test
	void formulaParserReportsWhereTheErrorIs() {
		// Each position is where parsing stops: 0 at the unknown Circle, 9 at the digit, 7 at the
		// closing parenthesis of the empty body, 4 where Square starts after "a = ", and 12 where
		// the second atom begins.
		assertEquals(0, errorAt("Circle(a)"));
		assertEquals(9, errorAt("Triangle(1)"));
		assertEquals(7, errorAt("A x (  )"));
		assertEquals(4, errorAt("a = Square(b)"));
		assertEquals(12, errorAt("Triangle(a) Square(b)"));
	}

	static String rejected(String line) {
		// Returns the message of the WorldException raised by a single malformed line.
		return assertThrows(WorldException.class, () -> new WorldParser(new StringReader(line)).parseWorld())
				.getMessage();
	}

	@Test
	void worldParserRejectsMalformedLines() throws Exception {
		// Each line breaks one rule: an unknown type, an unknown size, row 8, a missing col, or a
		// two-letter name.
		assertEquals("type expected", rejected("Circle[size = small, row = 0, col = 0, name = a]"));
		assertEquals("size not correct", rejected("Square[size = huge, row = 0, col = 0, name = a]"));
		assertEquals("row not correct", rejected("Square[size = small, row = 8, col = 0, name = a]"));
		assertEquals("col expected", rejected("Square[size = small, row = 0, name = a]"));
		assertEquals("name not correct", rejected("Square[size = small, row = 0, col = 0, name = ab]"));
		// The name "null" is parsed as no name, so the block's getName() returns null.
		assertNull(new WorldParser(new StringReader("Square[size = small, row = 0, col = 0, name = null]"))
				.parseWorld().iterate().next().getName());
	}
}
