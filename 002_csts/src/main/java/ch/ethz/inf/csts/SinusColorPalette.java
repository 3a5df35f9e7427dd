/*
 * Builds a color list by evaluating three phase-shifted sine waves, one per RGB channel, at evenly
 * spaced angles. Setting the offset, alpha or variation rebuilds the list through
 * calcRegularPalette, and get wraps its index modulo the list size. getUniqueColor takes angles
 * from BinaryFractionCounter so neighbouring indices land far apart on the wheel, and
 * getBinaryPalette fills a palette with them. paintComponent draws the list as a strip of bars
 * with grid lines.
 */
package ch.ethz.inf.csts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.Random;
import java.util.Vector;

/**
 * This class provides a color palette that is calculated with 
 * consistent sinusoidal functions shifted by 120 degrees on the 
 * color space wheel.
 * 
 */
public class SinusColorPalette {
  
  private static final Color gridColor = new Color (220, 220, 220);
  
  private Vector<Color> colors  = new Vector<Color>();
  private int           nofColors = 16;//basic number of colors in the palette
  private double offsetR  = 0;//offset of the three sinusoidal functions in radian
  /**
   * 120 degrees is 2π/3 radians, and blue's 240 degrees is 4π/3.
   */
  private double offsetG  = 120.0d / 180.0d * Math.PI;
  private double offsetB  = 240.0d / 180.0d * Math.PI;
  private double weightR  = 1;//weights to adjust the palette
  private double weightG  = 1;
  private double weightB  = 1;
  /**
   * Fraction of the full circle spread over the palette: 1 covers a whole turn, 0.5 half of one.
   */
  private double variation = 1;
  /**
   * Assigning this field directly does not rebuild the colors; setAlpha does.
   */
  public int alpha = 255;
  private Random random = new Random ();
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // constructors:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public SinusColorPalette () {
    calcRegularPalette ();
  }
  
  public SinusColorPalette (int nofColors) {
    this.nofColors = nofColors;
    calcRegularPalette ();
  }
  
  public SinusColorPalette (int nofColors, int alpha) {
    this.nofColors = nofColors;
    this.alpha     = alpha;
    calcRegularPalette ();
  }
  
  public SinusColorPalette (int nofColors, double nOffsetR, double nOffsetG, double nOffsetB) {
    this.nofColors = nofColors;
    // These offsets are given in turns and stored in radians, so 0.5 becomes π.
    this.offsetR = nOffsetR * Math.PI * 2;
    this.offsetG = nOffsetG * Math.PI * 2;
    this.offsetB = nOffsetB * Math.PI * 2;
    calcRegularPalette ();
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // public methods:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  /**
   * The offset is given in turns: 0..1 corresponds to 0..360 deg.
   */
  public void setOffset (double offset) {
    // The green and blue offsets keep their distance from red; with the defaults, setOffset(0.25)
    // gives red π/2 and green π/2 + 2π/3.
    double dOffsetRG = offsetG - offsetR;
    double dOffsetBG = offsetB - offsetR;
    offset *= Math.PI * 2;
    offsetR = offset;
    offsetG = offset + dOffsetRG;
    offsetB = offset + dOffsetBG;
    calcRegularPalette ();
  }
  
  public void setAlpha (int alpha) {
    // Clamped because Color rejects components outside 0..255.
    if (alpha < 0) { alpha = 0; } else
    if (alpha > 255) { alpha = 255; }
    this.alpha = alpha;
    calcRegularPalette ();
  }
  
  public static SinusColorPalette getBinaryPalette (final int nofColors) {
    SinusColorPalette palette = new SinusColorPalette (nofColors);
    // The regular colors are replaced by nofColors unique ones; any later setter that calls
    // calcRegularPalette restores the regular colors.
    palette.colors.clear();
    for (int i=0; i < nofColors; i++) {
      palette.colors.add (palette.getUniqueColor (i));
    }
    return palette;
  }
  
  public void calcRegularPalette () {
    colors.clear ();
    // With 16 colors and variation 1 the step is π/8; with zero colors the loop adds nothing and
    // the list stays empty.
    double step = getVariation () * Math.PI * 2 / nofColors;
    for (int i=0; i < nofColors; i++) {
      colors.add (calcColor (i * step));
    }
  }
  
  private Color calcColor (final double rad) {
    // Each channel spans 0..254 with weight 1. At angle 0 with default offsets: red 127 * (1 + 0)
    // = 127, green 127 * (1 + 0.866) ≈ 237, blue 127 * (1 - 0.866) ≈ 17.
    int r = (int)Math.round (127 * weightR * (1 + Math.sin (offsetR + rad)));
    int g = (int)Math.round (127 * weightG * (1 + Math.sin (offsetG + rad)));
    int b = (int)Math.round (127 * weightB * (1 + Math.sin (offsetB + rad)));
    return new Color (r, g, b, alpha);
  }
  
  public Color get (int i) {
    // The index must not be negative and the list must not be empty; e.g. index 18 of 16 colors
    // returns color 2.
    return colors.get (i % colors.size ());
  }
  
  /**
   * The index must already exist; the color at it is swapped for the new one.
   */
  public void replace (int i, Color color) {
    colors.remove (i);
    colors.add (i, color);
  }
  
  public Color getRandomColor () {
    return calcColor (Math.PI * 2 * random.nextDouble ());
  }
  
  public Color getUniqueColor (int i) {
    // BinaryFractionCounter gives 0.5, 0.25, 0.75 for indices 0, 1, 2, so the angles are π, π/2
    // and 3π/2.
    return calcColor (Math.PI * 2 * BinaryFractionCounter.getNumber (i));
  }
  
  public void paintComponent (Graphics2D g, int x, int y, int w, int h) {
    Line2D.Double line = new Line2D.Double ();
    for (int i=0; i < nofColors; i++) {
      // With w = 100 and 16 colors the bars start at 0, 6, 12, 18, 25 and are each 7 wide; the
      // extra pixel covers gaps left by integer division.
      int x_ = x + w * i / nofColors;
      int w_ = 1 + w / nofColors;
      g.setColor (colors.get (i));
      g.fillRect (x_, y, w_, h);
      g.setColor (gridColor);
      line.setLine (x_, y, x_, y + h);
      g.draw (line);
    }
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // Setters and getters:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public void setVariation (double variation) {
    this.variation = variation;
    calcRegularPalette();
  }

  public double getVariation () {
    return this.variation;
  }

}
