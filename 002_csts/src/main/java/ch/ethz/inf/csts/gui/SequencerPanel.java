package ch.ethz.inf.csts.gui;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * The controls a Sequencer drives: Start, Pause, Stop and a tempo slider.
 */
public abstract class SequencerPanel extends JPanel {
    static final long serialVersionUID = 0L;

    public abstract JButton getStartBtn();
    public abstract JButton getPauseBtn();
    public abstract JButton getStopBtn();
    public abstract JSlider getTempoSlider();
}
