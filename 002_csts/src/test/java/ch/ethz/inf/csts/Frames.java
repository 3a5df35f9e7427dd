package ch.ethz.inf.csts;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Test helper: runs code on the event dispatch thread and finds components in a frame. */
public class Frames {

	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	public static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/** Builds a module frame on the event dispatch thread and shows it at a fixed size. */
	public static <F extends JFrame> F show(Callable<F> create) throws Exception {
		return onEdt(() -> {
			F frame = create.call();
			frame.setSize(1500, 950);
			frame.setVisible(true);
			return frame;
		});
	}

	/** Lets background workers and the event queue finish. */
	public static void settle() throws Exception {
		for (int i = 0; i < 5; i++) {
			onEdt(() -> {});
			Thread.sleep(100);
		}
	}

	/** Settles until done holds, for at most 50 rounds; the caller's assertions tell if it never did. */
	public static void settleUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++)
			settle();
	}

	/**
	 * Clicks the button later, as a user would, and closes the message dialog that the click shows;
	 * returns its message, or null if none showed.
	 */
	public static String dialogAfter(javax.swing.AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof javax.swing.JDialog && w.isShowing()) {
					Object message = find((Container) w, javax.swing.JOptionPane.class).getMessage();
					onEdt(() -> w.dispose());
					return String.valueOf(message);
				}
		}
		return null;
	}

	/** All components of the given type below root, depth first. */
	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** A field of owner that the program keeps private, as a test needs to see it. */
	public static Object field(Object owner, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The first component of the given type below root, depth first. */
	public static <T> T find(Container root, Class<T> type) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Follows every highlight: link of the frame's manual that names a public component of main:
	 * the glass pane outlines it in red. Returns all the names the links give.
	 */
	public static List<String> followManualLinks(JFrame frame, Object main) throws Exception {
		JEditorPane manual = find(frame.getContentPane(), JEditorPane.class);
		HighlightGlassPane glass = find((Container) frame.getGlassPane(), HighlightGlassPane.class);
		List<String> names = new ArrayList<String>();
		Matcher m = Pattern.compile("highlight:(\\w+)").matcher(onEdt(() -> manual.getText()));
		while (m.find())
			names.add(m.group(1));
		assertFalse(names.isEmpty());
		for (String name : names) {
			Component c;
			try {
				c = (Component) main.getClass().getField(name).get(main);
			} catch (NoSuchFieldException e) {
				continue; // a name that the module's manual handles itself
			}
			Color outline = onEdt(() -> {
				for (HyperlinkListener l : manual.getHyperlinkListeners())
					l.hyperlinkUpdate(new HyperlinkEvent(manual, HyperlinkEvent.EventType.ACTIVATED, null,
							"highlight:" + name));
				BufferedImage img = new BufferedImage(glass.getWidth(), glass.getHeight(), BufferedImage.TYPE_INT_ARGB);
				glass.paint(img.getGraphics());
				Point at = SwingUtilities.convertPoint(c, 0, 0, glass);
				return new Color(img.getRGB(Math.max(0, at.x - 5), Math.max(0, at.y - 5)), true);
			});
			assertTrue(outline.getRed() > 200 && outline.getAlpha() > 0, name + ": " + outline);
		}
		return names;
	}
}
