package ch.ethz.inf.csts.modules.recursiveImages;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingWorker;

/** Editable outline from which the recursive image is built.
 */
public class Blueprint
{
  /** Used for displaying the editable handles. */
  private static double handleSize = 60.0d; // px
  private Main main;

  private DrawPanel4RecursiveImages drawPanel;

  /** Points defining the outline. */
  private Vector<Point2D> points = new Vector<Point2D>();
  /** Points as handles. Maps handles to points of the corresponding outline point. */
  private Hashtable<Ellipse2D, Point2D> handles = new Hashtable<Ellipse2D, Point2D>();

  /** Recursive structure of instances of RecursiveImageNode. */
  private RecursiveImageNode tree;

  /** Thread that recalculates the images in the background when the blueprint changes. */
  private SwingWorker swingWorker;

  /** Offset between the grabbed point & the handle center while moving a handle. */
  private double grabOffsetX, grabOffsetY;

  /**
   * Screen position of the first outline point and the pixel length of one unit; the starting
   * triangle's base runs from (360, 360) to (560, 360).
   */
  private int origX = 360, origY = 360, unit = 200;

  public Blueprint(Main main, DrawPanel4RecursiveImages drawPanel)
  {
    this.main = main;
    this.drawPanel = drawPanel;
    // Creating a triangle shaped blueprint
    createTriangle(Math.PI * 0.3d, Math.PI * 0.3d);
  }

  /** Constructs a triangle by specifying a left and a right angle, with a base of one unit.
   */
  private void createTriangle(double alpha, double beta)
  {
    // a is the distance from the first point to the apex, chosen so the apex heights from both
    // ends agree and the base is exactly one unit. With both angles 0.3π, a ≈ 0.851, giving ax =
    // 0.5 and ay ≈ 0.688.
    double a = 1d / (Math.sin(beta) / Math.sin(alpha) * Math.cos(alpha) + Math.cos(beta));
    double ax = a * Math.cos(beta);
    double ay = a * Math.sin(beta);

    addPoint(origX, origY);
    // Screen y grows downward, so the apex is lifted above the base by subtracting; with the
    // defaults it lands at (460, 222).
    addPoint((int) (origX + ax * unit), (int) (origY - ay * unit));
    addPoint(origX + unit, origY);
  }

  public void setPoints(Vector<Point2D> points)
  {
    // Rebuilds the handles for the given points, then discards the tree so it is created anew
    // instead of reshaped; adjustTree draws it in the background.
    this.points = points;
    this.handles.clear();
    for (Point2D p : points)
    {
      addHandle(p);
    }
    main.adjustDepth();
    setTree(null);
    adjustTree();
  }

  public Vector<Point2D> getPoints()
  {
    return points;
  }

  /** Adds a point to the end of the list. */
  private void addPoint(int x, int y)
  {
    addPoint(new Point2D.Double(x, y), -1);
  }

  /** Adds a point at the given position, or at the end if the index is out of range.
   */
  private void addPoint(Point2D p, int index)
  {
    // An index equal to size appends; -1 or any other out-of-range index also appends.
    if (index >= 0 && index <= points.size())
    {
      points.add(index, p);
    }
    else
    {
      points.add(p);
    }
    addHandle(p);
    main.adjustDepth();
    // The depth is adjusted first so extendTree receives the depth set after the point was added.
    extendTree(main.getDepthTo());
    if (drawPanel != null) drawPanel.updateTree();
  }

  private void deletePoint(Ellipse2D highlightedHandle)
  {
    Point2D p = handles.get(highlightedHandle);
    points.remove(p);
    removeHandle(highlightedHandle);
    highlightedHandle = null;
    truncateTree(main.getDepthTo());
    if (drawPanel != null) drawPanel.updateTree();
  }

  public void addDeletePoint(int x_, int y_)
  {
    double x = drawPanel.unTranslateUnscaleX(x_);
    double y = drawPanel.unTranslateUnscaleY(y_);

    // If there is no handle highlighted, add a new point
    if (main.listener.getHighlightedHandle() == null
        && points.size() > 0 && points.size() < 8)
    {
      // Adding is only allowed with 1 to 7 points, so the outline never exceeds 8; deleting needs
      // more than 3, so it never drops below 3.
      Point2D pClick, pN, pNext, pPrevious;

      pClick = new Point2D.Double(x, y);
      pN = null;
      // Only a start value larger than any on-screen distance.
      double pNDistance = Integer.MAX_VALUE, d;
      int pNIndex = -1;
      // find the nearest to pClick
      for (int i = 0; i < points.size(); i++)
      {
        Point2D p = points.get(i);
        d = ImageData.getDistance(pClick, p);
        if (d < pNDistance)
        {
          pN = p;
          pNDistance = d;
          pNIndex = i;
        }
      }
      pNext = points.get((pNIndex + 1) % points.size());
      pPrevious = points.get((pNIndex - 1 + points.size()) % points.size());

      Line2D.Double linePclickPnext = new Line2D.Double(pClick.getX(), pClick
          .getY(), pNext.getX(), pNext.getY());
      Line2D.Double linePnPprevious = new Line2D.Double(pN.getX(), pN.getY(),
          pPrevious.getX(), pPrevious.getY());

      // If the segment from the click to pN's successor crosses the edge from pN to its
      // predecessor, inserting after pN would make the outline cross itself, so the new point goes
      // before pN.
      if (linePclickPnext.intersectsLine(linePnPprevious))
      {
        addPoint(pClick, pNIndex);
      }
      else
      {
        // When pN is the last point the modulo gives 0, which on the closed outline still lies
        // between the last and the first point.
        addPoint(pClick, (pNIndex + 1) % points.size());
      }
    }

    // If there is a handle highlighted, delete that point.
    else if (main.listener.getHighlightedHandle() != null && points.size() > 3)
    {
      deletePoint(main.listener.getHighlightedHandle());
    }

    drawPanel.updateTree();
  }

  /** Moves the point of the grabbed handle to the given position.
   */
  void movePoint(double x, double y, Ellipse2D grabbedHandle)
  {
    Point2D p = handles.get(grabbedHandle);
    // The grab offset keeps the point at the same distance from the cursor as when grabbed, so it
    // doesn't jump to the cursor.
    p.setLocation(x + grabOffsetX, y + grabOffsetY);
    adjustHandle(grabbedHandle, p);
    adjustTree();
  }

  public Hashtable<Ellipse2D, Point2D> getHandles()
  {
    return handles;
  }

  private void addHandle(Point2D p)
  {
    adjustHandle(new Ellipse2D.Double(), p);
  }

  public void grabHandle(Ellipse2D grabbedHandle, double x, double y)
  {
    if (grabbedHandle != null)
    {
      this.grabOffsetX = grabbedHandle.getCenterX() - x;
      this.grabOffsetY = grabbedHandle.getCenterY() - y;
    }
  }

  private void removeHandle(Ellipse2D handle)
  {
    handles.remove(handle);
  }

  private void adjustHandle(Ellipse2D handle, Point2D p)
  {
    // Centres the handle on the point, with the corner rounded to whole pixels.
    double x = Math.round(p.getX() - handleSize / 2);
    double y = Math.round(p.getY() - handleSize / 2);
    // Ellipse2D hashes by its frame, so the handle is removed before setFrame and put back after;
    // otherwise the entry would stay under the old hash and no longer be found.
    handles.remove(handle);
    handle.setFrame(x, y, handleSize, handleSize);
    handles.put(handle, p);
  }

  private void initTree()
  {
    // Create & adjust the recursive picture
    if (getTree() == null)
    {
      setTree(RecursiveImageNode.createRecursivePic(points, main.getDepthTo()));
    }
  }

  void adjustTree()
  {
    initTree();
    getTree().adjustPictureData(points, main.getDepthTo());

    // Only one background redraw runs at a time: a running one is cancelled before the next
    // starts, so the latest point positions are drawn.
    if (swingWorker != null)
    {
      swingWorker.cancel(true);
      swingWorker = null;
    }
    swingWorker = new SwingWorker()
    {
      @Override
      public Object doInBackground()
      {
        // drawTree runs off the event thread; the repaint happens in done(), which SwingWorker
        // calls on the event thread.
        drawPanel.drawTree();
        return null;
      }

      @Override
      public void done()
      {
        drawPanel.repaint();
        // A cancelled worker leaves the field to the one that replaced it.
        if (swingWorker == this) swingWorker = null;
      }
    };
    swingWorker.execute();
  }

  /** Extends the tree if needed.
   */
  public void extendTree(int depth)
  {
    initTree();
    getTree().extendTree(points, depth);
  }

  /** Truncate the tree if needed.
   */
  public void truncateTree(int depth)
  {
    if (getTree() != null) getTree().truncateTree(points, depth);
  }

  public void setTree(RecursiveImageNode tree)
  {
    this.tree = tree;
  }

  public RecursiveImageNode getTree()
  {
    return tree;
  }
}
