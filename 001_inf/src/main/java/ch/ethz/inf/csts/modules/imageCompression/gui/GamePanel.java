/*
 * Arranges the land grab controls left to right in one flow row. The two score panels are public,
 * empty BorderLayout containers whose preferred sizes hold their room in the row whatever they
 * later contain.
 */
package ch.ethz.inf.csts.modules.imageCompression.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Land grab controls: the computer player, the scores of this game and of all games, and Reset.
 */
public class GamePanel extends JPanel {
	static final long serialVersionUID = 0L;

	/**
	 * The computer player is on from the start.
	 */
	public JCheckBox computerCbox = new JCheckBox("Computer", true);
	public JPanel gameScorePanel = new JPanel(new BorderLayout());
	public JPanel totalScorePanel = new JPanel(new BorderLayout());
	public JButton resetBtn = new JButton("Reset");

	public GamePanel() {
		// Both strips are 24 px high, the height a ScorePanel asks for, and the game one is wider.
		gameScorePanel.setPreferredSize(new Dimension(300, 24));
		totalScorePanel.setPreferredSize(new Dimension(200, 24));
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(computerCbox);
		add(new JLabel("Game:"));
		add(gameScorePanel);
		add(new JLabel("Total:"));
		add(totalScorePanel);
		add(resetBtn);
	}
}
