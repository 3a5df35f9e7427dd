package ch.ethz.inf.csts.modules.imageCompression;

// nodes can be used as covers which are
// used as parts for other covers

public class QuadTreeNode extends Box4Cover {
  private int value;
  private int currentSubtree;
  private int currentQuadrant;
  private QuadTreeNode parent;
  
  public QuadTreeNode[] subNodes;

  /**
   * Smallest power of two at least as large as the longer board side, e.g. a 5x3 board gives 8. A
   * board with no side above 1 gives 1.
   */
  private static int calcQTSize(Board board) {
    int qtSize = 1;
    while (qtSize < Math.max(board.getW(), board.getH()))
      qtSize = qtSize * 2;
    return qtSize;
  }
  
  /**
   * True only when the root spans exactly the square size the board needs now. Dimensions are
   * stored as size minus one, hence the +1. A board resized after the tree was built fails this
   * check.
   */
  public static boolean doesFit(Board board, QuadTreeNode root) {
    int qtSize = calcQTSize(board);
    if (root.getW()+1 == qtSize && root.getH()+1 == qtSize)
      return true;
    else
      return false;
  }
  
  // do initialization for root
  public QuadTreeNode(Board board) {
    // call super constructor
    super(0, 0, board.getW()-1, board.getH()-1, board, null);

    // calculate smallest power of 2 covering the board (possibly
    // larger than actual board)
    int qtSize = calcQTSize(board);

    // The root covers the whole power-of-two square, not just the board passed to super, so these
    // overwrite the board-sized dimensions. They are stored as size minus one.
    w = qtSize - 1;
    h = qtSize - 1;

    // build subtree
    buildSubtree(0, 0, qtSize, qtSize, board, this);
  }

  private QuadTreeNode(int x, int y, int w, int h, Board board,
      QuadTreeNode parent) {
    // call super constructor (dimensions are stored as size - 1)
    super(x, y, w - 1, h - 1, board, null, false);

    this.parent = parent;

    // build subtree
    buildSubtree(x, y, w, h, getBoard(), this);
  }

  private void buildSubtree(int x, int y, int w, int h, Board board,
      QuadTreeNode parent) {
    // Size 1 gives 0, which makes the node a leaf.
    int w2 = w / 2;
    int h2 = h / 2;

    // stop recursion when node size is smaller then 1
    if (w2 > 0 && h2 > 0) {
      // Children are created in the order (x,y), (x+w2,y), (x,y+h2), (x+w2,y+h2). calcString emits
      // them in this order, so the string format depends on it.
      parent.subNodes = new QuadTreeNode[4];
      parent.subNodes[0] = new QuadTreeNode(x, y, w2, h2, board, this);
      parent.subNodes[1] = new QuadTreeNode(x + w2, y, w2, h2, board, this);
      parent.subNodes[2] = new QuadTreeNode(x, y + h2, w2, h2, board, this);
      parent.subNodes[3] = new QuadTreeNode(x + w2, y + h2, w2, h2, board, this);
    }
  }

  public void resetCounters() {
    currentQuadrant = 0;
    currentSubtree = 0;
  }

  public void resetAllCounters() {
    resetCounters();
    // call recursively for all subtrees
    if (hasSubNodes()) {
      for (int i = 0; i < subNodes.length; i++)
        subNodes[i].resetAllCounters();
    }
  }

  public void resetAllValues() {
    value = Cover4QuadTree.UNDECIDED;
    // call recursively for all subtrees
    if (hasSubNodes()) {
      for (int i = 0; i < subNodes.length; i++)
        subNodes[i].resetAllValues();
    }
  }

  public boolean hasSubNodes() {
    if (subNodes != null)
      return true;
    else
      return false;
  }

  // iteration over subtrees and quadrants
  
  public boolean hasMoreSubtrees() {
    if (hasSubNodes() && currentSubtree < subNodes.length)
      return true;
    else
      return false;
  }

  /**
   * Stops one short of the child count, so it is true only while currentQuadrant is below 3.
   */
  public boolean hasMoreQuadrants() {
    if (hasSubNodes() && currentQuadrant < subNodes.length - 1)
      return true;
    else
      return false;
  }

  // get child
  public QuadTreeNode getNextSubtree() {
    if (hasSubNodes())
      return subNodes[currentSubtree++];
    else
      return null;
  }

  public void nextQuadrant() {
    currentQuadrant++;
  }

  // -----------------
  // value methods
  // -----------------

  public void setValue(int f) {
    value = f;
  }

  // get value
  public int getValue() {
    return value;
  }

  // get father
  public QuadTreeNode getParent() {
    return parent;
  }

  // -----------------
  // general methods
  // -----------------

  public String calcString(int squareIndex) {
    // FILLED gives "1" and EMPTY gives "0". Any other value recurses into the children and returns
    // "" when no child yields anything. An empty child becomes "0" once a sibling is non-empty,
    // e.g. "1","","","" gives "(1000)".
    String nodeString = "";
    boolean specifySubNodes = false;

    if (getValue() == Cover4QuadTree.FILLED)
      nodeString = "1";
    else if (getValue() == Cover4QuadTree.EMPTY)
      nodeString = "0";
    else if (hasSubNodes()) {
      String[] subNodeStrings = new String[4];
      for (int i = 0; i < subNodes.length; i++) {
        String subNodeString = subNodes[i].calcString(i);
        if (subNodeString.length() > 0) {
          specifySubNodes = true;
          subNodeStrings[i] = subNodeString;
        }
      }

      if (specifySubNodes) {
        // add substrings together
        for (int j = 0; j < subNodeStrings.length; j++)
          if (subNodeStrings[j] != null)
            nodeString = nodeString + subNodeStrings[j];
          else
            nodeString = nodeString + "0"; // (add nodes with 0 value)

        // add braces
        nodeString = "(" + nodeString + ")";
      }
    }

    return nodeString;
  }

  /**
   * Format is "QT[w<W>,h<H>,<tree>]", using the board's size, not the padded tree size.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // QuadTree flag with dimensions
    sb.append("QT[w");
    sb.append(getBoard().getW());
    sb.append(",h");
    sb.append(getBoard().getH());
    sb.append(",");

    sb.append(calcString(0));
    sb.append("]");
    return sb.toString();
  }
}
