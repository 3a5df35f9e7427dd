/*
 * Runs a step loop on its own thread; each step raises the step count, flips the even flag, calls
 * customCodePerStep, broadcasts the step count and sleeps for tempo milliseconds. Start, pause and
 * stop arrive from three panel buttons by action command; the state lives in cf_state and is
 * mirrored in which buttons are enabled. The tempo comes from an ExponentialSlider on the panel's
 * tempo slider, whose sliderValue feature is read in receiveStateChanged. The loop ends when the
 * volatile sequencer reference no longer points at the running thread.
 */
package ch.ethz.inf.csts;

import ch.ethz.inf.csts.consistency.BooleanFeature;
import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.consistency.IntFeature;
import ch.ethz.inf.csts.gui.SequencerPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is a step sequencer.
 * It is controlled by its GUI elements and allows other classes to listen to event
 * callbacks.
 * 
 */
public class Sequencer 
    extends ConsistentObject 
    implements Runnable, ActionListener {
  
  /** A feature: 1: playing, 2: paused, 3: stopped */
  public IntFeature cf_state = new IntFeature ("state");
  /** A feature: the number of the current step */
  public IntFeature cf_stepCount = new IntFeature ("stepCount");
  /** A feature: the true/false alternating step according to even/odd steps */
  public BooleanFeature cf_evenStep  = new BooleanFeature ("evenStep", true);
  
  /**
   * Values stored in cf_state and tested by syncBtnState.
   */
  public static final int STATE_PLAY  = 1;
  public static final int STATE_PAUSE = 2;
  public static final int STATE_STOP  = 3;

  /** Reference to the GUI element for visualization. */
  private SequencerPanel sequencerPanel;
  /** Maps the tempo slider position to the step interval in milliseconds. */
  protected ExponentialSlider tempoScale = new ExponentialSlider (31, 0, 0, 5, 3, 32);
  
  /** The sequencer thread */
  private volatile Thread sequencer = null;
  /** The sequencer's tempo */
  private long tempo;//ms
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // constructors:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public Sequencer (SequencerPanel sequencerPanel) {
    this.sequencerPanel = sequencerPanel;
    // Assigned before initSpeedSlider, which sends the first sliderValue. With (31, 0, 0, 5, 3,
    // 32) the default tempo is 217 ms, ranging from 961 ms at "Slow" to 0 ms at "Fast".
    assignFeature (tempoScale.cf_sliderValue);
    tempoScale.initSpeedSlider (sequencerPanel.getTempoSlider ());
    
    // Text is removed so the buttons show only icons; createImageIcon returns null when the image
    // resource is missing.
    sequencerPanel.getStartBtn().setText (null);
    sequencerPanel.getPauseBtn().setText (null);
    sequencerPanel.getStopBtn ().setText (null);
    sequencerPanel.getStartBtn().setIcon (Util.createImageIcon("Play24.gif", "sound"));
    sequencerPanel.getPauseBtn().setIcon (Util.createImageIcon("Pause24.gif", "sound"));
    sequencerPanel.getStopBtn ().setIcon (Util.createImageIcon("Stop24.gif", "sound"));
    // The command strings must match those tested in actionPerformed.
    sequencerPanel.getStartBtn().setActionCommand ("start");
    sequencerPanel.getPauseBtn().setActionCommand ("pause");
    sequencerPanel.getStopBtn ().setActionCommand ("stop");
    sequencerPanel.getStartBtn().addActionListener (this);
    sequencerPanel.getPauseBtn().addActionListener (this);
    sequencerPanel.getStopBtn ().addActionListener (this);
    
    // Brings the buttons in line with the state cf_state holds at construction.
    syncBtnState ();
  }
  

  
  // ///////////////////////////////////////////////////////////////////////////
  // public methods:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public void actionPerformed (ActionEvent event) {
    if ("start".equals (event.getActionCommand ())) {
      start ();
    } else if ("pause".equals (event.getActionCommand ())) {
      pause ();
    } else if ("stop".equals (event.getActionCommand ())) {
      stop ();
    }
  }
  
  /**
   * The value is stored and the buttons updated before listeners are told of the change.
   */
  private void setState (int state) {
    cf_state.setValue (state);
    syncBtnState ();
    sendStateChanged (cf_state);
  }
  
  private void syncBtnState () {
    if (cf_state.getValue () == STATE_PLAY) {
      sequencerPanel.getStartBtn().setEnabled (false);
      sequencerPanel.getPauseBtn().setEnabled (true);
      sequencerPanel.getStopBtn ().setEnabled (true);
    } else if (cf_state.getValue () == STATE_PAUSE) {
      sequencerPanel.getStartBtn().setEnabled (true);
      sequencerPanel.getPauseBtn().setEnabled (false);
      sequencerPanel.getStopBtn ().setEnabled (true);
    } else if (cf_state.getValue () == STATE_STOP) {
      sequencerPanel.getStartBtn().setEnabled (true);
      sequencerPanel.getPauseBtn().setEnabled (false);
      sequencerPanel.getStopBtn ().setEnabled (false);
    }
  }
  
  public void setTempo (final int tempo) {
    // The next sliderValue received overwrites this tempo.
    this.tempo = tempo;
  }
  
  /**
   * This method resets the step features.
   */
  protected void resetFeatures() {
    // Count 0 with even true, so the first step yields count 1 and even false.
    cf_stepCount.setValue(0);
    cf_evenStep.setValue(true);
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // Control methods:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public void start () {
    // The reference is set before the thread starts so the loop's first check passes; a loop
    // thread from an earlier start sees the mismatch and exits after its current sleep.
    sequencer = new Thread (this);
    setState (STATE_PLAY);
    sequencer.start ();
  }

  public void stop () {
    // Clearing the reference makes the loop exit after its current sleep; unlike pause, the step
    // features are reset.
    sequencer = null;
    resetFeatures();
    setState (STATE_STOP);
  }

  public void pause () {
    // The counts are kept, so a later start carries on counting from the same step.
    sequencer = null;
    setState (STATE_PAUSE);
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // Thread loop:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public void run () {
    Thread thisThread = Thread.currentThread ();
    
    // Tested once per step, so a stop or pause takes effect only after the current sleep ends.
    while (sequencer == thisThread) {
      cf_stepCount.incValue ();
      cf_evenStep.setValue(!cf_evenStep.getValue());
      
      customCodePerStep ();
      
      sendStateChanged (cf_stepCount);
      try {
        // A tempo of 0 makes the loop run steps back to back.
        Thread.sleep (tempo);
      } catch (java.lang.InterruptedException e) {
        // An interrupt is only reported; the loop carries on while the reference still matches.
        System.err.println(getClass().getCanonicalName() + " was interrupted.");
      }
    }
  }
  
  /**
   * Called on the sequencer thread, not the Swing event thread, after the step features are
   * updated and before the step count is sent.
   */
  protected void customCodePerStep() {
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // ConsistentObject methods:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  protected void receiveStateChanged (ConsistentFeature feature) {
    // Matched by feature name; the cast requires the feature to be an IntFeature.
    if ("sliderValue".equals (feature.getName ()))
      tempo = ((IntFeature)feature).getValue ();
  }

}
