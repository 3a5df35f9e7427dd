/*
 * Shows the block world as an 8 by 8 board on an AWT canvas and edits it by mouse and by calls
 * from GridControl. The grid array mirrors the World: each placed block sits in grid[row][col] and
 * stores the same row and col, and add, delete, apply, load and drop keep both in step. Painting
 * goes through an offscreen image. A resize drops that image and sets resized, so the next
 * paintGrid recomputes the cell size and every block outline. A drag lifts a block out of its cell
 * on press, moves it by mouse deltas, and drops it into the free cell under the release point or
 * back where it came from.
 */
package ch.ethz.inf.rs;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.PrintStream;

public class Grid extends Canvas 
    implements ComponentListener, MouseListener, MouseMotionListener {
    
    public static final int DIM = 8;

    private Image offscreen;
    private Graphics offgraphics;

    /**
     * world holds the blocks that formulas are evaluated against and that save writes; grid
     * indexes the same blocks by cell.
     */
    private World world;
    private Block[][] grid;
    /**
     * Starts true so the first paint computes size. size is pixels per cell and stays 0 until
     * then.
     */
    private boolean resized = true;
    private int size;

    /**
     * focus is the selected block. moving is the block being dragged, which is absent from grid
     * during the drag but keeps its old row and col.
     */
    private Block focus;
    private Block moving;
    /**
     * Previous mouse point of a drag, so each drag event moves the block only by the change since
     * then.
     */
    private Point last;

    private GridControl control;

    public Grid(GridControl control) {
        this.control = control;
        setBackground(Color.lightGray);
        setForeground(Color.black);
        addComponentListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
        world = new World();
        grid = new Block[DIM][DIM];
        last = new Point(0, 0);
    }

    public Dimension getPreferredSize() { return new Dimension(400, 400); }
    public Dimension getMinimumSize() { return new Dimension(400, 400); }

    private void message(String s) {
        control.setWarning(s);
    }

    /**
     * Takes the first empty cell, scanning rows top to bottom and columns left to right; on a full
     * board the block is not added and no message is shown.
     */
    public void add(Block b) {
        for (int row = 0; row < DIM; row++) {
            for (int col = 0; col < DIM; col++) {
                if (grid[row][col] == null) {
                    world.add(b);
                    grid[row][col] = b;
                    b.col = col;
                    b.row = row;
                    b.setPoints(col * size, row * size, size, size);
                    setFocus(b);
                    return;
                }
            }
        }
    }

    /**
     * Keeps at most one block flagged as focused and shows the new focus's properties in the
     * control panel.
     */
    private void setFocus(Block b) {
        if (focus != null) {
            focus.setFocus(false);
        }
        focus = b;
        b.setFocus(true);
        control.setBlock(b);
    }

    private void clearFocus() {
        if (focus != null) {
            focus.setFocus(false);
            focus = null;
            repaint();
        }
    }

    public void delete() {
        if (focus == null) {
            message("no object selected");
        } else {
            grid[focus.row][focus.col] = null;
            world.delete(focus);
            focus = null;
        }
    }

    public void properties() {
        if (focus == null) {
            message("no object selected");
        } else {
            control.setBlock(focus);
        }        
    }

    /**
     * A null name is always allowed, so any number of blocks may be unnamed. The focused block is
     * skipped, so giving a block its own name again passes.
     */
    private boolean isValidName(String s) {
        if (s == null) return true;
        WorldIterator i = world.iterate();
        while (i.hasNext()) {
            Block b = i.next();
            if (b != focus && s.equals(b.getName())) return false;
        }
        return true;
    }

    public void add(BlockType type, BlockSize size, String name) {
        // Focus is cleared first, so the name check compares against every block, including the
        // one that was selected.
        clearFocus();
        if (!isValidName(name)) {
            message("name '" + name + "' already used");
        } else {
            add(type.getInstance(size, name));
        }
    }

    /**
     * With the same type the block is changed in place. With another type a new instance replaces
     * it in the world and in the same cell, and takes the focus without setFocus, so the control
     * panel keeps the values just applied.
     */
    public void apply(BlockType type, BlockSize size, String name) {
        if (focus == null) {
            message("no object selected");
        } else if (!isValidName(name)) {
            message("name '" + name + "' already used");
        } else if (type == focus.getType()) {
            focus.size = size;
            focus.setName(name);
            focus.setPoints(focus.col * this.size, focus.row * this.size, 
                            this.size, this.size);
            repaint();
        } else {
            int col = focus.col;
            int row = focus.row;
            world.delete(focus);
            Block b = type.getInstance(size, name);
            world.add(b);
            b.col = col;
            b.row = row;
            b.setPoints(col * this.size, row * this.size, this.size, this.size);
            grid[row][col] = b;
            focus = b;
            b.setFocus(true);
            repaint();
        }
    }

    public void clearWorld() {
        world.clear();
        for (int row = 0; row < DIM; row++) {
            for (int col = 0; col < DIM; col++) {
                grid[row][col] = null;
            }
        }
        focus = null;
        moving = null;
    }

    /**
     * Loaded blocks keep their own row and col, and a block whose cell is already taken is
     * dropped. resized makes the next paint compute outlines for all of them.
     */
    public void setWorld(World w) {
        clearWorld();
        WorldIterator i = w.iterate();
        while (i.hasNext()) {
            Block b = i.next();
            if (grid[b.row][b.col] == null) {
                world.add(b);
                grid[b.row][b.col] = b;
            }
        }
        resized = true;
    }

    public void save(PrintStream s) {
        world.write(s);
    }

    /**
     * Returns a dragged block to the cell named by its unchanged row and col. resized makes
     * paintGrid recompute every outline, which snaps the block back from the mouse position.
     */
    private void clearMove() {
        if (moving == null) return;
        resized = true;
        grid[moving.row][moving.col] = moving;
        moving = null;
        repaint();
    }

    /**
     * Any drag in progress ends first, so the block is back in grid before the world is evaluated.
     */
    public boolean eval(Formula f) throws EvalException {
        clearMove();
        return f.eval(world);
    }

    /**
     * Skips the default background clear, since paint covers the canvas from the offscreen image.
     */
    public void update(Graphics g) { paint(g); }

    /**
     * Synchronized with componentResized, which nulls offscreen; the first paint after that makes
     * a fresh image of the current size.
     */
    public synchronized void paint(Graphics g) {
        if (offscreen == null) {
            if (offgraphics != null)
                offgraphics.dispose();
            Dimension d = getSize();
            offscreen = createImage(d.width, d.height);
            offgraphics = offscreen.getGraphics();
        }
        paintGrid();
        g.drawImage(offscreen, 0, 0, this);
    }

    public void paintGrid() {
        if (resized) {
            Dimension d = getSize();
            // The board is square and fits the shorter side, keeping one pixel for the last grid
            // line. A 400 by 300 canvas gives (300 - 1) / 8 = 37 pixels per cell and a 296-pixel
            // board.
            int width = (d.width < d.height ? d.width : d.height) - 1;
            size = width / DIM;
        }
        Graphics g = offgraphics;
        int dim = size * DIM;
        g.setClip(0, 0, dim + 1, dim + 1);
        g.setColor(Color.white);
        g.fillRect(0, 0, dim, dim);
        g.setColor(Color.black);
        for (int i = 0; i <= dim; i += size) {
            g.drawLine(0, i, dim, i);
        }
        for (int i = 0; i <= dim; i += size) {
            g.drawLine(i, 0, i, dim);
        }
        if (resized) {
            WorldIterator i = world.iterate();
            while (i.hasNext()) {
                Block b = i.next();
                b.setPoints(b.col * size, b.row * size, size, size);
            }
        }
        resized = false;
        WorldIterator i = world.iterate();
        while (i.hasNext()) {
            Block b = i.next();
            // The dragged block is painted last, so it lies on top of the blocks it passes over.
            if (b != moving)
                b.paint(g);
        }
        if (moving != null) {
            moving.paint(g);
        }
    }

    public void mouseClicked(MouseEvent e) { 
        message(null);
        // Pixel to cell by integer division: with 37-pixel cells, a click at (80, 40) is row 1,
        // col 2.
        int row = e.getY() / size;
        int col = e.getX() / size;
        // clicks outside the drawn grid hit no block
        Block b = (row < DIM && col < DIM) ? grid[row][col] : null;
        // contains tests the block's own outline, so a click in the empty part of an occupied cell
        // clears the selection.
        if (b != null && b.contains(e.getX(), e.getY())) {
            setFocus(b);
            repaint();
        } else {
            clearFocus();
            control.clearBlock();
        }
    }

    public void mousePressed(MouseEvent e) { 
        // A second press is ignored while a drag is already running.
        if (moving != null) return;
        clearFocus();
        int row = e.getY() / size;
        int col = e.getX() / size;
        Block b = (row < DIM && col < DIM) ? grid[row][col] : null;
        if (b != null && b.contains(e.getX(), e.getY())) {
            moving = b;
            last.x = e.getX();
            last.y = e.getY();
            // The cell is emptied during the drag, so the block can be dropped back into it or
            // into any other free cell.
            grid[row][col] = null;
            setFocus(b);
        }
        repaint();
    }

    public void mouseReleased(MouseEvent e) { 
        if (moving == null) return;
        // Applies the final mouse movement before the target cell is chosen.
        mouseDragged(e);
        int row = e.getY() / size;
        int col = e.getX() / size;
        // 7 is DIM - 1. Integer division rounds toward zero, so a release less than one cell left
        // of or above the board maps to 0. If the cell is taken or off the board, clearMove puts
        // the block back in the cell it came from.
        if (0 <= row && 0 <= col && 7 >= row && 7 >= col
                && grid[row][col] == null) {
            grid[row][col] = moving;
            moving.row = row;
            moving.col = col;
            moving.setPoints(col * size, row * size, size, size);
            moving = null;
            repaint();
        } else {
            clearMove();
        }
    }
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }

    public void mouseDragged(MouseEvent e) { 
        if (moving == null) return;
        moving.move(e.getX() - last.x, e.getY() - last.y);
        last.x = e.getX();
        last.y = e.getY();
        repaint();
    }
    public void mouseMoved(MouseEvent e) { }

    public void componentHidden(ComponentEvent e) { }
    public void componentMoved(ComponentEvent e) { }
    /**
     * Only marks state; the next paint rebuilds the image, and paintGrid rebuilds the layout.
     */
    public synchronized void componentResized(ComponentEvent e) {
        offscreen = null;
        resized = true;
    }
    public void componentShown(ComponentEvent e) { }

}
