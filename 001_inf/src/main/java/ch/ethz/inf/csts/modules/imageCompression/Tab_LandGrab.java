/*
 * Sets up the land-grab game tab: a random or loaded shape on a board, two players covering it
 * with rectangles, and score panels for the current game and for wins across games. Each change in
 * the cover's rectangle count recomputes both players' covered areas, declares the result once the
 * game is decided, and refreshes the shape string. init clears the boxes and rescores whenever a
 * new shape arrives.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.modules.imageCompression.gui.GamePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class Tab_LandGrab extends Tab
{
private static final String REMIS_TEXT = "Remis";
private static final String PLAYER_TWO_WINS_TEXT = "Red wins!";
private static final String PLAYER_1_WINS_TEXT = "Blue wins!";
private Cover4Rectangles cover;
private DrawPanel4Rectangles drawPanel;
private ScorePanel4LandGrab gameScorePanel;
private ScorePanel4LandGrab totalScorePanel;
private ShapePanelControls shapePanel;
private Cover selectedCover;
/**
 * Number of cells with value 1 on the board, recounted by init; each player's covered area is
 * measured against it.
 */
private int totalScore;
/**
 * Set by a new random shape and cleared when the result is declared, so each game adds to the
 * totals at most once.
 */
private boolean newGame;

public Tab_LandGrab(Main main) 
{
	super(main);
	
	defaultW = 50;
	defaultH = 20;
	
	Board board = new Board(defaultW, defaultH);
	cover = new Cover4Rectangles(board);
	drawPanel = new DrawPanel4LandGrab(cover, true);
	
	JPanel topPanel = setupTopPanel(main);
	main.landGrabPanel.setLayout(new BorderLayout());
	main.landGrabPanel.add(topPanel, BorderLayout.NORTH);
	main.landGrabPanel.add(drawPanel, BorderLayout.CENTER);
	
	setupConsistency();
	selectedCover = cover;
}

private JPanel setupTopPanel(Main main)
{
	JPanel topPanel = new JPanel();

	shapePanel = new ShapePanelControls(main, this, cover) {
		static final long serialVersionUID = 0L;
		public void newRandomShape() {
			cover.initRandom(Board.SHAPE_TYPE_RANDOM_RECTANGLES_SMALL);
			init();
			newGame = true;
		}
		
		 public void setShape() {
			 super.setShape();
			 init();
		 }
	};
	
	GamePanel gamePanel = new GamePanel();
	// The computer-opponent option is shown but disabled on this tab.
	gamePanel.computerCbox.setEnabled(false);
	
	topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));		
	topPanel.add(shapePanel);
	topPanel.add(gamePanel);
	
	gameScorePanel = new ScorePanel4LandGrab();
	totalScorePanel = new ScorePanel4LandGrab();
	gamePanel.gameScorePanel.add(getGameScorePanel());
	gamePanel.totalScorePanel.add(getTotalScorePanel());
	
	// Resets only the running totals; the current game's scores and message stay as they are.
	gamePanel.resetBtn.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
												getTotalScorePanel().setScore1(0);
												getTotalScorePanel().setScore2(0);
												getTotalScorePanel().setTotalScore(0);
												getTotalScorePanel().repaint();
									} });

	return topPanel;
}

// Setup consistency

private void setupConsistency()
{
	ConsistentObject consistentObject = new ConsistentObject() {
		protected void receiveStateChanged(ConsistentFeature feature) {
			if (feature == cover.cf_rectangleCount) {
				updateScores();
				main.shapeStrings.updateCoverString();
			}
		}
	};
	consistentObject.assignFeature(cover.cf_rectangleCount);
}

private void updateScores() 
{
	// Guards calls that arrive before setupTopPanel has created both score panels.
	if (getGameScorePanel() == null || getTotalScorePanel() == null) return;
	
	int score1 = cover.getCoveredShapeArea(Listener4LandGrab.player1);
	int score2 = cover.getCoveredShapeArea(Listener4LandGrab.player2);
	
	getGameScorePanel().setScore1(score1);
	getGameScorePanel().setScore2(score2);
	getGameScorePanel().setTotalScore(totalScore);
	
	// The game ends when the covered board has no cell with value 1, or when either player covers
	// more than half of totalScore, which the other can no longer reach. With 41 cells that is 21.
	if (newGame && (cover.getCoveredBoard().countCellsWithValue(1) == 0 
			|| getGameScorePanel().getScore1() > (getGameScorePanel().getTotalScore()/2) 
		    || getGameScorePanel().getScore2() > (getGameScorePanel().getTotalScore()/2))) {
		
		newGame = false;
		// A draw awards no point, so the total counts only decided games: 3 blue wins and 2 red
		// wins show a total of 5.
		if (score1 > score2) {
			getGameScorePanel().setMessage(PLAYER_1_WINS_TEXT);
			getTotalScorePanel().setScore1(getTotalScorePanel().getScore1() + 1);
		} else if (score1 < score2) {
			getGameScorePanel().setMessage(PLAYER_TWO_WINS_TEXT);
			getTotalScorePanel().setScore2(getTotalScorePanel().getScore2() + 1);
		} else {
			getGameScorePanel().setMessage(REMIS_TEXT);
		}
		getTotalScorePanel().setTotalScore(getTotalScorePanel().getScore1() + getTotalScorePanel().getScore2());
	}

	getGameScorePanel().repaint();
	getTotalScorePanel().repaint();
}


/**
 * totalScore is recounted before updateScores so the new shape's total is shown, and the old
 * result message is cleared first.
 */
protected void init() {
	totalScore = cover.getBoard().countCellsWithValue(1);
	if (getGameScorePanel() != null)
		getGameScorePanel().setMessage(null);
	updateScores();
	cover.removeAllBoxes();
	drawPanel.setSelectedBox(null);
	drawPanel.initialBox = null;
	drawPanel.syncBoard();
	drawPanel.repaint();
	main.shapeStrings.updateCoverString();
}


public Cover getSelectedCover() {
	return selectedCover;
}

/**
 * Loads the shape into the cover through the text field and restarts the board; newGame keeps its
 * current value.
 */
public void setShapeString(String s) {
	shapePanel.textField.setText(s);
	shapePanel.initCoverFromString(cover, s);
	init();
}

public ScorePanel4LandGrab getGameScorePanel() {
	return gameScorePanel;
}

public ScorePanel4LandGrab getTotalScorePanel() {
	return totalScorePanel;
}
	
}
