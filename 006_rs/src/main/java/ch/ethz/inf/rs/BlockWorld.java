/*
 * Starts the block world either as an applet or as a standalone application. Both paths wire a
 * GridControl and a Grid to each other and add a SentencePanel that reads the grid. The applet
 * loads its world and formula list from files named by the world and formulas parameters, resolved
 * against the page URL. It falls back to built-in test data only when a parameter is absent. The
 * application always uses the test data and shows the formulas in a second window placed below the
 * main one.
 */
package ch.ethz.inf.rs;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/**
   Block world applet.
*/
public
class BlockWorld extends Applet {
    public static final String VERSION = "0.40";

    public static final Font FONT = new Font("SansSerif", Font.PLAIN, 14);

    private Grid grid;
    private GridControl control;
    private SentencePanel sentences;
    
    public void init() {
	setBackground(Color.lightGray);
	setForeground(Color.black);

	// The control must exist before the grid, which takes it in its constructor, and it receives
	// the grid afterwards through setGrid.
	control = new GridControl(this);
	grid = new Grid(control);
	control.setGrid(grid);

	sentences = new SentencePanel(this, grid);

	String defaultWorld = getParameter("world");
	if (defaultWorld != null) {
	    try {
		// A relative parameter value resolves against the URL of the page that holds the applet.
		URL url = new URL(getDocumentBase(), defaultWorld);
		// try-with-resources closes the stream even when reading fails.
		try (InputStream stream = url.openStream()) {
		    control.open(new InputStreamReader(stream));
		}
	    } catch (MalformedURLException e) {
		// Load errors are only printed; the test world is not used as a fallback in this case.
		e.printStackTrace();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	} else {
	    grid.setWorld(testWorld());
	}

	// Uses the same loading scheme as the world, here for the formula list.
	String formulas = getParameter("formulas");
	if (formulas != null) {
	    try {
		URL url = new URL(getDocumentBase(), formulas);
		try (InputStream stream = url.openStream()) {
		    sentences.open(new InputStreamReader(stream));
		}
	    } catch (MalformedURLException e) {
		e.printStackTrace();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	} else {
	    sentences.setFormulas(testFormulas);
	}

	// The empty North and West panels serve as margins around the grid.
	setLayout(new BorderLayout());
	add(grid, "Center");
	Panel right = new Panel(new BorderLayout());
	right.add(control, "North");
	add(right, "East");
	add(new Panel(), "North");
	add(new Panel(), "West");
	add(sentences, "South");
    }

    /**
       Main application.
       @param args - an array of command-line arguments
    */
    public static void main(String[] args) {
	MainFrame window = new MainFrame("Block World");
	MainFrame sentenceWindow
	    = new MainFrame("Block World: Formulas");

	// Same wiring as in init, except that the control gets the frame instead of the applet.
	GridControl control = new GridControl(window);
	Grid grid = new Grid(control);
	grid.setWorld(testWorld());
	control.setGrid(grid);

	SentencePanel sentences = new SentencePanel(sentenceWindow, grid);
	sentences.setFormulas(testFormulas);

	window.setLayout(new BorderLayout());
	window.add(grid, "Center");

	Panel right = new Panel(new BorderLayout());
	right.add(control, "North");
	window.add(right, "East");

	window.add(new Panel(), "North");
	window.add(new Panel(), "West");
	// The main window is packed and shown first because getLocationOnScreen below works only on a
	// component that is showing.
	window.pack();
	window.setVisible(true);

	sentenceWindow.add(sentences, "South");
	sentenceWindow.pack();
	Point loc = window.getLocationOnScreen();
	// Places the formula window 10 pixels below the main window's bottom edge.
	loc.translate(0, window.getSize().height + 10);
	sentenceWindow.setLocation(loc);
	sentenceWindow.setVisible(true);
    }

    /**
     * In Java source, each /\\ and \\/ reads as /\ and \/, the forms Conjunction and Disjunction
     * print; A and E match the way Forall and Exists print.
     */
    private static String testFormulas[] = {
	"Triangle(a) /\\ Square(c) /\\ Pentagon(e)",
	"Medium(a) /\\ ~Large(a) /\\ ~Small(a) /\\ Small(f) /\\ Large(c)",
	"Smaller(f,a) /\\ Smaller(a,c) /\\ LeftOf(f,a) /\\ LeftOf(e,b)",
	"A x A y (LeftOf(x,y) \\/ SameCol(x,y) \\/ LeftOf(y,x))",
	"A x A y (Square(x) /\\ Pentagon(y) => LeftOf(x,y))",
	"E x  E y (Triangle(x) /\\ Square(y) /\\ SameRow(x,y))",
	"E x E y (Triangle(x) /\\ Square(y) /\\ SameCol(x,y))",
	"Between(d,a,c) /\\ Between(d,a,c) /\\ ~Between(f,a,b)",
	"E x (Pentagon(x) /\\ Between(x,a,b) /\\ A y (Between(y,a,b) => y = x))",
	"A x (Square(x) /\\ Small(x) => x = f)"
    };

    /**
       Create a default test world.
       @return the newly created world
    */
    private static World testWorld() {
	World result = new World();

	result.add(new Square(Block.LARGE, 0, 2, "c"));
	result.add(new Pentagon(Block.LARGE, 0, 4, "e"));
	result.add(new Square(Block.MEDIUM, 1, 2, "d"));
	result.add(new Triangle(Block.LARGE, 3, 3, null));
	result.add(new Triangle(Block.MEDIUM, 3, 5, "b"));
	result.add(new Triangle(Block.SMALL, 3, 7, null));
	result.add(new Square(Block.MEDIUM, 4, 0, null));
	result.add(new Pentagon(Block.LARGE, 4, 4, null));
	result.add(new Triangle(Block.MEDIUM, 6, 2, "a"));
	result.add(new Pentagon(Block.MEDIUM, 6, 3, null));
	result.add(new Square(Block.SMALL, 7, 0, "f"));
	result.add(new Pentagon(Block.SMALL, 0, 7, null));

	return result;
    }
}
