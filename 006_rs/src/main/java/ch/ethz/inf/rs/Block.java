/*
 * Base for the drawable blocks of the world. Each block holds a size, a grid row and column, an
 * optional one-letter name and a polygon in screen coordinates that subclasses fill in through
 * setPoints. Size tests compare by identity against the three shared BlockSize constants. Grid
 * predicates such as sameRow, leftOf and between read only row and col, while paint, move and
 * contains work only on the polygon, so moving on screen does not change the grid cell.
 */
package ch.ethz.inf.rs;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

public
abstract class Block {

    /**
     * Relative sizes; smaller and sameSize compare these floats, which orders them as SMALL <
     * MEDIUM < LARGE.
     */
    public static final BlockSize SMALL = new BlockSize("small", 0.4f);
    public static final BlockSize MEDIUM = new BlockSize("medium", 0.6f);
    public static final BlockSize LARGE = new BlockSize("large", 0.8f);

    /**
     * Shape factories, one per concrete subclass, that let callers create a block through
     * BlockType without naming its class.
     */
    public static final BlockType TRIANGLE = new BlockType() {
	public Block getInstance(BlockSize size, String name) {
	    return new Triangle(size, name);
	}
    };

    public static final BlockType SQUARE = new BlockType() {
	public Block getInstance(BlockSize size, String name) {
	    return new Square(size, name);
	}
    };

    public static final BlockType PENTAGON = new BlockType() {
	public Block getInstance(BlockSize size, String name) {
	    return new Pentagon(size, name);
	}
    };

    /**
     * Fill colour; setFocus replaces it with light gray and restores it from oldColor.
     */
    private Color foreground;
    private Color background = Color.black;
    private Color oldColor;
    private String name;

    /**
     * Polygon vertices in screen pixels; the constructor sizes the arrays to npoints and setPoints
     * fills them.
     */
    public int xpoints[];
    public int ypoints[];
    public int npoints;

    public BlockSize size;
    public int row, col;
    /**
     * Screen centre of the name label; paint centres the text on it, and move shifts it together
     * with the polygon.
     */
    public int xname, yname;

    /**
     * Places the block at a grid cell; the other constructor leaves row and col at zero.
     */
    public Block(BlockSize size, int row, int col, String name,
		 int npoints, Color color) {
	this(size, name, npoints, color);
	this.row = row;
	this.col = col;
    }

    public Block(BlockSize size, String name,
		 int npoints, Color foreground) {
	this.size = size;

	this.npoints = npoints;
	xpoints = new int[npoints];
	ypoints = new int[npoints];

	this.foreground = foreground;
	// oldColor starts equal to foreground, so setFocus(false) before any setFocus(true) leaves the
	// colour unchanged.
	oldColor = foreground;

	this.name = name;	
    }

    public boolean isTriangle() {
	return false;
    }

    public boolean isSquare() {
	return false;
    }

    public boolean isPentagon() {
	return false;
    }

    /**
     * Identity comparison, so a BlockSize that equals one of the three constants in value but is a
     * different object never matches.
     */
    public boolean isSmall() {
	return size == SMALL;
    }

    public boolean isMedium() {
	return size == MEDIUM;
    }

    public boolean isLarge() {
	return size == LARGE;
    }

    public boolean smaller(Block that) {
	return size.smaller(that.size);
    }

    public boolean sameSize(Block that) {
	return size.sameSize(that.size);
    }

    public boolean sameCol(Block that) {
	return this.col == that.col;
    }

    public boolean sameRow(Block that) {
	return this.row == that.row;
    }

    public boolean leftOf(Block that) {
	return this.col < that.col;
    }

    /**
     * True when this block lies strictly between that and they on a shared column, a shared row or
     * a 45-degree diagonal. Example: with that at (0,0), they at (3,3) and this at (1,1), both
     * offsets are diagonal and col 1 lies between 0 and 3, so the result is true; with this at
     * (1,2) the first diagonal test fails. With that at (0,3) and they at (3,0), this at (1,2)
     * passes all three diagonal tests. A block in the same cell as an end point is never between.
     */
    public boolean between(Block that, Block they) {
	if (that.col == they.col)
	    return this.col == that.col
		&& (that.row < this.row && this.row < they.row ||
		    they.row < this.row && this.row < that.row);
	else if (that.row == they.row)
	    return this.row == that.row
		&& (that.col < this.col && this.col < they.col ||
		    they.col < this.col && this.col < that.col);
	else if (abs(they.row - that.row) == abs(they.col - that.col))
	    return abs(this.row - that.row) == abs(this.col - that.col)
		&& abs(this.row - they.row) == abs(this.col - they.col)
		&& (that.col < this.col && this.col < they.col ||
		    they.col < this.col && this.col < that.col);
	else
	    return false;
    }

    private static int abs(int i) {
	return i < 0 ? -i : i;
    }

    public boolean hasName() {
	return name != null;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    /**
     * Turns the first letter of the name into an Assignment index, so "c" gives 2. It needs a
     * non-null, non-empty name, and only a to z fit Assignment's 26 slots.
     */
    public int getNameIndex() {
	return name.charAt(0) - 'a';
    }

    /**
     * Each shape implements this to fill the vertex arrays from the screen rectangle at x, y with
     * width w and height h.
     */
    public abstract void setPoints(int x, int y, int w, int h);

    /**
     * Fills first and then outlines, so the outline draws over the fill edge. The label is centred
     * on xname, yname, using its width horizontally and half its ascent vertically.
     */
    public void paint(Graphics g) {
	g.setColor(foreground);
	g.fillPolygon(xpoints, ypoints, npoints);

	g.setColor(background);
	g.drawPolygon(xpoints, ypoints, npoints);

	if (name != null) {
	    FontMetrics fm = g.getFontMetrics();
	    int w = fm.stringWidth(name);
	    int h = fm.getAscent();
	    g.drawString(name, xname - w / 2, yname + h / 2);
	}
    }

    /**
     * Restoring the colour relies on focus calls alternating, because a second setFocus(true)
     * stores light gray as oldColor.
     */
    public void setFocus(boolean focus) {
	if (focus) {
	    oldColor = foreground;
	    foreground = Color.lightGray;
	} else
	    foreground = oldColor;
    }

    /**
     * Shifts only the screen polygon and label; row and col stay the same.
     */
    public void move(int dx, int dy) {
	for (int i = 0; i < npoints; i++) {
	    xpoints[i] += dx;
	    ypoints[i] += dy;
	}

	xname += dx;
	yname += dy;
    }

    public abstract BlockType getType();

    /**
     * Converts to float so that the slope arithmetic below keeps fractions.
     */
    public boolean contains(int x, int y) {
	return contains((float) x, (float) y);
    }

    /**
       Even-odd test: counts the polygon edges crossed by a ray
       from the point to the left.
    */
    private boolean contains(float x, float y) {
	int hits = 0;

	// Starting from the last vertex makes the first edge run from the last vertex to the first,
	// which closes the polygon so that every edge is visited once.
	int lastx = xpoints[npoints - 1];
	int lasty = ypoints[npoints - 1];
	int curx, cury;

	// Walk the edges of the polygon
	for (int i = 0; i < npoints; lastx = curx, lasty = cury, i++) {
            curx = xpoints[i];
            cury = ypoints[i];

            // Horizontal edges are skipped; they cannot cross a horizontal ray and would divide by
            // zero in the slope test.
            if (cury == lasty) {
		continue;
            }

            int leftx;
            // An edge whose rightmost x is at or left of the point is never counted; leftx keeps
            // the edge's smaller x.
            if (curx < lastx) {
                if (x >= lastx) {
		    continue;
                }
                leftx = curx;
            } else {
                if (x >= curx) {
		    continue;
                }
                leftx = lastx;
            }

            float test1, test2;
            // The y range is half-open, with the lower y included and the upper y excluded, so a
            // vertex shared by two edges is counted once.
            if (cury < lasty) {
                if (y < cury || y >= lasty) {
		    continue;
                }
                // The point lies left of the whole edge, so the edge crosses the point's row to
                // its right and counts without the slope test.
                if (x < leftx) {
		    hits++;
		    continue;
                }
                test1 = x - curx;
                test2 = y - cury;
            } else {
                if (y < lasty || y >= cury) {
		    continue;
                }
                if (x < leftx) {
		    hits++;
		    continue;
                }
                test1 = x - lastx;
                test2 = y - lasty;
            }

            // Compares the point's x offset with the edge's x offset at the point's height. For an
            // edge with lower end (0,0) and upper end (4,4) and a point at (1,2), test1 = 1, test2
            // = 2 and 2 / 4 * 4 = 2; since 1 < 2 the point is left of the edge and a crossing is
            // counted.
            if (test1 < (test2 / (lasty - cury) * (lastx - curx)))
		hits++;
	}

	// An odd number of crossings means the point is inside.
	return (hits & 1) != 0;
    }

    public abstract String toString();

    /**
     * Shared formatting for the subclasses' toString, for example type[size = small, row = 3, col
     * = 7, name = null].
     */
    public String toString(String type) {
	StringBuffer result = new StringBuffer();

	result.append(type + "[");
	result.append("size = " + size + ", ");
	result.append("row = " + row + ", ");
	result.append("col = " + col + ", ");
	result.append("name = " + name);
	result.append("]");

	return result.toString();
    }
}
