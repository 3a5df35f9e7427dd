/*
 * Static helpers for screen size, loading image icons from classpath resources, power and rounding
 * arithmetic, and reflection lookups. Each reflection helper prints the stack trace and returns
 * null on failure, and returns null at once for a null input, so a missing class passes through
 * getInstance, getField, getMethod and invokeMethod as null.
 */
package ch.ethz.inf.csts;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class implements a small collection of handy methods.
 * 
 */
public class Util {
  
  /**
   * Class.getResource resolves a relative path against this class's package, so icon paths are
   * looked up there.
   */
  private static Util instance = new Util ();//used to look up resources
  
  public static Dimension getScreenSize (Frame frame) {
    // The frame argument is not used.
    return getAdjustedScreenSize (0, 0);
  }
  
  public static Dimension getAdjustedScreenSize (int addWidth, int addHeight) {
      Toolkit tk = Toolkit.getDefaultToolkit();
      Dimension dim = tk.getScreenSize ();
      // Negative arguments shrink the reported size.
      dim.setSize (dim.getWidth() + addWidth, dim.getHeight() + addHeight);
      return dim;
  }
  
  /** Returns an ImageIcon, or null if the path was invalid. */
  public static ImageIcon createImageIcon (String path,
                                           String description) {
    URL imgURL = instance.getClass ().getResource (path);
    if (imgURL != null) {
        return new ImageIcon (imgURL, description);
    } else {
        System.err.println ("Could not find file: " + path);
        return null;
    }
  }
  
  public static double exp (double exponent, double base) {
    // Computes base^exponent as e^(exponent·ln base); base must be positive. exp(-1, 2) is 0.5 and
    // exp(3, 2) is 8, up to floating-point rounding.
    return Math.exp (exponent * Math.log (base));
  }
  
  public static int exp2 (int exponent) {
    // Rounding to the nearest int absorbs floating-point error, so exp2(10) returns 1024.
    return (int)Math.round (Math.exp (exponent * Math.log (2)));
  }
  
  public static double rad2Deg (double rad) {
    return (rad / Math.PI * 180.0d);
  }
  
  public static double round (double n, int decimalPlace) {
    long scale = 1;
    // round(3.14159, 2): scale 100, 314.159 rounds to 314, giving 3.14; a decimalPlace of 0 or
    // less rounds to a whole number.
    for (int i=0; i < decimalPlace; i++) scale *= 10;
    return (double)(Math.round (n * scale)) / scale;
  }
  
  public static Class getClass (String className) {
    try { return Class.forName (className); }
    catch (ClassNotFoundException e) {
      e.printStackTrace ();
      return null;
    }
  }
  public static Object getInstance (Class c) {
    if (c == null) { return null; }
    try {
      // Needs an accessible no-argument constructor.
      return c.newInstance ();
    } catch (Exception e) {
      e.printStackTrace ();
      return null;
    }
  }
  
  
  public static Field getField (Class c, String field) {
    if (c == null) {return null;}
    try {
      return c.getField (field);
    } catch (Exception e) {
      e.printStackTrace ();
    }
    return null;
  }
  public static Method getMethod (Class<?> c, String method, Class<?> [] signature) {
    if (c == null) return null;
    try {
      // Only public methods whose parameter types match the signature exactly are found.
      return c.getMethod (method, signature);
    } catch (Exception e) {
      e.printStackTrace ();
    }
    return null;
  }
  public static Object invokeMethod (Method m, Object instance, Object [] args) {
    if (m == null) return null;
    try {
      // Pass null as the instance for a static method.
      return m.invoke (instance, args);
    } catch (Exception e) {
      e.printStackTrace ();
    }
    return null;
  }

  
  
}
