/*
 * Marks chosen components with translucent rectangles by putting itself into the frame's glass
 * pane, and clears them on a click on the frame or after four seconds. highlight drops earlier
 * highlights, adds the component, repaints and starts a timer thread stored in mrHide. Only the
 * timer still stored there clears the pane, so a newer highlight is not removed by an older timer.
 * Painting turns each component's bounds into coordinates relative to the child of the top-level
 * container, widened by a margin.
 */
package ch.ethz.inf.csts;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * This class is intended for highlighting Swing elements programmatically.
 * 
 */
public class HighlightGlassPane extends JPanel {
  
  static final long serialVersionUID = 0;
  
  
  /**
   * Margin in pixels added on each side of a highlighted component's bounds.
   */
  private int bdX = 5;
  private int bdY = 5;
  private Stroke stroke = new BasicStroke (4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
  private Color fill = new Color (255, 60, 60, 50);
  private Color draw = new Color (255, 60, 60, 200);
  private Vector<Component> highlightAreas = new Vector<Component>();
  JLayeredPane layeredPane;
  /**
   * The most recently started timer; older timers compare themselves with it and do nothing if
   * replaced.
   */
  MrHide mrHide;

  
  public HighlightGlassPane (JFrame mainFrame) {
    // The cast requires the frame's glass pane to be a JPanel; the glass pane is made visible so
    // this panel paints above the content.
    JPanel glass = (JPanel) mainFrame.getGlassPane ();
    glass.setVisible (true);
    glass.setLayout (new BorderLayout ());
    glass.add (this, BorderLayout.CENTER);
    setOpaque (false);
    mainFrame.addMouseListener (new MouseAdapter () {
      public void mouseClicked(MouseEvent e) {
        hideAll ();
      }
    });
  }
  
  public void highlight (Component c) {
    // Clearing first means at most one component is highlighted at a time.
    hideAll ();
    if (!highlightAreas.contains(c)) {
      highlightAreas.add (c);
      repaint ();
      mrHide = new MrHide (this);
      mrHide.start ();
    }
  }
  
  public void hide (Component c) {
    highlightAreas.remove (c);
    repaint ();
  }

  public void hideAll () {
    highlightAreas.clear ();
    repaint ();
  }
  
  private Rectangle2D getAbsBounds(Component c) {
    Rectangle2D bounds = c.getBounds();
    double x = 0;
    double y = 0;
    // sum up the locations of the component and its ancestors below the top-level container
    while((c.getParent() != null) 
        && (c.getParent().getParent() != null)) {
      x += c.getLocation().getX();
      y += c.getLocation().getY();
      c = c.getParent();
    }
    // A 100x30 component at summed location (10, 20) yields the rectangle (5, 15, 110, 40).
    bounds.setRect(x - bdX, y - bdY, bounds.getWidth()+2*bdX, bounds.getHeight()+2*bdY);
    return bounds;
  }
  
  protected void paintComponent (Graphics g) {
    super.paintComponent (g);
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setStroke (stroke);
    // Each area is filled in the translucent color and then outlined with the round 4-pixel stroke
    // in the more opaque color.
    for (int i=0; i < highlightAreas.size (); i++) {
      Rectangle2D r = getAbsBounds (highlightAreas.get (i));
      g2.setColor (fill);
      g2.fill (r);
      g2.setColor (draw);
      g2.draw (r);
    }
  }
  
  private class MrHide extends Thread {
    HighlightGlassPane pane;//this is redundant...
    long interval = 4000;
    public MrHide (HighlightGlassPane pane) {
      this.pane = pane;
    }
    public void run() {
      try {
        Thread.sleep (interval);
      } catch(InterruptedException e) {
        System.err.println(getClass().getCanonicalName() + "was interrupted.");
      }
      // An older timer finds a newer one stored here and leaves the current highlight alone.
      if(this == mrHide) {
        // invokeLater runs hideAll on the Swing event thread rather than on this timer thread.
        javax.swing.SwingUtilities.invokeLater (() -> pane.hideAll ()); // on the thread that paints
      }
    }
  }
  
}
