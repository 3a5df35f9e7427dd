/*
 * Saves and restores the generator's settings as a Java properties file: the depth range, the
 * colour values, the outline points and the view transform. saveParams copies everything from Main
 * into Properties and stores it. loadParams reads the file, applies each value through Main's
 * setters, and then hands the point list back to setPoints so that handles and tree are rebuilt.
 * Points are written under point_0, point_1, … as "x, y".
 */
package ch.ethz.inf.csts.modules.recursiveImages;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

public class ImageParameters
{
  /**
   * Key names written to and read from the file; a key absent on load falls back to 0 through
   * getIntProperty or getDoubleProperty.
   */
  private static final String SCALE = "scale";
  private static final String TRANSLATE_Y = "translateY";
  private static final String TRANSLATE_X = "translateX";
  private static final String POINT_PREFIX = "point_";
  private static final String COLOR_SPEED = "colorSpeed";
  private static final String COLOR_OFFSET = "colorOffset";
  private static final String ALPHA_LINES = "alphaLines";
  private static final String ALPHA_FILL = "alphaFill";
  private static final String DEPTH_TO = "depthTo";
  private static final String DEPTH_FROM = "depthFrom";

  private static final String PROPERTIES_HEADER = "RecursivePics Parameter Set";

  /** @return false if the file could not be written */
  public static boolean saveParams(Main main, File file)
  {
    Properties params = new Properties();
    settings2Properties(main, params);
    return saveProperties(file, params);
  }

  /** @return false if the file could not be read; the settings are then kept */
  public static boolean loadParams(Main main, File file)
  {
    Properties params = loadProperties(file);
    if (params != null)
      properties2Settings(main, params);
    // Runs even when the file could not be read, re-applying the current points, which rebuilds
    // the handles and discards and redraws the tree.
    main.setPoints(main.getPoints());
    return params != null;
  }

  private static void settings2Properties(Main main, Properties params)
  {
    /*
     * PROPERTIES LIST
     */
    // picture
    params.setProperty(DEPTH_FROM, main.getDepthFrom() + "");
    params.setProperty(DEPTH_TO, main.getDepthTo() + "");

    // colors
    params.setProperty(ALPHA_FILL, main.getAlphaFill() + "");
    params.setProperty(ALPHA_LINES, main.getAlphaLines() + "");
    params.setProperty(COLOR_OFFSET, main.getColorOffset() + "");
    params.setProperty(COLOR_SPEED, main.getColorSpeed() + "");

    // blueprint
    writePoints(main, params);

    // scene settings (translate, scales)
    params.setProperty(TRANSLATE_X, main.getTranslateX() + "");
    params.setProperty(TRANSLATE_Y, main.getTranslateY() + "");
    params.setProperty(SCALE, main.getScale() + "");
  }

  private static void properties2Settings(Main main, Properties params)
  {
    /*
     * APPLY PROPERTIES
     */
    // The points come first: the depth sliders are clamped by the number of points.
    parsePoints(main, params);
    main.setDepthFromSliderValue(getIntProperty(params, DEPTH_FROM));
    main.setDepthToSliderValue(getIntProperty(params, DEPTH_TO));
    main.setAlphaFill(getIntProperty(params, ALPHA_FILL));
    main.setAlphaLines(getIntProperty(params, ALPHA_LINES));
    main.setColorOffset(getIntProperty(params, COLOR_OFFSET));
    main.setColorSpeed(getIntProperty(params, COLOR_SPEED));
    main.setTranslateX(getDoubleProperty(params, TRANSLATE_X));
    main.setTranslateY(getDoubleProperty(params, TRANSLATE_Y));
    main.setScale(getDoubleProperty(params, SCALE));
  }

  private static void writePoints(Main main, Properties params)
  {
    Vector<Point2D> points = main.getPoints();
    for (int i = 0; i < points.size(); i++)
    {
      Point2D p = points.get(i);
      // x and y are joined by ", "; parsePoints splits at the first comma, and Double.parseDouble
      // ignores the leading space.
      params.setProperty(POINT_PREFIX + i, p.getX() + ", " + p.getY());
    }
  }

  private static void parsePoints(Main main, Properties params)
  {
    // Clears and refills the list that Main returns, in place, rather than creating a new one.
    // Reading stops at the first missing index, so a file with point_0, point_1 and point_3 yields
    // only two points.
    Vector<Point2D> points = main.getPoints();
    points.clear();
    String propValue = null;
    int pointCount = 0;
    while ((propValue = params.getProperty(POINT_PREFIX + pointCount)) != null)
    {
      String xS = propValue.substring(0, propValue.indexOf(","));
      String yS = propValue.substring(propValue.indexOf(",") + 1);
      double x = Double.parseDouble(xS);
      double y = Double.parseDouble(yS);
      points.add(new Point2D.Double(x, y));
      pointCount++;
    }
  }

  private static int getIntProperty(Properties props, String property)
  {
    String s = props.getProperty(property);
    // Integer.parseInt rejects a missing value with a NumberFormatException as well, so absent and
    // malformed entries both yield 0 and a message on stderr.
    int i = 0;
    try
    {
      i = Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
      System.err.println(ImageParameters.class.getCanonicalName()
          + ": property " + property + " has no integer value (" + s + ")");
    }
    return i;
  }

  private static double getDoubleProperty(Properties props, String property)
  {
    String s = props.getProperty(property);
    // A missing or non-numeric value yields 0 and a message on stderr.
    double d = 0d;
    try
    {
      d = Double.parseDouble(s);
    }
    catch (NumberFormatException | NullPointerException e)
    {
      System.err.println(ImageParameters.class.getCanonicalName()
          + ": property " + property + " has no double value (" + s + ")");
    }
    return d;
  }

  private static boolean saveProperties(File file, Properties params)
  {
    // try-with-resources closes the stream; true is returned only when store completes, and any
    // IOException, including a file that can't be opened, yields false.
    try (FileOutputStream out = new FileOutputStream(file))
    {
      params.store(out, PROPERTIES_HEADER);
      return true;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return false;
  }

  private static Properties loadProperties(File file)
  {
    // If the file can't be opened or read, the stack trace is printed and null is returned.
    Properties params = new Properties();
    try (FileInputStream in = new FileInputStream(file))
    {
      params.load(in);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
    return params;
  }
}
