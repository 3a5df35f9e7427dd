/*
 * Drives the RecursiveImages module through its Main panel on the event dispatch thread: parameter
 * files, saving a PNG, the print option, the sliders, the mouse on the drawing panel and the
 * manual's links. choose swaps in a file chooser that answers at once, so Save and Load act on a
 * given file without a dialog. step runs a task and then waits half a second for drawing in the
 * background. Private state such as the shown image is read through Frames.field.
 */
package ch.ethz.inf.csts.modules.recursiveImages;

import static ch.ethz.inf.csts.Frames.dialogAfter;
import static ch.ethz.inf.csts.Frames.field;
import static ch.ethz.inf.csts.Frames.find;
import static ch.ethz.inf.csts.Frames.followManualLinks;
import static ch.ethz.inf.csts.Frames.onEdt;
import static ch.ethz.inf.csts.Frames.settle;
import static ch.ethz.inf.csts.Frames.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ch.ethz.inf.csts.modules.RecursiveImages;

class RecursiveImagesTest {
	/**
	 * JUnit makes a new folder for each test, so files from one test never meet another.
	 */
	@TempDir
	File dir;
	RecursiveImages frame;
	Main main;

	@BeforeEach
	void open() throws Exception {
		frame = show(RecursiveImages::new);
		main = find(frame.getContentPane(), Main.class);
	}

	@AfterEach
	void close() throws Exception {
		// OPTION_PRINT is static, so it is reset here or a white background would carry over into
		// later tests.
		RecursiveImages.OPTION_PRINT = false;
		onEdt(() -> frame.dispose());
	}

	/** Lets the file chooser answer with the given file, as a user would pick it. */
	void choose(File file) {
		// showSaveDialog selects the file and reports approval without showing anything.
		// showOpenDialog goes through it, so Save and Load both get the same file.
		main.fileChooser = new JFileChooser() {
			public int showSaveDialog(Component parent) {
				setSelectedFile(file);
				return APPROVE_OPTION;
			}
			public int showOpenDialog(Component parent) {
				return showSaveDialog(parent);
			}
		};
	}

	/**
	 * Zigzag points whose x grows by 100 and whose y alternates between 300 and 200; points(3) is
	 * (100,300), (200,200), (300,300). Each call makes new objects, so assertEquals compares
	 * coordinates, not identity.
	 */
	static Vector<Point2D> points(int n) {
		Vector<Point2D> points = new Vector<Point2D>();
		for (int i = 0; i < n; i++)
			points.add(new Point2D.Double(100 + 100 * i, 300 - 100 * (i % 2)));
		return points;
	}

	/** Replaces the blueprint's points in place, as Load Params does. */
	void setPoints(int n) {
		// Clearing and refilling the same vector keeps the object that Main hands out, and
		// setPoints then tells Main it changed.
		main.getPoints().clear();
		main.getPoints().addAll(points(n));
		main.setPoints(main.getPoints());
	}

	static void step(Runnable task) throws Exception {
		onEdt(task);
		Thread.sleep(500);
	}

	@Test
	void saveParametersThenLoadParamsGivesBackThePicture() throws Exception {
		// Saves three points with depth 2..9, alpha 100 and colour offset 30. Then it changes the
		// points and the alpha, and loads; every saved value must come back.
		File file = new File(dir, "params.txt");
		// The picture is drawn in the background as well; each step waits for it, as a user would.
		step(() -> setPoints(3));
		step(() -> {
			main.setDepthToSliderValue(9);
			main.setDepthFromSliderValue(2);
			main.setAlphaFill(100);
			main.setColorOffset(30);
			choose(file);
			main.saveParamsBtn.doClick();
		});
		step(() -> setPoints(8));
		step(() -> {
			main.setAlphaFill(10);
			main.loadParamsBtn.doClick();
		});
		BufferedImage shown = (BufferedImage) field(main.drawPanel, "image");
		onEdt(() -> {
			assertEquals(points(3), main.getPoints());
			assertEquals(9, main.getDepthTo());
			assertEquals(2, main.getDepthFrom());
			assertEquals(100, main.getAlphaFill());
			assertEquals(30, main.getColorOffset());
			// The picture shown is the one drawn once from the loaded parameters.
			BufferedImage once = new BufferedImage(shown.getWidth(), shown.getHeight(), shown.getType());
			main.drawPanel.drawTreeToImage(once);
			for (int y = 0; y < shown.getHeight(); y++)
				for (int x = 0; x < shown.getWidth(); x++)
					assertEquals(once.getRGB(x, y), shown.getRGB(x, y), x + "," + y);
		});
	}

	@Test
	void paramsFilesThatLackScaleOrCannotBeReadOrWritten() throws Exception {
		File partial = new File(dir, "partial.txt");
		// The file holds no scale key, yet loading must still apply depthTo=5.
		Files.writeString(partial.toPath(), "depthTo=5\npoint_0=100, 300\npoint_1=200, 200\npoint_2=300, 300\n");
		step(() -> {
			choose(partial);
			main.loadParamsBtn.doClick();
		});
		onEdt(() -> assertEquals(5, main.getDepthTo()));
		choose(new File(dir, "missing.txt"));
		// A file that does not exist must show "Could not load" with its path and leave the depth
		// at 5.
		assertEquals("Could not load " + new File(dir, "missing.txt"), dialogAfter(main.loadParamsBtn));
		onEdt(() -> assertEquals(5, main.getDepthTo()));
		// The folder does not exist, so saving must fail with "Could not save" and the path.
		choose(new File(dir, "no/such/folder/params.txt"));
		assertEquals("Could not save " + new File(dir, "no/such/folder/params.txt"), dialogAfter(main.saveParamsBtn));
	}

	@Test
	void saveImageWritesAPngOfTheTypedSize() throws Exception {
		// The name has no extension; the test expects ".png" to be added to it.
		File file = new File(dir, "picture");
		onEdt(() -> {
			main.widthTextField.setText("321");
			main.heightTextField.setText("123");
			choose(file);
			main.saveImageBtn.doClick();
		});
		BufferedImage image = ImageIO.read(new File(dir, "picture.png"));
		assertEquals(321, image.getWidth());
		assertEquals(123, image.getHeight());
	}

	@Test
	void printOptionGivesAWhiteBackground() throws Exception {
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		onEdt(() -> main.drawPanel.drawTreeToImage(image));
		// The top-left pixel is expected black by default and white once OPTION_PRINT is set.
		assertEquals(Color.BLACK.getRGB(), image.getRGB(0, 0));
		RecursiveImages.OPTION_PRINT = true;
		onEdt(() -> main.drawPanel.drawTreeToImage(image));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(0, 0));
	}

	@Test
	void slidersSetDepthOpacityAndColour() throws Exception {
		onEdt(() -> {
			// depthTo 2 followed by depthFrom 5 must raise depthTo to 5. Asking for depthTo 20
			// must be capped at getMaxDepth.
			main.setDepthToSliderValue(2);
			main.setDepthFromSliderValue(5);
			assertEquals(5, main.getDepthTo());
			main.setDepthToSliderValue(20);
			assertEquals(main.getMaxDepth(), main.getDepthTo());
			main.setAlphaFill(77);
			assertEquals(77, main.drawPanel.getPalette().alpha);
			main.setColorSpeed(255);
			// The colour speed slider's top value 255 is expected to give a palette variation of
			// 4.0.
			assertEquals(4.0, main.drawPanel.getPalette().getVariation(), 1e-9);
		});
	}

	/**
	 * Maps a blueprint point to panel pixels: add the panel's translation, then multiply by its
	 * scale and round. With translation 0 and scale 2, (100,300) becomes (200,600).
	 */
	Point onScreen(Point2D p) {
		DrawPanel4RecursiveImages panel = main.drawPanel;
		return new Point((int) Math.round((p.getX() + panel.getTranslateX()) * panel.getScale()),
				(int) Math.round((p.getY() + panel.getTranslateY()) * panel.getScale()));
	}

	/**
	 * Only drag events carry the button-down mask. dispatchEvent delivers each event at once, on
	 * this thread.
	 */
	void mouse(int id, Point at, int clicks) {
		main.drawPanel.dispatchEvent(new MouseEvent(main.drawPanel, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, at.x, at.y, clicks, false,
				MouseEvent.BUTTON1));
	}

	@Test
	void mouseAddsMovesAndDeletesPointsAndTheWheelZooms() throws Exception {
		onEdt(() -> {
			setPoints(3);
			// At depth 0 the picture is only the blueprint polygon. (300,600) lies off the three
			// points, so a double-click there adds a fourth.
			main.setDepthToSliderValue(0);
			Point free = onScreen(new Point2D.Double(300, 600));
			mouse(MouseEvent.MOUSE_MOVED, free, 0);
			mouse(MouseEvent.MOUSE_CLICKED, free, 2);
			assertEquals(4, main.getPoints().size());

			Point2D p = main.getPoint(1);
			double oldX = p.getX();
			Point at = onScreen(p);
			// The move first highlights the point; pressing, dragging 30 pixels and releasing
			// should shift it by 30/scale in blueprint units, within 1.0.
			mouse(MouseEvent.MOUSE_MOVED, at, 0);
			mouse(MouseEvent.MOUSE_PRESSED, at, 1);
			at.translate(30, 0);
			mouse(MouseEvent.MOUSE_DRAGGED, at, 0);
			mouse(MouseEvent.MOUSE_RELEASED, at, 1);
			assertEquals(oldX + 30 / main.getScale(), p.getX(), 1.0);

			// A double-click on the highlighted point removes it, also from the picture at depth 0.
			mouse(MouseEvent.MOUSE_MOVED, at, 0);
			mouse(MouseEvent.MOUSE_CLICKED, at, 2);
			assertEquals(3, main.getPoints().size());
			assertEquals(3, ((java.awt.Polygon) main.getTree().updatePolygon()).npoints);

			// Pressing and dragging 40 pixels on an empty spot should pan, which changes the
			// translation.
			double tx = main.getTranslateX();
			free = onScreen(new Point2D.Double(700, 600));
			mouse(MouseEvent.MOUSE_MOVED, free, 0);
			mouse(MouseEvent.MOUSE_PRESSED, free, 1);
			mouse(MouseEvent.MOUSE_DRAGGED, new Point(free.x + 40, free.y), 0);
			mouse(MouseEvent.MOUSE_RELEASED, new Point(free.x + 40, free.y), 1);
			assertNotEquals(tx, main.getTranslateX());

			double scale = main.getScale();
			// A wheel rotation of -1 with scroll amount 1 is expected to zoom in by a factor of
			// 1.1.
			main.drawPanel.dispatchEvent(new MouseWheelEvent(main.drawPanel, MouseEvent.MOUSE_WHEEL,
					System.currentTimeMillis(), 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
			assertEquals(scale * 1.1, main.getScale(), 1e-9);
			// A resize after the zoom draws the picture anew at the panel's own size.
			frame.setSize(frame.getWidth(), frame.getHeight() - 40);
		});
		// settle lets the redraw after the resize finish before the image size is compared with
		// the panel's.
		settle();
		BufferedImage shown = (BufferedImage) field(main.drawPanel, "image");
		onEdt(() -> {
			assertEquals(main.drawPanel.getWidth(), shown.getWidth());
			assertEquals(main.drawPanel.getHeight(), shown.getHeight());
		});
	}

	@Test
	void manualLinksOutlineTheirControls() throws Exception {
		// The link names found in the manual must include every one of these controls.
		assertTrue(followManualLinks(frame, main).containsAll(List.of("depthPanel", "opacityPanel", "colorPanel",
				"recursivePicsPanel", "saveImageBtn", "saveParamsBtn", "loadParamsBtn", "widthTextField",
				"heightTextField")));
	}
}
