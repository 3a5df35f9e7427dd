/*
 * Describes an outline independently of its position, size and rotation. Each point after the
 * first is stored as an angle and a distance from the first point, both relative to the
 * first-to-last vector. Angles are differences from that vector's direction, and distances are
 * fractions of its length, so the last point always gets angle 0 and distance 1.
 */
package ch.ethz.inf.csts.modules.recursiveImages;

import java.awt.geom.Point2D;
import java.util.Vector;

/** Data structure for angles & distances relative to the vector from the first to the last point.
 */
public class ImageData
{
  double[] angles;
  double[] distances;

  public ImageData(Vector<Point2D> points)
  {
    Point2D origin = points.get(0);
    Point2D last = points.get(points.size() - 1);
    double parentAngle = getAngle(origin, last);
    double parentDistance = getDistance(origin, last);
    angles = new double[points.size() - 1];
    distances = new double[points.size() - 1];

    for (int i = 1; i < points.size(); i++)
    {
      Point2D p = points.get(i);
      angles[i - 1] = parentAngle - getAngle(origin, p);
      distances[i - 1] = getDistance(origin, p) / parentDistance;
    }
  }

  public static double getDistance(Point2D start, Point2D end)
  {
    double dx = end.getX() - start.getX();
    double dy = end.getY() - start.getY();
    return Math.sqrt(dx * dx + dy * dy);
  }

  /**
   * Returns a direction in [0, 2π] with screen y pointing down: a point below the origin has dy >
   * 0 and is mirrored to 2π − a. For example, a point straight below gives acos(0) = π/2, which
   * becomes 3π/2.
   */
  public static double getAngle(Point2D origin, Point2D p)
  {
    double dx = p.getX() - origin.getX();
    double dy = p.getY() - origin.getY();
    double d = getDistance(origin, p);
    double a = Math.acos(dx / d);
    if (dy > 0) a = 2 * Math.PI - a;
    return a;
  }

  public int size()
  {
    return angles.length;
  }

  public double getAngle(int i)
  {
    return angles[i];
  }

  public double getDistance(int i)
  {
    return distances[i];
  }
}
