package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.Color;
import java.util.Random;
import java.util.Vector;

/**
 * Find a Cover Solution using rectangles as Boxes.<br/>
 * Initialize the cover:<br/>
 * <code>Cover4Rectangles guess = new Cover4Rectangles(getBoard());</code><br/>
 * After calling e.g. <code>guess.searchCover_Recursion()</code> use <code>guess.getBox(nr)</code> to get a cover Box.
 * @see Board
 * @see Cover
 */
public class Cover4Rectangles extends Cover {
	
	/** color to be set to every temp box */
	public static Color tempBoxColor = Color.GREEN;
	/** color to be set to every maximum box */
	public static Color maxBoxColor = Color.BLUE;
	/** color to be set to every box successfully added to the Cover */ 
	public Color defaultBoxColor = null;
	
	/**
	 * If true, a TempBox can step over Covered Areas.<br/>
	 * Default: false
	 */
	private boolean overlap;

	/**
	 * One Random per instance, so each guess in searchBestCovers starts from different cells.
	 */
	private Random rnd = new Random();
	/** directions to expand a Box. use these values in {@link Box#expand(int, boolean)} */
	private int[] directions = {Box4Cover.EXPAND_UP, Box4Cover.EXPAND_DOWN, Box4Cover.EXPAND_LEFT, Box4Cover.EXPAND_RIGHT};
	/**
	 * Each entry holds, for one depth, how many directions have been tried there; 0 means none
	 * yet. Each successful expansion goes one level deeper, so initExpandToMax sizes it to the
	 * board: a Box grows at most w-1 plus h-1 times.
	 */
	private int[] directionsStack = new int[100];
	private int stackPointer;
	
	/**
	 * Box used in <code>expandToMax</code>
	 */
	private Box4Cover tempBox;	
	/** maximal Box found yet in <code>expandToMax</code> */
	private Box4Cover maxBox;	

	/**
	 * Initializes the Cover using the given Board.<br/>
	 * The Board will be asked for it's size and area, so the Board needs to be configured for this Cover
	 * @param newBoard
	 */
	public Cover4Rectangles(Board newBoard) {
		super(newBoard);
	}
	
	/**
	 * Resets the Cover, the direction stack and the temporary and maximal Boxes.
	 */
	@Override
	public void reset() {
		super.reset();
		directionsStack = new int[100];
		stackPointer = 0;
		setTempBox(null);
		setMaxBox(null);
	}
	
	
// ------ >> cover find METHODS

	
	/**
	 * Can be used without instantiating a Cover-Object.<br/>
	 * It gives you an initialized Cover with an already found best cover of all tries.
	 * @param board
	 * @return the best cover of the tries done, or <code>null</code> if the Board is clear
	 * @see Cover4Rectangles#searchBestCovers(int, Board)
	 */
	public static Cover4Rectangles findCover(Board board) {
		
		if ( board.isClear() )
			return null;
		
		Vector<Cover4Rectangles> bestGuesses = searchBestCovers(10, board);
		
		// A non-clear Board always adds the first guess, because any count is <= MAX_VALUE. So the
		// vector is never empty, and its last element has the fewest Boxes.
		return bestGuesses.lastElement();
		
	}
	
	/**
	 * Static method to give a convenient method to find the best guesses of a Cover.
	 * Each guess that needs no more Boxes than the best one before is added, so the last one is the best.
	 * @param nofGuesses number of Covers to try
	 * @param board to cover
	 * @return the best Covers
	 */
	public static Vector<Cover4Rectangles> searchBestCovers(int nofGuesses, Board board){
		Vector<Cover4Rectangles> bestGuesses = new Vector<Cover4Rectangles>();

		int minimalNumberOfBoxes = Integer.MAX_VALUE;
		
		for (int i=0; i < nofGuesses; i++){
			Cover4Rectangles guess = new Cover4Rectangles(board);
			guess.searchCover_Recursion();
			// Because of <=, ties are appended too, so the box counts never increase along the
			// vector.
			if (guess.nofBoxes() <= minimalNumberOfBoxes){
				bestGuesses.add(guess);
				minimalNumberOfBoxes = guess.nofBoxes();
			}
		}
		
		return bestGuesses;
	}
	
	/**
	 * Picks a random starting point for a <code>tempBox</code> and then expands it through following the <code>directions</code><br/>
	 * Afterwards we continue until the Board is filled
	 */
	public void searchCover_Recursion() {
		
		syncCoveredBoard();
		
		if ( getUncoveredShapeArea() == 0 ){
			System.err.println(getClass().getCanonicalName() + ": Can not work on a clear Board.");
		}
		else{
			
			// Each pass adds one maximal Box grown from a random uncovered cell, until no
			// uncovered area is left.
			while ( getUncoveredShapeArea() != 0 ) {
				
				Box4Cover tempBox = newRandomBox();
				// Width and height 0 mean a single cell. Starting maxBox as this copy means a
				// start that cannot grow still yields a one-cell Box.
				Box4Cover maxBox = tempBox.getClone();
				
				tempBox.setColor(tempBoxColor);
				maxBox.setColor(maxBoxColor);
				
				maxBox = expandToMax_Recursion(tempBox, maxBox);
				addBox(maxBox);
				
			}
		}

	}
	
	/**
	 * uses 100 random starting points and chooses the one with the biggest expansion
	 * @return
	 */
	public Box4Cover findGoodStartingPoint(){
		Box4Cover tempBox;
		Box4Cover backupBox;
		Box4Cover maxBox;
		Box4Cover bestStartingPoint = null;
		int maxArea = 0;
		
		syncCoveredBoard();
		
		for(int i=0; i<100; i++){
			tempBox = newRandomBox();
			// expandToMax_Recursion leaves tempBox grown, so the unexpanded start is kept
			// separately. Equal areas keep the first start found.
			backupBox = tempBox.getClone();
			maxBox = tempBox.getClone();
			
			
			maxBox = expandToMax_Recursion(tempBox, maxBox);
			if(maxArea < maxBox.getArea()){
				maxArea = maxBox.getArea();
				bestStartingPoint = backupBox;
			}
		}
		return bestStartingPoint;
	}
	
	/**
	 * Goes through the whole coveredBoard looking for best Starting Points for the Boxes.
	 * @return
	 */
	public Box4Cover findBestStartingPoint(){
		int maxArea = 0;
		Box4Cover bestStartingPoint = null;
		
		syncCoveredBoard();
		
		// These three Boxes are reused for every cell. The winner is cloned because backupBox is
		// resized again on the next cell.
		Box4Cover tempBox = new Box4Cover(0,0,0,0, getBoard(), Color.GRAY);
		Box4Cover backupBox = tempBox.getClone();
		Box4Cover maxBox = tempBox.getClone();
		
		// go through every set cell of the covered Board as a possible starting point
		for (int x = 0; x < getBoard().getW(); x++) {
			for (int y = 0; y < getBoard().getH(); y++) {
				if (getCoveredBoard().isSet(x, y)) {
						tempBox.resize(x, y, 0, 0);
						backupBox.resize(x, y, 0, 0);
						maxBox.resize(x, y, 0, 0);
						maxBox = expandToMax_Recursion(tempBox, maxBox);
						if (maxArea < maxBox.getArea()) {
							maxArea = maxBox.getArea();
							bestStartingPoint = backupBox.getClone();
						}
				}
			}
		}
		return bestStartingPoint;
	}
	
	
	/**
	 * combines the methods {@link #initExpandToMax(Box4Cover)} and {@link #executeExpandToMaxStep()} including loops
	 * until the Board is covered.
	 */
	public void searchCover_Iteration() {
		
		if ( getUncoveredShapeArea() == 0 ){
			System.err.println(getClass().getCanonicalName() + ": Can not work on a clear Board.");
		}
		else{
			
			while ( getUncoveredShapeArea() != 0 ) {
				
				initExpandToMax(null);
				// CONTINUE means the search is still running. executeExpandToMaxStep sets it to
				// EXIT once a Box has been added.
				setState(CONTINUE);
				
				while ( getState() == CONTINUE ){
					executeExpandToMaxStep();
				}		
				
			}
		}
	}

	/**
	 * Inits Vars to search a maximum of a cover.<br/>
	 * A {@link #newRandomBox()} is searched if <code>startingPoint</code> is <code>null</code>.<br/>
	 * @see #executeExpandToMaxStep()
	 * @param startingPoint 
	 * @return <code>true</code> if everything was ok and <code>false</code> if no starting point could be found
	 */
	public boolean initExpandToMax(Box4Cover startingPoint) {
		if ( startingPoint == null ){
			startingPoint = newRandomBox();
		}
		// newRandomBox returns null when no uncovered cell is left.
		if (startingPoint == null) {
			return false;
		} 
		directionsStack = new int[getBoard().getW() + getBoard().getH()];
		stackPointer = 0;
		setTempBox(startingPoint);
		setMaxBox(getTempBox().getClone());
		return true;
	}

	/**
	 * Expands the given <code>tempBox</code> in all directions recursively and keeps the largest Box found in <code>maxBox</code>.<br/>
	 * <b>Note that a Board has to be already defined</b>
	 * @return the maximal Box
	 */
	private Box4Cover expandToMax_Recursion(Box4Cover tempBox, Box4Cover maxBox) {
		
		// The directions are tried in the fixed order 1 to 4. A successful expansion is not
		// undone, so later directions grow the already grown Box. The search is greedy, not
		// exhaustive.
		for(int i = 0; i < directions.length; i++) {
			
			tempBox.expand(directions[i], true);
			//usedBoard defines which board is checked for only containing colored pixels
			Board board = (isOverlap()) ? getBoard() : getCoveredBoardDirty();
			
			
			if ( tempBox.doesFitToBoard() && board.isCover(tempBox) ) {
				
				maxBox = expandToMax_Recursion(tempBox, maxBox);
			
			} else {
				
				// The failed expansion is undone before the area is compared.
				tempBox.expand(directions[i], false);
				if (tempBox.getArea() > maxBox.getArea()) {
					maxBox.copy(tempBox);
				}
				
			}
			
		}
		
		return maxBox;
	}
	
	/**
	 * Execute one step in searching the {@link #tempBox} with maximal area.<br/>
	 * <br/>
	 * <b>Usage: </b><br/>
	 * Set up the search for a new Box with {@link #initExpandToMax(Box4Cover)}.<br/>
	 * Every time call this method till the state is no longer undecided.<br/>
	 */
	public void executeExpandToMaxStep(){
		setState(expandToMax_Iteration());
	}
	
	/**
	 * Executes one step finding the maximum box for a given starting point
	 * @return EXIT if a complete maximum Box has been found and added, CONTINUE otherwise
	 */
	public int expandToMax_Iteration() {

		// This is the recursion unrolled. stackPointer is the depth, and the entry counts the
		// directions tried at that depth.
		this.directionsStack[this.stackPointer]++;
		//delete old work and/or save the maxBox at the end
		if (this.directionsStack[this.stackPointer] > this.directions.length){
			this.directionsStack[this.stackPointer] = 0;
			// All four directions are used up, so the search steps back one level. Falling below 0
			// means the whole search is done: the Box is added and the stack is ready for the next
			// search.
			this.stackPointer -= 1;
			if (this.stackPointer < 0){
				this.stackPointer = 0;
				addBox(this.getMaxBox().getClone(), defaultBoxColor );
				return EXIT;
			}
			return CONTINUE;
		}
		
		// The counter is 1-based, and the direction index is 0-based.
		int i = (this.directionsStack[this.stackPointer] - 1);
		
		this.getTempBox().expand( this.directions[i], true);
		//usedBoard defines which board is checked for only containing colored pixels
		Board board = (isOverlap()) ? getBoard() : getCoveredBoardDirty();
		
		if ( this.getTempBox().doesFitToBoard() && board.isCover(this.getTempBox()) ) {
			
			// The deeper level starts at 0, because entries are zeroed when they are left.
			this.stackPointer ++;
			return CONTINUE;

		}
			
		this.getTempBox().expand( this.directions[i], false);
		if ( this.getTempBox().getArea() > this.getMaxBox().getArea() ) {
			this.getMaxBox().copy( this.getTempBox() );
		}		
	
		return CONTINUE;
	}
	
	/**
	 * Checks wheter the Board has uncovered cells and if so, returns a random Box 1 Field big
	 * @return
	 */
	public Box4Cover newRandomBox (){
		
		if ( getUncoveredShapeArea() == 0 ){
			return null;
		}
		
		Board uncoveredBoard = getUnCoveredShape(); 
		
		// countDown lies in [0, W*H) and drops by one per uncovered cell, and the scan wraps
		// around while it stays positive. Example: with 3 uncovered cells and countDown 7, the
		// count goes 6,5,4 and then 3,2,1, and the first cell is returned on the third pass. Both
		// 0 and 1 pick the first cell.
		int countDown = rnd.nextInt( getBoard().getH() * getBoard().getW() );
		
		while (countDown >= 0){
			
			for (int x = 0; x < getBoard().getW(); x++) {
				for (int y = 0; y < getBoard().getH(); y++){
					if ( uncoveredBoard.isSet(x, y) ) {
						if ( --countDown < 1 ) {
							return new Box4Cover(x, y, 0, 0, getBoard(), Color.GRAY);
						}
					}
				}
			}
			
		} // while

		return null;
	}
	

	
// ------ >> getting
	
	@Override
	public BoardOfColors getBoardOfColors(){		
		return super.getBoardOfColors();
	}

// ------ >> setting

	/**
	 * @param tempBox the tempBox to set<br/>
	 * NOTE: <code>tempBoxColor<code> is set to <code>tempBox</code>
	 */
	private void setTempBox(Box4Cover tempBox) {
		this.tempBox = tempBox;
		if (tempBox != null) {
			this.tempBox.setColor(tempBoxColor);
		}
	}

	/**
	 * only read from it. 
	 * @return
	 */
	public Box4Cover getTempBox() {
		return tempBox;
	}

	/**
	 * @param maxBox the maxBox to set<br/>
	 * NOTE: <code>maxBoxColor<code> is set to <code>maxBox</code>
	 */
	private void setMaxBox(Box4Cover maxBox) {
		this.maxBox = maxBox;
		if (maxBox != null) {
			this.maxBox.setColor(maxBoxColor);
		}
	}

	/**
	 * @return the maxBox
	 */
	public Box4Cover getMaxBox() {
		return maxBox;
	}

	/**
	 * @param overlap : if true, the whole Board is used for checking whether a Box fits, the covered Board otherwise
	 */
	public void setOverlap(boolean overlap) {
		this.overlap = overlap;
	}

	/**
	 * If true, a TempBox can step over Covered Areas
	 * @return
	 */
	public boolean isOverlap() {
		return overlap;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		// Example output: R[w4,h3,(0,0,1,2)].
		sb.append("R[w" + getBoard().getW() + ",h" + getBoard().getH() + ",");
		
		for ( int i = 0; i < nofBoxes(); i++) {
			Box box = getBox(i);
			sb.append("(" + box.getX() + "," + box.getY() + "," + box.getW() + "," + box.getH() + ")");
		}
		
		sb.append("]");
		return sb.toString();
	}

} // class
