/*
 * Step-wise state machine that reads a quad-tree description into a QuadTreeNode tree. After "QT"
 * it reads the width and height, then builds a root over a fresh board at "(". In parseNode, "0"
 * or "1" marks the current node's next subtree EMPTY or FILLED, "(" descends into the next
 * subtree, and ")" returns to the parent; each of these steps falls back to parseNode. Each state
 * has a method of the same name, and currNode is the shared position in the tree.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.turingtools.FSMstepwise;

public class Parser4QuadTree extends FSMstepwise {

	// parser main data
	private QuadTreeNode root;
	private QuadTreeNode currNode;
	private int w;
	private int h;
	
	// parser states:
	// start -> readW -> readH 
	public Parser4QuadTree() {
		defineState("start", "QT", "readW");
		defineState("readW", ",", "readH");
		defineState("readH", ",", "newTree");
		defineState("newTree", "(", "parseNode");
		defineState("parseNode", "0", "setEmpty");
		defineState("parseNode", "1", "setFilled");
		defineState("parseNode", "(", "parseSubNode");
		defineState("parseNode", ")", "doneSubNode");
		defineState("setEmpty", "", "parseNode");
		defineState("setFilled", "", "parseNode");
		defineState("parseSubNode", "", "parseNode");
		defineState("doneSubNode", "", "parseNode");
		setStartState("start");
	}
	
	public QuadTreeNode getTreeRoot() {
		return root;
	}

	public void start() {
	}

	public void readW() {
		// Takes the text between the first "w" and the first comma of the unread input, so
		// "w8,h4,(..." yields 8.
		int begin = this.getNotyetRead().indexOf("w") + 1;
		int end = this.getNotyetRead().indexOf(",");
		setW(Integer.parseInt(this.getNotyetRead().substring(begin, end)));
	}

	public void readH() {
		int begin = this.getNotyetRead().indexOf("h") + 1;
		int end = this.getNotyetRead().indexOf(",");
		setH(Integer.parseInt(this.getNotyetRead().substring(begin, end)));
	}
	
	public void newTree() {
		// The board is sized from the values read before, so readW and readH must already have
		// run.
		root = new QuadTreeNode(new Board(getW(), getH()));
		currNode = root;
	}
	public void parseNode() {
	}

	public void setEmpty() {
		currNode.getNextSubtree().setValue(Cover4QuadTree.EMPTY);
	}
	
	public void setFilled() {
		currNode.getNextSubtree().setValue(Cover4QuadTree.FILLED);
	}
	
	public void parseSubNode() {
		currNode = currNode.getNextSubtree();
	}
	
	public void doneSubNode() {
		currNode.resetAllCounters();
		currNode = currNode.getParent();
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
