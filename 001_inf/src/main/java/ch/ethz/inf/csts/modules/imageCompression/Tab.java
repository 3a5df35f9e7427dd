/*
 * Base for the compression tabs: keeps the owning Main, a default board size and bounded width and
 * height features, and leaves init to each subclass.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.consistency.ConsistIntText;
import ch.ethz.inf.csts.consistency.IntFeature;

import java.awt.event.MouseAdapter;

public abstract class Tab extends MouseAdapter
{
protected Main main;
	
public int defaultW = 40;
public int defaultH = 20;

public IntFeature cf_width = new IntFeature("width", 2, 64);
public IntFeature cf_height = new IntFeature("height", 2, 32);

protected ConsistIntText cTextWidth;
protected ConsistIntText cTextHeight;
	
/**
 * The features start at 40 and 20, because size defaults a subclass assigns later do not reach
 * them.
 */
public Tab(Main main) {
	this.main = main;
	this.cf_width.setValue(defaultW);
	this.cf_height.setValue(defaultH);
}

protected abstract void init();

}
