/*
 * Paints a two-player score strip: each player's share of the total score as a colored bar growing
 * from its own edge, the score texts over those bars, a gray divider at the center and an optional
 * centered message. paintComponent lets the parent paint first and then draws the four layers in a
 * fixed order, so each later layer lands on top of the earlier ones. Colors, fonts and the layout
 * helpers getMiddle and getRight come from ScorePanel.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class ScorePanel4LandGrab extends ScorePanel {
  static final long serialVersionUID = 0;

  public static Color darkBackgroundColor = new Color(0, 0, 0, 100);
	
  // ---------------------
  // paint method
  // ---------------------
  
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D)g;
    
    // paint score bars and strings
    paintScoreBars(g2);
    paintScoreStrings(g2);
    paintCenter(g2);
    paintMessage(g2);
  }

  // ---------------------
  // inner paint methods
  // ---------------------
  
  private void paintScoreBars(Graphics2D g2) {
    // calculate fraction of both score bars
    double w1 = (double)getScore1()/getTotalScore();
    double w2 = (double)getScore2()/getTotalScore();

    // paint background blocks according to fractions
    g2.setColor(score1Color);
    g2.fillRect(0, 0, (int)(w1*getWidth()), getHeight()-1);
    g2.setColor(score2Color);
    // The second bar starts at (1 - fraction) of the width so it ends at the right edge, e.g.
    // fraction 0.25 on 400 pixels starts at 300 and is 100 wide.
    g2.fillRect((int)((1-w2)*getWidth()), 0, (int)(w2*getWidth()), getHeight()-1);
  }

  private void paintScoreStrings(Graphics2D g2) {
    // make strings
    String scoreString1 = getScore1() + " / " + getTotalScore();
    String scoreString2 = getScore2() + " / " + getTotalScore();
    
    // set font
    g2.setFont(scoreStringFont);
    FontMetrics fm = g2.getFontMetrics();
    Rectangle2D string1Bounds = fm.getStringBounds(scoreString1, g2);
    Rectangle2D string2Bounds = fm.getStringBounds(scoreString2, g2);
    
    // draw strings
    g2.setColor(Color.WHITE);
    g2.drawString(scoreString1, 7, getMiddle(string1Bounds));
    // The first text sits 7 pixels from the left edge, while getRight places the second one near
    // the right edge.
    g2.drawString(scoreString2, getRight(string2Bounds), getMiddle(string2Bounds));
  }
  
  private void paintCenter(Graphics2D g2) {
    g2.setColor(Color.GRAY);
    g2.drawLine(getWidth()/2, 0, getWidth()/2, getHeight()-2);
  }
  
  private void paintMessage(Graphics2D g2) {
    if (getMessage()!=null) {
      g2.setFont(messageFont);
      g2.setColor(Color.BLACK);
      FontMetrics fm = g2.getFontMetrics();
      
      // get string width
      Rectangle2D messageBounds = fm.getStringBounds(getMessage(), g2);

      // calculate locations for drawing message in middle
      int x = (int)Math.round(getWidth()-messageBounds.getWidth())/2;
      int y = getMiddle(messageBounds);
      g2.setColor(Color.WHITE);
      g2.drawString(getMessage(), x, y);
    }
  }  
}
