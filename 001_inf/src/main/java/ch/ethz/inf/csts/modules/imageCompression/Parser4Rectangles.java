/*
 * Step-wise state machine that reads a rectangle cover from text. After "R" it reads the width and
 * height, then creates a Cover4Rectangles over a fresh board at the first "(". For each box it
 * reads x, y, w and h in turn and adds a Box4Cover at doneBox; another "(" starts the next box.
 * Each state has a method of the same name, and the box fields carry the numbers from the read
 * states to doneBox.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.turingtools.FSMstepwise;

public class Parser4Rectangles extends FSMstepwise {

	// parser main data
	private Cover4Rectangles cover;
	private int w;
	private int h;
	/**
	 * These hold the current box's numbers until doneBox; the next box overwrites each of them.
	 */
	private int boxX;
	private int boxY;
	private int boxW;
	private int boxH;

	// parser states:
	// start -> readW -> readH -> newCover -> parseBox -> ... -> doneBox
	public Parser4Rectangles() {
		defineState("start", "R", "readW");
		defineState("readW", ",", "readH");
		defineState("readH", ",", "newCover");
		defineState("newCover", "(", "parseBox");
		defineState("parseBox", ",", "readBoxX");
		defineState("readBoxX", ",", "readBoxY");
		defineState("readBoxY", ",", "readBoxW");
		defineState("readBoxW", ")", "readBoxH");
		defineState("readBoxH", "", "doneBox");
		defineState("doneBox", "(", "parseBox");
		setStartState("start");
	}

	public Cover4Rectangles getCover4Rectangles() {
		return cover;
	}

	public void start() {
	}

	public void readW() {
		int begin = this.getNotyetRead().indexOf("w") + 1;
		int end = this.getNotyetRead().indexOf(",");
		// Takes the text between the first "w" and the first comma of the unread input, so
		// "w10,h6,(..." yields 10.
		setW(Integer.parseInt(this.getNotyetRead().substring(begin, end)));
	}

	public void readH() {
		int begin = this.getNotyetRead().indexOf("h") + 1;
		int end = this.getNotyetRead().indexOf(",");
		setH(Integer.parseInt(this.getNotyetRead().substring(begin, end)));
	}

	public void newCover() {
		cover = new Cover4Rectangles(new Board(getW(), getH()));
	}

	public void parseBox() {
	}
	
	public void readBoxX() {
		// Text from getJustRead that is not a number makes parseInt throw NumberFormatException.
		boxX = Integer.parseInt(this.getJustRead());
	}

	public void readBoxY() {
		boxY = Integer.parseInt(this.getJustRead());
	}

	public void readBoxW() {
		boxW = Integer.parseInt(this.getJustRead());
	}

	public void readBoxH() {
		boxH = Integer.parseInt(this.getJustRead());
	}

	public void doneBox() {
		// Uses the board of the cover made in newCover, so newCover must have run first.
		this.cover.addBox(new Box4Cover(boxX, boxY, boxW, boxH, cover.getBoard(), null));
	}

	private void setW(int w) {
		this.w = w;
	}

	public int getW() {
		return w;
	}

	private void setH(int h) {
		this.h = h;
	}

	public int getH() {
		return h;
	}
}
