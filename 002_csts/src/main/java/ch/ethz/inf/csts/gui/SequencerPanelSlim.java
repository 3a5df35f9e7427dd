/*
 * Builds a one-row transport bar: Start, Pause and Stop buttons, then a tempo slider between
 * "slow" and "fast" labels. The constructor lays everything out once through initComponents, and
 * the getters hand the controls to outside code; no listeners are registered here, so any
 * behaviour must be attached by the caller.
 */
package ch.ethz.inf.csts.gui;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;

public class SequencerPanelSlim extends SequencerPanel {
    static final long serialVersionUID = 0L;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JButton pauseBtn;
    private JButton startBtn;
    private JButton stopBtn;
    public JSlider tempoSlider;

    public SequencerPanelSlim() {
        initComponents();
    }
    
    public JButton getStartBtn() {
		return startBtn;
	}
    public JButton getPauseBtn() {
		return pauseBtn;
	}
    public JButton getStopBtn() {
		return stopBtn;
	}
    public JSlider getTempoSlider() {
		return tempoSlider;
	}

	private void initComponents() {

        startBtn = new JButton();
        pauseBtn = new JButton();
        stopBtn = new JButton();
        jLabel1 = new JLabel();
        tempoSlider = new JSlider();
        jLabel2 = new JLabel();
        
        setBorder(null);

        startBtn.setText("Start");
        startBtn.setBorder(BorderFactory.createEtchedBorder());

        pauseBtn.setText("Pause");
        pauseBtn.setBorder(BorderFactory.createEtchedBorder());

        stopBtn.setText("Stop");
        stopBtn.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
        jLabel1.setText("slow");

        tempoSlider.setPaintLabels(true);
        tempoSlider.setPaintTicks(true);
        // The component's minimum of 36 wide is what the layout uses as the slider's minimum; the
        // 200 preferred width is overridden by the layout below.
        tempoSlider.setMinimumSize(new java.awt.Dimension(36, 20));
        tempoSlider.setPreferredSize(new java.awt.Dimension(200, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
        jLabel2.setText("fast");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // One horizontal sequence with related gaps; the slider takes its minimum from the
        // component, a preferred width of 427 and an unbounded maximum, so extra width goes to it,
        // and the container gap closes the row after "fast".
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(startBtn)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pauseBtn)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stopBtn)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tempoSlider, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addContainerGap())
        );
        // The buttons and "slow" share a baseline row, while "fast" and the slider are separate
        // members of the outer leading group, so all start at the top; the slider prefers 24 high,
        // not the 20 set above, and may stretch.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(startBtn)
                .addComponent(pauseBtn)
                .addComponent(stopBtn)
                .addComponent(jLabel1))
            .addComponent(jLabel2)
            .addComponent(tempoSlider, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
        );
    }
}
