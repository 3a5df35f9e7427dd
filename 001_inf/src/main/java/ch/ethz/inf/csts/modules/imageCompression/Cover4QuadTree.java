package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.Color;
import java.util.Vector;

/**
 * Solve a Cover-Problem using a QuadTree.<br/>
 * First, create a bordered area in a Board. Then initialize the cover with <code>new Cover4QuadTree(board)</code>.<br/>
 * Call <code>findCover</code> and use <code>getBox</code> to get a cover Box. The search can also be executed step by step using<br/> 
 * <code>init</code> and <code>nextStep_depthFirst</code>.
 * @see Board
 * @see QuadTreeNode
 * @see Cover
 */
public class Cover4QuadTree extends Cover {
	
	/** value indicating a node is not to explore any further, because it is completely <b>filled</b>. */
	public final static int FILLED = 1;
	/** value indicating a node is not to explore any further, because it is completely empty */
	public final static int EMPTY = -1;
	/** value indicating a node has to be explored deeper */
	public final static int UNDECIDED = 0;
	 
	/** color that can be used for cover cells in this class */
	public static final Color coverColor = new Color(0, 255, 0, 50);
	/** color that can be used for empty cells in this class */
	public static final Color emptyColor = new Color(255, 0, 0, 50);
	
	/** root of the QuadTree */
	private QuadTreeNode root;
	
	/** current node during the execution of the QuadTree algorithm */
	private QuadTreeNode node;
	
	/** node that is removed from the path nodes in the next step */
	private QuadTreeNode removeInNextStep;
	
	/**
	 * holds all the nodes over which the cover method currently "travels".
	 */
	private Vector<Box4Cover> pathNodes = new Vector<Box4Cover>();
	
	/**
	 * Initializes the Cover and the underlying QuadTree (using the given Board)<br/>
	 * The Board will be asked for it's size and area, so the Board needs to be configured for this Cover
	 * 
	 * @param board to use for the Cover
	 */
	public Cover4QuadTree(Board board) {
		super(board);
		root = new QuadTreeNode(board);
		node = root;
	}
	
	/**
	 * Initializes the Cover, containing this already initialized QuadTree.
	 * 
	 * @param root of the QuadTree to use (which needs to store an instance of the used Board)
	 */
	public Cover4QuadTree(QuadTreeNode root) {
		super(root.getBoard());
		this.root = root;
		this.node = root;
		// The given tree may already hold FILLED values, so the Boxes are rebuilt from it instead
		// of starting empty.
		syncBoxes();
	}
	
	
	@Override
	protected void setBoard(Board board) {
		// The tree is checked against the new Board first, and the root is replaced only when the
		// Board does not fit; only then is the Board handed to the base class.
		adaptQTSize(board);
		super.setBoard(board);
	}
	
	/**
	 * adapts the size of the QT to the new board.<br/>
	 * new QT is only create if the board does not fit into the old Root-Node.
	 * @param board
	 * @return <code>true</code> if a new QT was created and <code>false</code> if not
	 */
	public boolean adaptQTSize(Board board){
		if (!QuadTreeNode.doesFit(board, root )){
			root = new QuadTreeNode(board);
			node = root;
			return true;
		}
		return false;
	}
	
	@Override
	public void reset() {
		super.reset();
		init();
	}
	
	/**
	 * Init only lets you do a cover step by step.<br/>
	 * It deletes all Boxes, resets the values and counters of the QuadTree and clears the path nodes, without throwing away the current Board.
	 */
	public void init() {
		removeAllBoxes();
		// The counters drive hasMoreSubtrees/getNextSubtree, so they are reset here; otherwise a
		// new traversal would skip subtrees that were already visited.
		root.resetAllValues();
		root.resetAllCounters();
		node = root;
		pathNodes.clear();
	}
	
	/**
	 * does a complete cover from the root
	 */
	public void findCover() {
		init();
		findCoverRecursive(root);
	}
	
	/**
	 * calculates the cover of the given node - assuming the cover of all parents was already done
	 * @param node that needs a new cover
	 */
	public void findCoverRecursive(QuadTreeNode node){
		final int currentNodeValue = calcCurrentNodeValue(node);
		assignCoverValue(node, currentNodeValue );
		
		// Only UNDECIDED nodes are split further. A FILLED node already got its Box in
		// assignCoverValue, and an EMPTY node needs none.
		if (node.getValue() == UNDECIDED){
			while (node.hasMoreSubtrees()){
				final QuadTreeNode subTree = node.getNextSubtree();
				findCoverRecursive(subTree);
			}
			return;
		}
	}


	
	
	/**
	 * <p>Finds the position of the shape in the current Board which needs the fewest Boxes and sets that Board.</p>
	 * <b>Be aware</b> that the Board is going to be manipulated, so take care of that in a direct method call.
	 */
	public void findBestCoverPosition() {
		if ( getBoard().isClear() )
			return;
		
		// Every position is tried. Each row starts at the left and moves right until translate
		// returns false, and the outer loop then moves one row down.
		getBoard().translateToTopLeft();
		Board bestPosition = getBoard().getClone();
		
		// MAX_VALUE makes sure the first position always becomes the best. The strict < keeps the
		// first position that reaches the minimum.
		int minNofBoxes = Integer.MAX_VALUE;
		boolean translateX = true;
		for (boolean translateY = true ; translateY ; translateY = getBoard().translate(0, 1, false) ) {
			
			while (translateX) {
				
				findCover();
				if ( nofBoxes() < minNofBoxes ) {
					minNofBoxes = nofBoxes();
					bestPosition = getBoard().getClone();
				}
				translateX = getBoard().translate(1, 0, false);
			}
			
			getBoard().translateToLeft();
			translateX = true;
		}
		
		// setBoard may replace the tree through adaptQTSize. The Boxes still belong to the last
		// position tried, not to bestPosition.
		setBoard(bestPosition);
		
	}
	
	/**
	 * Asked by the name, calculates the minimal number of Boxes needed to fill the initial Board
	 * @return minimal number of boxes 
	 */
	public int getMinimalNofBoxes() {
		// This works on a clone, so this Cover's Board is not moved around by the search.
		Cover4QuadTree minimalCover = new Cover4QuadTree(getBoard().getClone());
		minimalCover.findBestCoverPosition();
		// The Boxes left by findBestCoverPosition belong to the last translated position, so the
		// cover is computed again on the best one.
		minimalCover.findCover();
		return minimalCover.nofBoxes();
	}
	
	/**
	 * Do one step of the <b>Depth-first</b> search for a solution.<br/>
	 * So if we are in <b>UNDECIDED</b> state, we go further down to the QT, else we step back to the parent node. <br/>
	 * <br/>
	 * If we step back from the root, the state is set to final. 
	 */
	public void nextStep_depthFirst(final int currentNodeValue) {

		// The node left by the previous stepReturn stays on the path for exactly one more step and
		// is dropped here.
		addPathNode();
		assignCoverValue(node, currentNodeValue );
		
		if (node.getValue() != UNDECIDED) {
			stepReturn();
			
		} else if (node.hasMoreSubtrees()) {
			node = node.getNextSubtree();
			
		} else if (node.hasMoreQuadrants()) {
			node.nextQuadrant();

		} else {
			stepReturn();
		}
		
	}
	
	
	private void addPathNode() {
		pathNodes.remove(removeInNextStep);
		// The root is never recorded, and a node is added at most once.
		if ( !(pathNodes.contains(node))  && !root.equals(node) )
			pathNodes.add(node);
	}
	
	/**
	 * updates the value of the node and the Boxes in this Cover
	 * @param node to assign the value to
	 * @param value
	 */
	private void assignCoverValue(QuadTreeNode node, int value){
		node.setValue(value);
		if (value == FILLED) {
			addBox(node.getClone());
			node.setColor(coverColor);
		} else if ( value == EMPTY ) {
			node.setColor(emptyColor);
		}
	}
	
	/**
	 * Executes if the current node is not to be explored any further.<br/>
	 * This method orders the QuadTreeNode to switch to it's parent-node.
	 * If no parent is available, the state is set to final and the root becomes the current node again.
	 */
	private void stepReturn() {
		removeInNextStep = node;
		// The counters are reset so this node's subtrees can be walked again on a later visit.
		node.resetCounters();
		node = node.getParent();
		if (node == null) {
			// EXIT marks the search as finished. The cursor goes back to the root so a later
			// step starts from the top.
			setState(EXIT);
			node = root;
		}
	}
	

	/**
	 * Finds all Boxes that can be selected as new position for the current cover.<br>
	 * The result contains all nodes of the QuadTree on the given level.
	 * @param level to choose for the new position
	 * @return a vector including all selectable boxes
	 */
	
	public Vector<Box4Cover> getSelectableBoxes(int level) {
		Vector<Box4Cover> selBoxes = new Vector<Box4Cover>();
		root.resetAllCounters();
		node = root;
		selBoxes = getSelectableBoxes(selBoxes, level);
		// The walk ends above the root, so the cursor and the counters are set back for the next
		// traversal.
		root.resetAllCounters();
		node = root;
		return selBoxes;
	}
	
	/**
	 * The node field is the cursor. Level 0 collects the current node, level 1 its children, level
	 * 2 its grandchildren, and so on.
	 */
	private Vector<Box4Cover> getSelectableBoxes(Vector<Box4Cover> selBoxes, int level) {
			
		if (level == 0) {
			selBoxes.add(this.node);
		} else {
			while (node != null && node.hasMoreSubtrees()) {
				node = node.getNextSubtree();
				selBoxes = getSelectableBoxes(selBoxes, level - 1); 
			}
		}
		
		// Every call ends one level up, which restores the caller's node before it asks for the
		// next subtree.
		node = node.getParent();
		return selBoxes;
		
	}
	
	
	/**
	 * <p>It calculates the value of the given node.
	 * If the subSquare (which is represented by the node) is filled completely, the method
	 * returns {@link #FILLED}. If the subSquare is completely empty, it will return {@link #EMPTY}.</p>
	 * @return {@link #FILLED} if the node is completely filled, {@link #UNDECIDED} if the node needs to be explored further and {@link #EMPTY} if it is empty
	 */
	public int calcCurrentNodeValue(QuadTreeNode node){
		int value = UNDECIDED;
		if ( getBoard().isCover(node) ) {
			value = FILLED;
		} else if (( getBoard().isEmpty(node) )) {
			value = EMPTY;
		}
		return value;
	}
	
	
	/**
	 * @return the root of the QTree of this Cover (NOT A CLON)
	 */
	public QuadTreeNode getRoot(){
		return root;
	}
	
	/**
	 * warning!! may be overwritten any step or not be reset when Board changed - just use it to read its values
	 * @return the current node in the QTree of this Cover (NOT A CLON)
	 */
	public QuadTreeNode getNode(){
		return node;
	}
	
	
	/**
	 * Synchronizes the boxes of this Cover with the filled nodes in the QuadTree.
	 */
	public void syncBoxes() {
		removeAllBoxes();
		root.resetAllCounters();
		syncBoxes(root);
	}
	
	public void syncBoxes(QuadTreeNode node){
	
		// The node itself is added here, not a clone. The children of a FILLED node are still
		// visited.
		if( node.getValue() == FILLED ) {
			addBox(node);
		}
		while ( node.hasMoreSubtrees() ){
			syncBoxes( node.getNextSubtree() );
		}
	}


	/**
	 * warning!! may be overwritten any step or not be reset when Board changed - just use it to read its values
	 * @return all tree nodes over which the Cover travels
	 */
	public Vector<Box4Cover> getPathNodes() {
		return pathNodes;
	}
	
	/**
	 * returns the QuadTree of the Cover as a string 
	 */
	@Override
	public String toString() {
		return root.toString();
	}


}
