/*
 * Starts Tarski's World either as an applet or as a standalone program by building a grid control,
 * a grid and a sentence panel, loading a world and a formula list, and laying the components out.
 * In init, the world and formulas come from URLs named by the applet parameters "world" and
 * "formulas", resolved against the document base. If a parameter is absent, built-in test data is
 * used instead. main does the same wiring with two frames, putting the sentence panel in its own
 * window below the main one.
 */
package ch.ethz.inf.rs;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class Tarski extends Applet {
    
    /* Class data members */
    
    // the version number
    public static final String VERSION="0.40";
    
    // the font
    public static final Font FONT=new Font("SansSerif",Font.PLAIN,14);
    
    
    /* Data members */
    
    // the grid
    private Grid grid;
    
    // the grid control
    private GridControl control;
    
    // the sentence panel
    private SentencePanel sentences;
    
    
    /* Applet methods */
    
    public void init() {
        setBackground(Color.lightGray);
        setForeground(Color.black);
        
        // The control needs its owner and the grid needs the control, so the grid's reference is
        // handed back afterwards with setGrid; the sentence panel comes last because it takes the
        // finished grid.
        control=new GridControl(this);
        grid=new Grid(control);
        control.setGrid(grid);
        sentences=new SentencePanel(this,grid);
        
        String url = getParameter("world");
        if (url!=null) {
            try {
                // A relative parameter value resolves against the page's location, and
                // try-with-resources closes the stream once open has read it.
                try (InputStream in = new URL(getDocumentBase(),url).openStream()) {
                    control.open(new InputStreamReader(in));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else grid.setWorld(testWorld());
        
        url = getParameter("formulas");
        // Same pattern as the world: a missing parameter falls back to testFormulas, while a
        // failed load just prints its stack trace.
        if (url!=null) {
            try {
                try (InputStream in = new URL(getDocumentBase(),url).openStream()) {
                    sentences.open(new InputStreamReader(in));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else sentences.setFormulas(testFormulas);
        
        setLayout(new BorderLayout());
        add(grid,BorderLayout.CENTER);
        Container container = new Panel(new BorderLayout());
        container.add(control,BorderLayout.NORTH);
        add(container,BorderLayout.EAST);
        // The empty panels on the north and west sides serve as margins around the grid.
        add(new Panel(),BorderLayout.NORTH);
        add(new Panel(),BorderLayout.WEST);
        add(sentences,BorderLayout.SOUTH);
    }
    
    
    /* Test */
    
    public static void main(String[] args) {
        MainFrame mainFrame=new MainFrame("Tarski's World");
        MainFrame sentenceFrame=new MainFrame("Tarski's World: Formulas");
        
        // Mirrors init without applet parameters, so the grid always gets the test world and the
        // panel always gets the test formulas.
        GridControl control=new GridControl(mainFrame);
        Grid grid=new Grid(control);
        grid.setWorld(testWorld());
        control.setGrid(grid);
        SentencePanel sentences=new SentencePanel(sentenceFrame,grid);
        sentences.setFormulas(testFormulas);
        
        // add objects to mainFrame
        mainFrame.setLayout(new BorderLayout());
        mainFrame.add(grid,BorderLayout.CENTER);
        Container container = new Panel(new BorderLayout());
        container.add(control,BorderLayout.NORTH);
        mainFrame.add(container,BorderLayout.EAST);
        mainFrame.add(new Panel(),BorderLayout.NORTH);
        mainFrame.add(new Panel(),BorderLayout.WEST);
        mainFrame.pack();
        mainFrame.setVisible(true);
        
        // add objects to sentenceFrame
        sentenceFrame.add(sentences,BorderLayout.SOUTH);
        sentenceFrame.pack();
        // place sentenceFrame 10 pixels below mainFrame
        Point mainLocation = mainFrame.getLocationOnScreen();
        mainLocation.translate(0,mainFrame.getSize().height+10);
        sentenceFrame.setLocation(mainLocation);
        sentenceFrame.setVisible(true);
    }
    
    /**
     * Doubled backslashes are Java escapes, so each formula holds single backslashes.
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
     * Builds a new world of twelve blocks on each call; blocks given null carry no name, and the
     * names a to f are the constants that testFormulas refers to.
     */
    private static World testWorld() {
        World world=new World();
        world.add(new Square(Block.LARGE,0,2,"c"));
        world.add(new Pentagon(Block.LARGE,0,4,"e"));
        world.add(new Square(Block.MEDIUM,1,2,"d"));
        world.add(new Triangle(Block.LARGE,3,3,null));
        world.add(new Triangle(Block.MEDIUM,3,5,"b"));
        world.add(new Triangle(Block.SMALL,3,7,null));
        world.add(new Square(Block.MEDIUM,4,0,null));
        world.add(new Pentagon(Block.LARGE,4,4,null));
        world.add(new Triangle(Block.MEDIUM,6,2,"a"));
        world.add(new Pentagon(Block.MEDIUM,6,3,null));
        world.add(new Square(Block.SMALL,7,0,"f"));
        world.add(new Pentagon(Block.SMALL,0,7,null));
        return world;
    }
    
}
