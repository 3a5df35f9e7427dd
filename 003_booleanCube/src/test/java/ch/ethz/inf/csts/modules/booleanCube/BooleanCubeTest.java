/*
 * Tests the Boolean cube module in two ways: through its buttons, text field and drawing panel,
 * and through its logic classes directly. check builds a Task whose answer is
 * QuineMcCluskySimplifier's minimal formula for the corners. It then selects on a fresh cube what
 * a formula covers and returns the feedback text of checkSolution. formulaFor supplies the minimal
 * formula for other corners, used to type answers that are wrong or not minimal.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import static ch.ethz.inf.csts.Frames.find;
import static ch.ethz.inf.csts.Frames.followManualLinks;
import static ch.ethz.inf.csts.Frames.onEdt;
import static ch.ethz.inf.csts.Frames.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ch.ethz.inf.csts.modules.BooleanCube;

class BooleanCubeTest {
	BooleanCube frame;
	Main main;
	DrawPanel4BooleanCube drawPanel;

	@BeforeEach
	void open() throws Exception {
		frame = show(BooleanCube::new);
		main = find(frame.getContentPane(), Main.class);
		drawPanel = find(main, DrawPanel4BooleanCube.class);
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> frame.dispose());
	}

	@Test
	void theShownSolutionCheckedIsPerfectIn3DAnd4D() throws Exception {
		onEdt(() -> {
			for (int dim = 3; dim <= 4; dim++) {
				(dim == 3 ? main.dim3Btn : main.dim4Btn).doClick();
				for (int i = 0; i < 30; i++) {
					main.newTaskBtn.doClick();
					main.showSolutionBtn.doClick();
					// The feedback starts with "Minimal solution: "; what follows is the formula
					// to type.
					String solution = main.feedback.getText().substring("Minimal solution: ".length());
					if (solution.isEmpty())
						continue; // all corners: nothing to type
					main.formulaTextField.setText(solution);
					main.checkFormulaBtn.doClick();
					assertTrue(main.feedback.getText().startsWith("Perfect!"), dim + "D " + solution);
				}
			}
		});
	}

	@Test
	void typedTermsAndOperatorButtonsSelectCornersAndResetClears() throws Exception {
		onEdt(() -> {
			main.dim4Btn.doClick();
			// Builds the formula around the caret. Not at 0 turns "x" into "~x", and at 2 gives
			// "~x*", typing at 3 gives "~x*w", and or at 4 gives "~x*w+". In 4D the term ~x*w is
			// expected to select 4 corners of the second cube and none of the first.
			main.formulaTextField.setText("x");
			main.formulaTextField.setCaretPosition(0);
			main.notBtn.doClick();
			main.formulaTextField.setCaretPosition(2);
			main.andBtn.doClick();
			main.formulaTextField.setCaretPosition(3);
			main.formulaTextField.replaceSelection("w");
			main.formulaTextField.setCaretPosition(4);
			main.orBtn.doClick();
			assertEquals("~x*w+", main.formulaTextField.getText());
			BooleanCube4D cube = drawPanel.booleanCube4D;
			assertEquals(0, cube.getCube1().getSelectedCornerIndices().size());
			assertEquals(4, cube.getCube2().getSelectedCornerIndices().size());
			main.resetBtn.doClick();
			assertEquals("", main.formulaTextField.getText());
			assertEquals(0, cube.getCube2().getSelectedCornerIndices().size());
		});
	}

	/**
	 * Time 0, no modifiers and a click count of 1 for each event.
	 */
	void mouse(int id, int x, int y) {
		drawPanel.dispatchEvent(new MouseEvent(drawPanel, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Moves to and presses on the screen point that the panel maps onto the given cube point. */
	void click(Point2D p) {
		// Inverts untx and unty. The pixels per cube unit come from how far untx moves over 1000
		// pixels, and the same scale serves y. If untx(0) = -2 and untx(1000) = 2, the scale is
		// 250 and cube x 0 lands on pixel 500.
		double scale = 1000.0 / (drawPanel.untx(1000) - drawPanel.untx(0));
		int x = (int) Math.round((p.getX() - drawPanel.untx(0)) * scale);
		int y = (int) Math.round((p.getY() - drawPanel.unty(0)) * scale);
		mouse(MouseEvent.MOUSE_MOVED, x, y);
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
	}

	@Test
	void clickingAHandleAddsItsTermAndClickingItAgainRemovesIt() throws Exception {
		onEdt(() -> {
			main.dim3Btn.doClick();
			BooleanCube4D cube = drawPanel.booleanCube4D;
			Point2D corner = ((Handle4Point) cube.getCube1().getCornerHandle(0)).point;
			click(corner);
			String term = main.formulaTextField.getText();
			// In 3D a corner's term has three letters once the "~" signs are removed.
			assertEquals(3, term.replace("~", "").length(), term);
			click(corner);
			assertEquals("", main.formulaTextField.getText());

			// In 3D the hidden second cube does not answer.
			click(((Handle4Point) cube.getCube2().getCornerHandle(0)).point);
			click(((Handle4Point) cube.getCube2().getCornerHandle(0)).point);
			assertEquals("", main.formulaTextField.getText());
		});
	}

	@Test
	void manualLinksOutlineTheirControls() throws Exception {
		assertTrue(followManualLinks(frame, main).containsAll(List.of("newTaskBtn", "dim3Btn", "dim4Btn",
				"formulaTextField", "notBtn", "andBtn", "orBtn", "resetBtn", "checkFormulaBtn", "showSolutionBtn",
				"feedback", "cubeDisplayPanel")));
	}

	static BooleanCube4D cube(int dim) {
		BooleanCube4D cube = new BooleanCube4D();
		cube.setDim(dim);
		return cube;
	}

	/** What Check Formula says for the formula typed against the task of the given corners. */
	static String check(int dim, List<Integer> corners, String formula) {
		// The corner list is copied because the builders take an ArrayList.
		QuineMcCluskySimplifier qmc = new QuineMcCluskySimplifier(
				CubeVertices.pointList2Binary(dim, new ArrayList<Integer>(corners)));
		Task task = new Task(dim, new ArrayList<Integer>(corners), qmc.simplify(), qmc.getLiteralCount());
		BooleanCube4D cube = cube(dim);
		task.setBooleanCubePoints(cube);
		UserFormula user = new UserFormula();
		// With no formula given, the task's own formula is typed.
		user.selectTerms(cube, formula == null ? task.getFormulaString() : formula);
		return task.checkSolution(cube, user.getLiteralCount());
	}

	static String formulaFor(int dim, Integer... corners) {
		QuineMcCluskySimplifier qmc = new QuineMcCluskySimplifier(
				CubeVertices.pointList2Binary(dim, new ArrayList<Integer>(List.of(corners))));
		return qmc.simplify();
	}

	@Test
	void simplifiedFormulaCoversExactlyTheGivenCorners() {
		// All corners (bits 255) give the empty formula, which cannot be typed.
		for (int bits = 1; bits < 255; bits++)
			assertTrue(check(3, TaskGenerator.bits2List(8, bits), null).startsWith("Perfect!"), "3D " + bits);
		assertTrue(check(4, List.of(0, 2, 3, 5, 8), null).startsWith("Perfect!"));
		// The fixed seed makes the 300 random 4D tasks the same on every run. 1 + nextInt(65535)
		// ranges over 1..65535.
		Random random = new Random(7);
		for (int i = 0; i < 300; i++) {
			List<Integer> corners = TaskGenerator.bits2List(16, 1 + random.nextInt(65535));
			assertTrue(check(4, corners, null).startsWith("Perfect!"), "4D " + corners);
		}
	}

	@Test
	void checkSolutionCountsMissedAndExtraCornersAndMinimality() {
		// The task is corners 0 and 1. Typing only corner 0 misses one; 5 and 6 miss both and add
		// two wrong ones; 0 and 2 miss one and add one; 0..2 and 0..3 add one and two extras.
		List<Integer> task = List.of(0, 1);
		assertEquals("Incorrect.\nYou missed one point.", check(3, task, formulaFor(3, 0)));
		assertEquals("Incorrect.\nYou missed 2 points\nand your solution covers 2 wrong points.",
				check(3, task, formulaFor(3, 5, 6)));
		assertEquals("Incorrect.\nYou missed one point\nand your solution covers a wrong point.",
				check(3, task, formulaFor(3, 0, 2)));
		assertEquals("Incorrect. Your solution covers one point too much.", check(3, task, formulaFor(3, 0, 1, 2)));
		assertEquals("Incorrect. Your solution covers 2 points too much.", check(3, task, formulaFor(3, 0, 1, 2, 3)));
		// Two separate terms cover 0 and 1 correctly, but use more literals than the single
		// minimal term.
		String separate = formulaFor(3, 0) + "+" + formulaFor(3, 1);
		assertTrue(check(3, task, separate).startsWith("Your solution is correct, but it is not minimal."));
	}
}
