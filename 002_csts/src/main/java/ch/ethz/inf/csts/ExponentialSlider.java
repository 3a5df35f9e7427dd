/*
 * Maps a JSlider's integer position to an exponentially growing int value and publishes it as the
 * "sliderValue" feature. The constructor only stores the scale parameters; initSpeedSlider must
 * then be called with a slider to set its range, ticks, labels and listener and to send the first
 * value. After that, each slider change is converted by sliderPos2Value and sent as a state
 * change. The exp setters only change fields, so they reach a slider only if initSpeedSlider runs
 * after them.
 */
package ch.ethz.inf.csts;

import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.consistency.IntFeature;

import java.awt.Font;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ExponentialSlider extends ConsistentObject {
  
  public static final Font labelFont = new Font ("Tahoma", Font.PLAIN, 10);
  
  
  public IntFeature cf_sliderValue = new IntFeature ("sliderValue");
  public double valueScale = 1.0;
  public int    valueInc   = 0;
  public int    expMax     = Integer.MAX_VALUE;
  public int    expMin     = 0;
  public int    expDefault = 1;
  /**
   * Number of slider positions per power of two; it scales every exponent bound into slider units,
   * so it must be set (the constructor does) before the slider is initialised.
   */
  protected int expResolution = Integer.MAX_VALUE;

  /**
   * Kept as a field, so each initSliderLabels call adds its two labels to the same table.
   */
  protected Dictionary<Integer, JLabel> sliderLabels = new Hashtable<Integer, JLabel>();
  
  
  // value = valueScale * (2^((expMax * expResolution - sliderPos) / expResolution) - 1) + valueInc
  // i.e. the rightmost slider position ("Fast") yields the smallest value.
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // constructors:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public ExponentialSlider (double valueScale, int valueInc, int expMin, int expMax, int expDefault, int expResolution) {
    initSliderScales(valueScale, valueInc, expMin, expMax, expDefault, expResolution);
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // public methods:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public static void addSliderLabel (Dictionary<Integer, JLabel> labels, int value, String label) {
    JLabel jlabel = new JLabel (label);
    jlabel.setFont (labelFont);
    // Keyed by slider position, which is what JSlider's label table expects.
    labels.put (new Integer (value), jlabel);
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // protected methods:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  protected void initSliderScales (double valueScale, int valueInc, int expMin, int expMax, int expDefault, int expResolution) {
    this.valueScale = valueScale;
    this.valueInc   = valueInc  ;
    this.expMin     = expMin    ;
    this.expMax     = expMax    ;
    this.expDefault = expDefault;
    this.expResolution = expResolution;
  }
  
  /**
   * Range and value are set before the listener is added, so that setValue does not reach this
   * listener; the first value is computed and sent explicitly instead.
   */
  public void initSpeedSlider (JSlider speedSlider) {
    initSliderValues (speedSlider);
    initSliderTicks  (speedSlider);
    initSliderLabels (speedSlider);
    speedSlider.addChangeListener (new SpeedChangeListener (speedSlider));
    cf_sliderValue.setValue (sliderPos2Value (speedSlider.getValue ()));
    
    // The feature is assigned to this object before its initial value is sent, once, before any
    // slider movement.
    assignFeature (cf_sliderValue);
    sendStateChanged (cf_sliderValue);
  }
  
  protected void initSliderValues (JSlider speedSlider) {
    speedSlider.setMinimum (expMin * expResolution);
    speedSlider.setMaximum (expMax * expResolution);
    // Placing the knob at (expMax - expDefault) * expResolution makes sliderPos2Value use exponent
    // expDefault; with (5, 3, 32) the position is 64.
    speedSlider.setValue   ((expMax - expDefault) * expResolution);
  }
  
  protected void initSliderTicks (JSlider speedSlider) {
    speedSlider.setMajorTickSpacing (expResolution);
    // With expResolution below 4, integer division gives a minor spacing of 0.
    speedSlider.setMinorTickSpacing (expResolution / 4);
    speedSlider.setPaintTicks (true);
    speedSlider.setPaintTrack (true);
    speedSlider.setPaintLabels (true);
  }
  
  protected void initSliderLabels (JSlider speedSlider) {
    addSliderLabel (sliderLabels, expMin * expResolution, "Slow");
    addSliderLabel (sliderLabels, expMax * expResolution, "Fast");
    speedSlider.setLabelTable (sliderLabels);
  }
  
  /**
   * Inverts the position so the right end gives exponent 0. With scale 31, inc 0, expMax 5,
   * resolution 32 and position 64: expTemp = 160 - 64 = 96, 96 / 32 = 3, 2^3 = 8, 31 * (8 - 1) =
   * 217. Position 160 gives 0 and position 0 gives 31 * 31 = 961.
   */
  protected int sliderPos2Value (final int sliderPos) {
    int expTemp = expMax * expResolution - sliderPos;
    double exp = Util.exp ((double)expTemp / expResolution, 2);
    return (int)Math.round (valueScale * (exp - 1) + valueInc);
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // Setters and getters:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public void setExpMax(final int expMax) {
    // Changes only the field; an already initialised slider keeps its old range and labels.
    this.expMax = expMax;
  }

  public int getExpMax() {
    return this.expMax;
  }

  public void setExpMin(final int expMin) {
    this.expMin = expMin;
  }

  public int getExpMin() {
    return this.expMin;
  }

  public void setExpDefault(final int expDefault) {
    this.expDefault = expDefault;
  }

  public int getExpDefault() {
    return this.expDefault;
  }
  
  
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // Inner classes:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  private class SpeedChangeListener implements ChangeListener {
    private JSlider speedSlider = null;
    SpeedChangeListener (JSlider speedSlider) {
      this.speedSlider = speedSlider;
    }
    /**
     * Runs on every value change, including while the knob is still being dragged, so each
     * intermediate value is sent as well.
     */
    public void stateChanged (ChangeEvent event) {
      cf_sliderValue.setValue (sliderPos2Value (speedSlider.getValue ()));
      sendStateChanged (cf_sliderValue);
    }
  }

}
