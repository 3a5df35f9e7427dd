package ch.ethz.inf.csts.modules.imageCompression;

/**
 * A width and a height in cells: the size of a board, against which boxes are fitted.
 */
public class Rectangle {
	private int w;
	private int h;

	public Rectangle(int w, int h) {
		this.w = w;
		this.h = h;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}
}
