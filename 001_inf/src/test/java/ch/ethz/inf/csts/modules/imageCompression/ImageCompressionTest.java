/*
 * Drives the image compression frame through its Swing components as a user would, and checks what
 * each tab shows and prints in the shape-string strip. Each test gets a fresh frame from open and
 * disposes it in close; component work runs inside onEdt, and settle or settleUntil separates
 * steps whose effects show later. Helpers locate board cells by scanning panel pixels and dispatch
 * synthetic mouse events. The last three tests call the board, cover and parser classes directly,
 * on seeded random boards so every run sees the same boards.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import static ch.ethz.inf.csts.Frames.all;
import static ch.ethz.inf.csts.Frames.settle;
import static ch.ethz.inf.csts.Frames.settleUntil;
import static ch.ethz.inf.csts.Frames.find;
import static ch.ethz.inf.csts.Frames.followManualLinks;
import static ch.ethz.inf.csts.Frames.onEdt;
import static ch.ethz.inf.csts.Frames.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ch.ethz.inf.csts.modules.ImageCompression;
import ch.ethz.inf.csts.modules.imageCompression.gui.BestQuadTreeOptions;
import ch.ethz.inf.csts.modules.imageCompression.gui.QuadTreePanelComputer;
import ch.ethz.inf.csts.modules.imageCompression.gui.QuadTreePanelUser;
import ch.ethz.inf.csts.modules.imageCompression.gui.RectanglesStatsComputer;
import ch.ethz.inf.csts.modules.imageCompression.gui.RectanglesStatsUser;
import ch.ethz.inf.csts.modules.imageCompression.gui.ShapePanel;

class ImageCompressionTest {
	ImageCompression frame;
	Main main;

	@BeforeEach
	void open() throws Exception {
		// The Main panel is looked up in the new frame's content pane; the tests reach the tabs
		// and the strip through its public fields.
		frame = show(ImageCompression::new);
		main = find(frame.getContentPane(), Main.class);
		settle();
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> frame.dispose());
	}


	/**
	 * The strip's text field, where the tabs print the current shape or cover as a string.
	 */
	String strip() {
		return main.shapeStringPanel.textField.getText();
	}

	/**
	 * Sets a shape as a user would: the text goes into the tab's ShapePanel field and Set is
	 * clicked, so the tab's own parsing runs; called only inside onEdt.
	 */
	static void setShape(JPanel tab, String shape) {
		ShapePanel panel = find(tab, ShapePanel.class);
		panel.textField.setText(shape);
		panel.setShapeBtn.doClick();
	}


	/** The middle pixel of a board cell on the panel. */
	static Point pixel(DrawPanel4BoardOfColors panel, int cellX, int cellY) {
		// Scans every pixel column along the horizontal midline and averages those that map to
		// cellX, then does the same for rows down the vertical midline; if a cell covers x 20 to
		// 39, the result is 29. If no pixel maps to the cell, as on a panel not yet laid out, nX
		// or nY stays 0 and the division throws ArithmeticException, which is why the tests settle
		// after setting a shape.
		int sumX = 0, nX = 0, sumY = 0, nY = 0;
		for (int x = 0; x < panel.getWidth(); x++)
			if (panel.getCell(x, panel.getHeight() / 2).getX() == cellX) {
				sumX += x;
				nX++;
			}
		for (int y = 0; y < panel.getHeight(); y++)
			if (panel.getCell(panel.getWidth() / 2, y).getY() == cellY) {
				sumY += y;
				nY++;
			}
		return new Point(sumX / nX, sumY / nY);
	}

	static void mouse(Component panel, int id, Point at, int clicks) {
		// Only a drag carries BUTTON1_DOWN_MASK in its modifiers; every event names button 1, and
		// clicks is the click count, 2 giving a double click.
		panel.dispatchEvent(new MouseEvent(panel, id, 0, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
				at.x, at.y, clicks, false, MouseEvent.BUTTON1));
	}

	static void drag(DrawPanel4BoardOfColors panel, int x0, int y0, int x1, int y1) {
		// A press on the first cell, one drag event and a release on the last cell, both ends
		// given in cell coordinates.
		mouse(panel, MouseEvent.MOUSE_PRESSED, pixel(panel, x0, y0), 1);
		mouse(panel, MouseEvent.MOUSE_DRAGGED, pixel(panel, x1, y1), 0);
		mouse(panel, MouseEvent.MOUSE_RELEASED, pixel(panel, x1, y1), 1);
	}

	@Test
	void everyTabTakesShapeStringsAndSizesAndTheStripShowsThem() throws Exception {
		onEdt(() -> {
			setShape(main.landGrabPanel, "R[w20,h10,(1,1,7,5)(11,2,6,6)]");
			assertEquals("R[w20,h10,]", strip());
			assertEquals("20", find(main.landGrabPanel, ShapePanel.class).width.getText());
			// The bits view prints the 15-character prefix, one character per cell of the 20 by 10
			// board and one more: 15 + 200 + 1 = 216.
			main.shapeStringPanel.bitsBtn.doClick();
			assertEquals("Bitmap[w20,h10,".length() + 200 + 1, strip().length());
			// Switches the strip back to rectangle strings, which the later assertions expect.
			main.shapeStringPanel.rectanglesBtn.doClick();

			main.editorPanel.setSelectedIndex(1);
			setShape(main.rectanglesPanel, "fill");
			assertEquals("R[w30,h20,]", strip());
			ShapePanel rectangles = main.tab_rectangles.shapePanel;
			rectangles.width.setText("12");
			// After setText, an Enter KEY_RELEASED event is sent to the width field; the strip
			// then shows width 12 with the height kept at 20.
			rectangles.width.dispatchEvent(new KeyEvent(rectangles.width, KeyEvent.KEY_RELEASED, 0, 0,
					KeyEvent.VK_ENTER, '\n'));
			assertEquals("R[w12,h20,]", strip());

			main.editorPanel.setSelectedIndex(2);
			// As the quadtree test notes, this tree has one filled quadrant, so the minimal cover
			// read after settle is one square.
			setShape(main.quadTreePanel, "QT[w8,h8,(1000)]");
			assertEquals("QT[w8,h8,]", strip());
		});
		settle();
		onEdt(() -> assertEquals("1", find(main.quadTreePanel, QuadTreePanelUser.class).minimalCover.getText()));

		onEdt(() -> {
			main.editorPanel.setSelectedIndex(3);
			// Box w and h are one less than the side, so (1,1,3,3) covers cells 1 to 4 on both
			// axes; its quadtree needs 6 squares in the top-left quadrant, 3 in each of its two
			// neighbours and 1 for cell (4,4): 13.
			setShape(main.bestQuadTreePanel, "R[w8,h8,(1,1,3,3)]");
		});
		settle();
		onEdt(() -> {
			assertEquals("13", find(main.bestQuadTreePanel, BestQuadTreeOptions.class).nofSquares.getText());
			assertTrue(strip().startsWith("QT[w8,h8,("), strip());
		});
	}

	@Test
	void landGrabTurnScoresBothPlayersAndEndsTheGame() throws Exception {
		onEdt(() -> {
			// The two boxes cover 8 x 6 = 48 and 7 x 7 = 49 cells, 97 in all; the drag below takes
			// exactly the first box.
			setShape(main.landGrabPanel, "R[w20,h10,(1,1,7,5)(11,2,6,6)]");
			drag(find(main.landGrabPanel, DrawPanel4LandGrab.class), 1, 1, 8, 6);
		});
		settle();
		onEdt(() -> {
			ScorePanel game = main.tab_landGrab.getGameScorePanel();
			ScorePanel total = main.tab_landGrab.getTotalScorePanel();
			assertEquals(48, game.getScore1());
			assertEquals(49, game.getScore2());
			assertEquals(97, game.getTotalScore());
			// 48 of 97 cells do not decide the game while 49 are left for Red.
			assertEquals("Red wins!", game.getMessage());
			// The total panel counts games: Red's win adds one to score2, out of one game played.
			assertEquals(1, total.getScore2());
			assertEquals(1, total.getTotalScore());
			// Reset is found by its caption among all buttons of the tab.
			all(main.landGrabPanel, javax.swing.JButton.class).stream().filter(b -> "Reset".equals(b.getText()))
					.findFirst().get().doClick();
			assertEquals(0, total.getScore2());
			assertEquals(0, total.getTotalScore());
			// Setting the shape again starts a new game, which clears the winner message.
			setShape(main.landGrabPanel, "R[w20,h10,(1,1,7,5)(11,2,6,6)]");
			assertNull(game.getMessage());
			assertEquals("R[w20,h10,]", strip());
		});
	}

	@Test
	void rectanglesUserAndComputerCoverTheShape() throws Exception {
		RectanglesStatsUser user = find(main.rectanglesPanel, RectanglesStatsUser.class);
		RectanglesStatsComputer computer = find(main.rectanglesPanel, RectanglesStatsComputer.class);
		onEdt(() -> {
			main.editorPanel.setSelectedIndex(1);
			// Two 3 x 2 boxes: 12 shape cells in all.
			setShape(main.rectanglesPanel, "R[w6,h4,(0,0,2,1)(3,2,2,1)]");
		});
		settle(); // the board is drawn, as the user sees it
		onEdt(() -> {
			// The first rectangles board in the tab is the one whose drags change the user's
			// statistics.
			DrawPanel4Rectangles panel = all(main.rectanglesPanel, DrawPanel4Rectangles.class).get(0);
			// The drag covers the first box, 6 of the 12 cells, giving 50%.
			drag(panel, 0, 0, 2, 1);
			assertEquals("1", user.stats.numberOfSquares.getText());
			assertEquals("50%", user.stats.quality.getText());
			assertEquals("R[w6,h4,(0,0,2,1)]", strip());
			// No overlapping: a drag that starts on a covered cell adds nothing.
			drag(panel, 1, 1, 4, 3);
			assertEquals("1", user.stats.numberOfSquares.getText());
			// A double click on a covered cell removes its rectangle, bringing the count back to
			// 0.
			mouse(panel, MouseEvent.MOUSE_CLICKED, pixel(panel, 1, 0), 2);
			assertEquals("0", user.stats.numberOfSquares.getText());

			// The slider goes to its maximum before Start, and settleUntil waits for a count of 2
			// rather than a fixed time.
			computer.sequencerPanelMini.tempoSlider.setValue(computer.sequencerPanelMini.tempoSlider.getMaximum());
			computer.sequencerPanelMini.getStartBtn().doClick();
		});
		settleUntil(() -> "2".equals(computer.stats.numberOfSquares.getText()));
		onEdt(() -> {
			assertEquals("2", computer.stats.numberOfSquares.getText());
			// The two rectangles match the two boxes and cover all 12 cells.
			assertEquals("100%", computer.stats.quality.getText());
			computer.clearBtn.doClick();
			assertEquals("0", computer.stats.numberOfSquares.getText());
			// Runs the cover again so that the shape change below empties a full cover, not an
			// already cleared one.
			computer.sequencerPanelMini.getStartBtn().doClick();
		});
		settleUntil(() -> "2".equals(computer.stats.numberOfSquares.getText()));
		onEdt(() -> {
			// A new shape leaves both covers empty, and the computer's statistics say so.
			setShape(main.rectanglesPanel, "R[w12,h8,(0,0,5,3)]");
			assertEquals("0", computer.stats.numberOfSquares.getText());
			assertEquals("0%", computer.stats.quality.getText());
		});
	}

	/**
	 * A unit-scroll wheel event at (10,10) with scroll amount 1; rotation is signed, negative for
	 * up and positive for down.
	 */
	static void wheel(Component panel, int rotation) {
		panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
	}

	@Test
	void quadTreeUserSquaresAndComputerCover() throws Exception {
		QuadTreePanelUser user = find(main.quadTreePanel, QuadTreePanelUser.class);
		QuadTreePanelComputer computer = find(main.quadTreePanel, QuadTreePanelComputer.class);
		List<DrawPanel4QuadTree> panels = all(main.quadTreePanel, DrawPanel4QuadTree.class);
		onEdt(() -> {
			main.editorPanel.setSelectedIndex(2);
			setShape(main.quadTreePanel, "QT[w8,h8,(1000)]");
		});
		settle();
		onEdt(() -> {
			// The wheel picks the level: up to the whole board, down to 4x4 squares; a click on the
			// filled quadrant adds it.
			wheel(panels.get(0), -1);
			wheel(panels.get(0), 1);
			// Cell (1,1) lies in the filled quadrant, so one square is added and the strip prints
			// the same tree as the shape.
			mouse(panels.get(0), MouseEvent.MOUSE_PRESSED, pixel(panels.get(0), 1, 1), 1);
			assertEquals("1", user.nofQuadrants.getText());
			assertEquals("QT[w8,h8,(1000)]", strip());
			user.clearBtn.doClick();
			assertEquals("0", user.nofQuadrants.getText());
			// Down to 2x2 squares.
			wheel(panels.get(0), 1);
			// At 2x2 level the square holding cell (1,1) still lies inside the filled quadrant, so
			// it counts as one square.
			mouse(panels.get(0), MouseEvent.MOUSE_PRESSED, pixel(panels.get(0), 1, 1), 1);
			assertEquals("1", user.nofQuadrants.getText());

			// The computer's instant cover, shown in the strip once its side is selected.
			mouse(panels.get(1), MouseEvent.MOUSE_PRESSED, pixel(panels.get(1), 7, 7), 1);
			computer.instantBtn.doClick();
		});
		settle();
		onEdt(() -> {
			// The computer's instant cover of this tree is its single filled quadrant, so it
			// prints as the shape itself.
			assertEquals("QT[w8,h8,(1000)]", strip());
			computer.sequencerPanel.tempoSlider.setValue(computer.sequencerPanel.tempoSlider.getMaximum());
			computer.sequencerPanel.getStartBtn().doClick();
			// Pressing Start switches the mode to animated.
			assertTrue(computer.animatedBtn.isSelected());
		});
		// Waits until Start is enabled again before checking that the selected cover holds one
		// box.
		settleUntil(() -> computer.sequencerPanel.getStartBtn().isEnabled());
		onEdt(() -> assertEquals(1, main.tab_quadtree.getSelectedCover().nofBoxes()));
	}

	@Test
	void bestQuadTreeDragAndSolution() throws Exception {
		BestQuadTreeOptions options = find(main.bestQuadTreePanel, BestQuadTreeOptions.class);
		DrawPanel4QuadTree panel = find(main.bestQuadTreePanel, DrawPanel4QuadTree.class);
		onEdt(() -> {
			main.editorPanel.setSelectedIndex(3);
			// (0,0,3,3) spans cells 0 to 3 on both axes, exactly the top-left quadrant, so one
			// square is the whole cover.
			setShape(main.bestQuadTreePanel, "R[w8,h8,(0,0,3,3)]");
		});
		settle();
		settle();
		onEdt(() -> {
			assertEquals("1", options.nofSquares.getText());
			assertEquals("That´s it!", options.commentLabel.getText());
			// The drag moves the shape one cell right and down to cells 1 to 4, which sets (4,4)
			// and needs 13 squares, while the best position still needs 1: 13 - 1 = 12 saved.
			drag(panel, 1, 1, 2, 2);
		});
		settle();
		onEdt(() -> {
			assertTrue(main.tab_bestQuadTree.getSelectedCover().getBoard().isSet(4, 4));
			assertEquals("13", options.nofSquares.getText());
			assertEquals("1", options.minimumLabel.getText());
			assertEquals("You could save 12 squares! ", options.commentLabel.getText());
			// Solution brings the square count back to the best position's 1.
			options.solutionBtn.doClick();
		});
		settle();
		onEdt(() -> assertEquals("1", options.nofSquares.getText()));
	}

	@Test
	void manualLinksOutlineControlsAndSetTheLandGrabShape() throws Exception {
		// The names of the six public GUI panels must be among those that following the manual's
		// links returns.
		List<String> names = followManualLinks(frame, main);
		assertTrue(names.containsAll(List.of("editorPanel", "landGrabPanel", "rectanglesPanel", "quadTreePanel",
				"bestQuadTreePanel", "shapeStringPanel")));
		JEditorPane manual = find(frame.getContentPane(), JEditorPane.class);
		onEdt(() -> {
			main.editorPanel.setSelectedIndex(2);
			// Each link goes to every listener as an ACTIVATED event with a null URL and the link
			// as its description; the execute link comes last and, as asserted, moves from tab 2
			// to tab 0 and sets the land grab shape.
			for (HyperlinkListener l : manual.getHyperlinkListeners()) {
				for (String link : new String[] { "highlight:shapeStringText", "highlight:shapepanel_text",
						"highlight:shapepanel_btn", "highlight:scores_game", "highlight:scores_total",
						"highlight:player_rectangles", "execute:setShapeLandGrab:R[w20,h10,(1,1,7,5)(11,2,6,6)]" })
					l.hyperlinkUpdate(new HyperlinkEvent(manual, HyperlinkEvent.EventType.ACTIVATED, null, link));
			}
			assertEquals(0, main.editorPanel.getSelectedIndex());
			assertEquals("R[w20,h10,]", strip());
		});
	}

	/**
	 * Sets four random boxes, which may overlap; nextInt(w - x) needs w - x of at least 1, true
	 * since x < w, and with a box spanning w + 1 cells each one ends inside the board. With w 4
	 * and x 3, nextInt(1) gives 0: a box one column wide at column 3.
	 */
	static Board randomBoard(Random random, int w, int h) {
		Board board = new Board(w, h);
		for (int i = 0; i < 4; i++) {
			int x = random.nextInt(w), y = random.nextInt(h);
			board.set(new Box(x, y, random.nextInt(w - x), random.nextInt(h - y), board));
		}
		return board;
	}

	@Test
	void parsersReadBackTheStringsTheTabsPrint() {
		// The fixed seed makes the 30 boards the same on every run; sizes range from 4 to 23 by 4
		// to 15.
		Random random = new Random(3);
		for (int i = 0; i < 30; i++) {
			Board board = randomBoard(random, 4 + random.nextInt(20), 4 + random.nextInt(12));
			// Round trip: a printed cover, parsed and printed again, must give the same string;
			// the quadtree root is checked the same way.
			String rectangles = Cover4Rectangles.findCover(board).toString();
			Parser4Rectangles parserR = new Parser4Rectangles();
			parserR.execute(rectangles);
			assertEquals(rectangles, parserR.getCover4Rectangles().toString());

			Cover4QuadTree quadTree = new Cover4QuadTree(board);
			quadTree.findCover();
			String qt = quadTree.getRoot().toString();
			Parser4QuadTree parserQT = new Parser4QuadTree();
			parserQT.execute(qt);
			assertEquals(qt, parserQT.getTreeRoot().toString());
		}
	}

	@Test
	void coversCoverExactlyTheShape() {
		Random random = new Random(5);
		for (int i = 0; i < 30; i++) {
			Board board = randomBoard(random, 4 + random.nextInt(20), 4 + random.nextInt(12));
			Cover4Rectangles rectangles = Cover4Rectangles.findCover(board);
			assertEquals(0, rectangles.getUncoveredShapeArea());
			int area = 0;
			for (int b = 0; b < rectangles.nofBoxes(); b++) {
				Box box = rectangles.getBox(b);
				// Box w and h are one less than the side: w 2 and h 1 cover 3 x 2 = 6 cells.
				area += (box.getW() + 1) * (box.getH() + 1);
				assertTrue(board.isCover(box), "a rectangle leaves the shape");
			}
			// With no shape cell uncovered and every rectangle inside the shape, areas summing to
			// exactly the shape's cell count leave no cell counted twice.
			assertEquals(board.countCellsWithValue(1), area, "rectangles overlap");

			Cover4QuadTree quadTree = new Cover4QuadTree(board);
			quadTree.findCover();
			assertEquals(0, quadTree.getUncoveredShapeArea());
			for (int b = 0; b < quadTree.nofBoxes(); b++) {
				Box square = quadTree.getBox(b);
				assertEquals(square.getW(), square.getH());
				// A square of side s = w + 1 must start at a multiple of s on x, so side 4 starts
				// at 0 or 4, never at 2; only x is checked.
				assertEquals(0, square.getX() % (square.getW() + 1), "squares lie on the quadtree grid");
			}
			// The cover found may use more boxes than the minimum, never fewer.
			assertTrue(quadTree.getMinimalNofBoxes() <= quadTree.nofBoxes());
		}
	}

	@Test
	void searchesEndOnAnEmptyBoardALongRowAndAfterAWalkOfTheTree() {
		// The timeout stops the call if translateToTopLeft does not return on an empty board.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> new Board(8, 8).translateToTopLeft());
		// A filled 150 by 2 row must come out of the iterative search as one rectangle.
		Board row = new Board(150, 2);
		row.fill();
		Cover4Rectangles rectangles = new Cover4Rectangles(row);
		rectangles.searchCover_Iteration();
		assertEquals(1, rectangles.nofBoxes());

		Board board = new Board(8, 8);
		board.set(new Box(0, 0, 3, 3, board));
		Cover4QuadTree quadTree = new Cover4QuadTree(board);
		// Prepares a stepwise walk; each nextStep_depthFirst call gets the current node's value,
		// and the loop runs while the state is 0.
		quadTree.getSelectableBoxes(2);
		quadTree.setState(0);
		while (quadTree.getState() == 0)
			quadTree.nextStep_depthFirst(quadTree.calcCurrentNodeValue(quadTree.getNode()));
		assertEquals(1, quadTree.nofBoxes());
		// A full findCover and syncBoxes after the walk still leave one box, the 4x4 top-left
		// square.
		quadTree.findCover();
		quadTree.syncBoxes();
		assertEquals(1, quadTree.nofBoxes());
	}
}
