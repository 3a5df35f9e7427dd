/*
 * Shows the recursive image as a cached off-screen bitmap and, when enabled, draws the outline,
 * the highlighted handle and the cursor coordinates over it. drawTree renders the tree from Main
 * into a panel-sized BufferedImage with zoom and pan already applied. paintComponent copies that
 * bitmap unscaled and then transforms the graphics for the overlay. The scale and translate fields
 * form one view transform shared by rendering, zooming, panning and the unTranslateUnscale
 * conversions. View changes go through updateTree, which renders on the calling thread and then
 * requests a repaint.
 */
package ch.ethz.inf.csts.modules.recursiveImages;

import ch.ethz.inf.csts.SinusColorPalette;
import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.modules.RecursiveImages;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JPanel;

public class DrawPanel4RecursiveImages extends JPanel
{
  static final long serialVersionUID = 0L;

  private static Color tree_LineColor = new Color(0, 180, 255, 150);

  private static Color blueprint_mainLineColor = Color.RED.darker();
  private static Color blueprint_subLineColor = Color.GREEN.darker();

  private static Color handle_FillColor = new Color(200, 200, 0, 150);
  private static Color handle_LineColor = new Color(0, 0, 0, 200);

  private static BasicStroke tree_Stroke = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
  private static BasicStroke blueprint_lineStroke = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

  /**
   * Each wheel notch changes the zoom by this fraction: rotation −1 multiplies it by 1.1 and +1 by
   * 0.9, so one notch in and one out leaves 0.99 rather than 1.
   */
  private static final double SCALE_SPEED = 0.1;

  /**
   * The graphics are scaled, then translated, so a model point m appears at screen position (m +
   * translate) × scale; scale 2 and translateX 10 put model x 40 at pixel 100.
   */
  private double scale = 1.0d, translateX, translateY;
  private Rectangle2D pane = new Rectangle2D.Double(0, 0, 0, 0);
  private int borderX = 0, borderY = 0;

  private Vector<Point2D> treePoints = new Vector<Point2D>();
  private SinusColorPalette palette = new SinusColorPalette(12, 100);
  /**
   * Null until the first drawTree on a panel with a positive size, and again after sizeChanged.
   */
  private BufferedImage image;
  private Line2D tmpLine = new Line2D.Double();

  private Main main;
  private boolean drawBlueprint;
  private double mouseCoordX, mouseCoordY;
  private int mousePosX, mousePosY;

  public DrawPanel4RecursiveImages(Main main)
  {
    this.main = main;
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    Graphics2D g2 = initGraphics(g);
    initPane(g2);

    // The bitmap is copied before the transform is set because drawTreeToImage has already applied
    // zoom and pan; the overlay after it is drawn in model coordinates, so it lines up with the
    // tree.
    drawImage(g2);

    g2.scale(getScale(), getScale());
    g2.translate(getTranslateX(), getTranslateY());

    if (isDrawBlueprint())
    {
      drawBlueprint(g2);
      drawHandle(g2);
      drawMouseCoords(g2);
    }
  }

  private Graphics2D initGraphics(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    return g2;
  }

  private void initPane(Graphics2D g)
  {
    g.clearRect(0, 0, getWidth(), getHeight());
    pane.setRect(borderX, borderY, getWidth() - 2 * borderX,
        getHeight() - 2 * borderY);
    g.setClip(pane);
    g.setColor(Color.BLACK);
    g.fill(pane);
  }

  private void drawBlueprint(Graphics2D g)
  {
    Point2D p1 = null;
    Point2D p2 = null;

    // draw Blueprint
    g.setStroke(blueprint_lineStroke);
    g.setColor(blueprint_subLineColor);

    // Edges between consecutive points use the sub colour; the closing edge from the last point
    // back to the first is drawn afterwards in the main colour so it stands out.
    for (int i = 0; i < main.getPoints().size() - 1; i++)
    {
      p1 = main.getPoint(i);
      p2 = main.getPoint(i + 1);
      tmpLine.setLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
      g.draw(tmpLine);
    }
    g.setColor(blueprint_mainLineColor);

    p1 = main.getPoint(main.getPoints().size() - 1);
    p2 = main.getPoint(0);
    tmpLine.setLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    g.draw(tmpLine);
  }

  private void drawHandle(Graphics2D g)
  {
    if (main.listener.getHighlightedHandle() != null)
    {
      g.setColor(handle_FillColor);
      g.fill(main.listener.getHighlightedHandle());
      g.setColor(handle_LineColor);
      g.draw(main.listener.getHighlightedHandle());
    }
  }

  private void drawImage(Graphics2D g)
  {
    if (image != null)
    {
      g.drawImage(image, 0, 0, null);
    }
  }

  private void drawMouseCoords(Graphics2D g)
  {
    g.setColor(Color.GRAY);
    String coords = "( x = " + Util.round(mouseCoordX, 2) + ", y = " + Util.round(mouseCoordY, 2) + " )";
    g.drawString(coords, mousePosX + 8, mousePosY);
  }

  /** Stores the current mouse coordinates to be shown with the blueprint.
   */
  public void setMouseCoords(double coordX, double coordY, int posX, int posY)
  {
    this.mouseCoordX = coordX;
    this.mouseCoordY = coordY;
    this.mousePosX = posX;
    this.mousePosY = posY;
  }

  public void updateTree()
  {
    drawTree();
    repaint();
  }

  void drawTree()
  {
    // Does nothing until there is a tree and the panel has a size, as a bitmap of zero width or
    // height can't be created; image stays null until then.
    if (main.getTree() == null || getWidth() <= 0 || getHeight() <= 0) return;

    // The image is created once and reused; sizeChanged clears it so the next call builds it at
    // the new size. It has the panel's size, as drawTreeToImage applies the zoom itself.
    if (image == null) image = (BufferedImage) createImage(getWidth(), getHeight());
    drawTreeToImage(image);
  }

  /** Draws the tree to the parameter image. Synchronized, as the background redraw and the event
   * thread share the line buffer.
   */
  public synchronized void drawTreeToImage(BufferedImage image)
  {
    Graphics2D g = initGraphics(image.createGraphics());
    g.setColor(RecursiveImages.OPTION_PRINT ? Color.WHITE : Color.BLACK);
    g.fillRect(0, 0, image.getWidth(), image.getHeight());

    // For an image of another size, the panel's view is fitted by the smaller ratio and centred
    // along the other axis. Panel 800×600 into 1600×1600: scaleX 2, scaleY 2.67, scale 2; the
    // drawing is 1200 high, so dy = 200 px, translated as 100 units before scaling.
    if (image.getWidth() != getWidth() || image.getHeight() != getHeight())
    {
      double scaleX = (double) image.getWidth() / getWidth();
      double scaleY = (double) image.getHeight() / getHeight();
      double scale = Math.min(scaleX, scaleY);

      g.scale(scale, scale);

      if (scaleX > scaleY)
      {
        double dx = (image.getWidth() - getWidth() * scale) / 2d;
        g.translate(dx / scale, 0);
      }
      else if (scaleY > scaleX)
      {
        double dy = (image.getHeight() - getHeight() * scale) / 2d;
        g.translate(0, dy / scale);
      }
    }

    g.scale(getScale(), getScale());
    g.translate(getTranslateX(), getTranslateY());

    // The fill is skipped at depth 0; paintTree receives the palette, the span depthTo − depthFrom
    // and depthTo.
    if (main.getDepthTo() > 0)
    {
      // draw filled area
      main.getTree().paintTree(g, getPalette(),
          main.getDepthTo() - main.getDepthFrom(), main.getDepthTo());
    }

    if (tree_LineColor.getAlpha() > 5)
    {
      // Each depth from depthFrom to depthTo inclusive is collected and drawn as its own polyline;
      // lines with alpha of 5 or less are skipped entirely.
      for (int i = main.getDepthFrom(); i <= main.getDepthTo(); i++)
      {
        treePoints.clear();
        treePoints = main.getTree().collectPoints(i, treePoints);
        drawTreeLines(g);
      }
    }
    g.dispose();
  }

  private void drawTreeLines(Graphics2D g)
  {
    Point2D p0, p1;
    g.setColor(tree_LineColor);
    g.setStroke(tree_Stroke);
    for (int i = 1; i < treePoints.size(); i++)
    {
      p0 = treePoints.get(i - 1);
      p1 = treePoints.get(i);
      tmpLine.setLine(p0.getX(), p0.getY(), p1.getX(), p1.getY());
      g.draw(tmpLine);
    }
  }

  /** Draws lines connecting the given points in order.
  */
  void drawTreeLines(Graphics2D g, Vector<Point2D> points)
  {
    Point2D p0, p1;
    g.setColor(tree_LineColor);
    g.setStroke(tree_Stroke);
    for (int i = 1; i < points.size(); i++)
    {
      p0 = points.get(i - 1);
      p1 = points.get(i);
      tmpLine.setLine(p0.getX(), p0.getY(), p1.getX(), p1.getY());
      g.draw(tmpLine);
    }
  }

  /**
   * x and y are a screen-pixel offset; addToTranslate divides them by the zoom so the content
   * follows the mouse, e.g. at zoom 2 a 100 px drag moves translate by 50.
   */
  public void translate(double x, double y)
  {
    addToTranslate(x, y);
  }

  /**
   * @param wheelRotation
   * @param x
   * @param y position of the cursor on the scroll event
   */
  public void scale(int wheelRotation, int x, int y)
  {
    double oldZoom = getScale();
    setScale(getScale() * (1 + SCALE_SPEED * -wheelRotation));

    // Zooming in keeps the point under the cursor fixed; zooming out always pivots on the panel
    // centre instead.
    if (wheelRotation > 0)
    {
      x = getWidth() / 2;
      y = getHeight() / 2;
    }

    scaleRelativeToPoint(getScale(), oldZoom, x, y);
    updateTree();
  }

  private void scaleRelativeToPoint(double newZoom, double oldZoom, int x, int y)
  {
    // Shifts translate so the screen point (x, y) shows the same model point before and after the
    // zoom. setScale runs first, so addToTranslate divides by newZoom, adding x/newZoom −
    // x/oldZoom. From zoom 1 to 1.1 at x = 110: diffX = −11 and translateX drops by 10.
    double diffX = x - (x * newZoom / oldZoom);
    double diffY = y - (y * newZoom / oldZoom);
    addToTranslate(diffX, diffY);
  }

  /** Both x and y are not-unscaled & relative to screen.
   */
  private void addToTranslate(double x, double y)
  {
    setTranslateX(getTranslateX() + unScale(x));
    setTranslateY(getTranslateY() + unScale(y));
  }

  /** x is unscaled, relative to screen
   */
  private double unTranslateX(double x)
  {
    return x - getTranslateX();
  }

  /** y is unscaled, relative to screen.
   */
  private double unTranslateY(double y)
  {
    return y - getTranslateY();
  }

  /** x & y are relative to the screen
   */
  private double unScale(double xy)
  {
    return xy / getScale();
  }

  /** x & y are relative to the screen
   */
  public double unTranslateUnscaleX(double x)
  {
    // Inverts the view transform: screen x is divided by the zoom, then translate is subtracted.
    // At zoom 2 with translateX 10, pixel 100 becomes 50 − 10 = 40.
    return unTranslateX(unScale(x));
  }

  /**  x & y are relative to the screen
   */
  public double unTranslateUnscaleY(double y)
  {
    return unTranslateY(unScale(y));
  }

  public void setTranslateX(double translateX)
  {
    this.translateX = translateX;
  }

  public double getTranslateX()
  {
    return translateX;
  }

  public void setTranslateY(double translateY)
  {
    this.translateY = translateY;
  }

  public double getTranslateY()
  {
    return translateY;
  }

  public void setScale(double scale)
  {
    this.scale = scale;
  }

  public double getScale()
  {
    return scale;
  }

  public void setDrawBlueprint(boolean drawBlueprint)
  {
    this.drawBlueprint = drawBlueprint;
    updateTree();
  }

  public boolean isDrawBlueprint()
  {
    return drawBlueprint;
  }

  public SinusColorPalette getPalette()
  {
    return palette;
  }

  public void setTreeLinesAlpha(int alpha)
  {
    int r = tree_LineColor.getRed();
    int g = tree_LineColor.getGreen();
    int b = tree_LineColor.getBlue();
    // Keeps the colour and replaces only the alpha. The field is static, so the change applies to
    // every panel. Color rejects values outside 0–255 with an IllegalArgumentException.
    tree_LineColor = new Color(r, g, b, alpha);
  }

  public void setTreeLinesColor(Color color)
  {
    tree_LineColor = color;
  }

  public void sizeChanged()
  {
    // Dropping the bitmap makes drawTree allocate one at the new panel size.
    image = null;
    updateTree();
  }
}
