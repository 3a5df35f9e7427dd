/*
 * Hooks a Listener4LandGrab to the rectangle-cover panel: addListener builds one listener for this
 * panel and cover and registers it for mouse, motion and wheel events.
 */
package ch.ethz.inf.csts.modules.imageCompression;

/**
 * Extended version of {@link DrawPanel4Rectangles}, using additionally a {@link Listener4LandGrab}
 * @see DrawPanel4Rectangles
 */
public class DrawPanel4LandGrab extends DrawPanel4Rectangles {

	static final long serialVersionUID = 0L;

	// -------------------------------------------

	public DrawPanel4LandGrab(Cover4Rectangles cover, boolean addListener) {
		super(cover, addListener);
	}
	
	@Override
	protected void addListener(Cover4Rectangles cover) {
		listener = new Listener4LandGrab(this, cover);
		// One listener object gets all three kinds of events, so any state it keeps is shared
		// across them.
		addMouseListener(listener);
		addMouseMotionListener(listener);
		addMouseWheelListener(listener);
	}

}
