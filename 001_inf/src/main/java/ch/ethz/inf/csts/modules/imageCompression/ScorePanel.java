package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Two scores out of a total, and an optional message; ScorePanel4LandGrab paints them.
 */
public class ScorePanel extends JPanel {
	static final long serialVersionUID = 0L;

	protected Color score1Color = new Color(40, 80, 220);
	protected Color score2Color = new Color(220, 40, 40);
	protected Font scoreStringFont = new Font("SansSerif", Font.BOLD, 12);
	protected Font messageFont = new Font("SansSerif", Font.BOLD, 14);

	private int score1;
	private int score2;
	private int totalScore;
	private String message;

	public ScorePanel() {
		setBackground(Color.DARK_GRAY);
		setPreferredSize(new Dimension(200, 24));
	}

	public int getScore1() {
		return score1;
	}

	public void setScore1(int score1) {
		this.score1 = score1;
	}

	public int getScore2() {
		return score2;
	}

	public void setScore2(int score2) {
		this.score2 = score2;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * null shows no message.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The baseline that centres a text of these bounds vertically in the panel.
	 */
	protected int getMiddle(Rectangle2D textBounds) {
		return (int) Math.round((getHeight() - textBounds.getHeight()) / 2 - textBounds.getY());
	}

	/**
	 * The x that puts a text of these bounds 7 px from the right edge.
	 */
	protected int getRight(Rectangle2D textBounds) {
		return (int) Math.round(getWidth() - 7 - textBounds.getWidth());
	}
}
