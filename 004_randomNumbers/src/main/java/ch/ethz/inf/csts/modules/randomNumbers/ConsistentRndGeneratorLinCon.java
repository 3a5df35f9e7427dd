/*
 * Keeps the parameters A, C and m of the generator held in rndGen in step with three sliders and
 * three text fields, and recomputes the generator's period whenever they change. A widget edit
 * reaches receiveStateChanged, which pushes every feature through setParam so rndGen and the
 * features agree, then calls syncPeriod. syncPeriod, on the Swing event thread, cancels any
 * running search and starts a SwingWorker that runs the PeriodFinder in the background; its done
 * step publishes the period features. Choosing a preset in the combo box instead parses that
 * preset's text and forces the values in, widening a slider's maximum if needed.
 */
package ch.ethz.inf.csts.modules.randomNumbers;

import ch.ethz.inf.csts.Util;
import ch.ethz.inf.csts.consistency.ConsistIntText;
import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.consistency.ConsistentSlider;
import ch.ethz.inf.csts.consistency.IntFeature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ConsistentRndGeneratorLinCon extends ConsistentObject implements ActionListener {

	///////////////////////////////////////////////////////////////////////////
	// Members
	///////////////////////////////////////////////////////////////////////////

	public IntFeature cf_paramA			= new IntFeature("A",0,100);
	public IntFeature cf_paramC			= new IntFeature("C",0,100);
	public IntFeature cf_paramM			= new IntFeature("m",0,(int)Util.exp(10,2));

	/**
	 * Output features, written only by sendPeriodChanged from the PeriodFinder's last result.
	 */
	public IntFeature cf_period			= new IntFeature("period");
	public IntFeature cf_period2D		= new IntFeature("period2D");
	public IntFeature cf_iterationsTillPeriod	= new IntFeature("iterationsTillPeriod");

	/**
	 * Array position is the parameter index used by setParam and forceSetParam: 0 is A, 1 is C, 2
	 * is m.
	 */
	private IntFeature[] paramFeatures = {cf_paramA, cf_paramC, cf_paramM};

	private JComboBox paramSetSelect;

	private RndGeneratorLinCon rndGen = new RndGeneratorLinCon();
	private PeriodFinder periodFinder = new PeriodFinder();
	/**
	 * The search currently running, or null when none is; it is only read and written on the event
	 * thread, inside invokeLater and done.
	 */
	private SwingWorker periodCalculator;



	///////////////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////////////

	public ConsistentRndGeneratorLinCon(JComboBox paramSetSelect, Main main) {
		this.paramSetSelect = paramSetSelect;
		assignFeature(cf_paramA);
		assignFeature(cf_paramC);
		assignFeature(cf_paramM);

		main.param1Slider.addChangeListener(new ConsistentSlider(main.param1Slider, cf_paramA));
		main.param2Slider.addChangeListener(new ConsistentSlider(main.param2Slider, cf_paramC));
		main.param3Slider.addChangeListener(new ConsistentSlider(main.param3Slider, cf_paramM));

		ConsistIntText cText1 = new ConsistIntText(main.param1Text, cf_paramA);
		ConsistIntText cText2 = new ConsistIntText(main.param2Text, cf_paramC);
		ConsistIntText cText3 = new ConsistIntText(main.param3Text, cf_paramM);
		main.param1Text.addKeyListener(cText1);
		main.param2Text.addKeyListener(cText2);
		main.param3Text.addKeyListener(cText3);
		main.param1Text.addFocusListener(cText1);
		main.param2Text.addFocusListener(cText2);
		main.param3Text.addFocusListener(cText3);
	}

	/**
	 * No widgets are bound here and paramSetSelect stays null; the values only pass through
	 * setParam.
	 */
	public ConsistentRndGeneratorLinCon(long a, long c, long m) {
		setParam(0, a);
		setParam(1, c);
		setParam(2, m);
	}



	///////////////////////////////////////////////////////////////////////////
	// set / sync methods
	///////////////////////////////////////////////////////////////////////////

	public void setParam(int index, long value) {
		rndGen.setParam(index, value);
		paramFeatures[index].setValue(rndGen.getParam(index));
		super.sendStateChanged(paramFeatures[index]);
	}

	/**
	 * Each call to setParam sends its own state change, one per parameter.
	 */
	private void syncParams() {
		for (int i=0; i<paramFeatures.length; i++)
			setParam(i, paramFeatures[i].getValue());
	}

	/**
	 * The target generator is reset before the parameters are copied, so it starts again from its
	 * reset state with this object's A, C and m.
	 */
	public void syncGenerator(RndGeneratorLinCon linGen) {
		linGen.reset();
		linGen.setParameters(rndGen.getParameters());
	}



	////////////////////////////////////////////////////////////////
	// Receive changes
	///////////////////////////////////////////////////////////////

	protected void receiveStateChanged(ConsistentFeature feature) {
		syncParams();
		syncPeriod();
		// Index 0 is the entry that actionPerformed leaves unparsed, so a manual edit drops the
		// combo box back off any preset.
		paramSetSelect.setSelectedIndex(0);
	}

	public void syncPeriod() {
		// The Thread is only used as a Runnable and is never started; invokeLater runs it on the
		// event thread.
		SwingUtilities.invokeLater(new Thread() {
			public void run() {
				if (periodCalculator != null)
					periodCalculator.cancel(true);
				periodCalculator = new SwingWorker() {
					public Object doInBackground() {
						calcPeriodLength();
						return null;
					}
					public void done() {
						// A cancelled or replaced search leaves the period and the field to its successor.
						if (isCancelled() || periodCalculator != this) return;
						// done runs on the event thread, so the features are written there and not
						// from the worker thread.
						sendPeriodChanged();
						periodCalculator = null;
					}
				};
				periodCalculator.execute();
			}
		});
	}



	///////////////////////////////////////////////////////////////////////////
	// Period length
	///////////////////////////////////////////////////////////////////////////

	public void calcPeriodLength() {
		periodFinder.find(rndGen);
	}

	public void sendPeriodChanged() {
		cf_period.setValue(periodFinder.getPeriodLength());
		// An odd period is doubled and an even one kept: 5 gives 5*(1+1)=10, 6 gives 6*(1+0)=6,
		// since pairs of successive values line up again only after an even number of steps.
		cf_period2D.setValue(cf_period.getValue() * (1 + cf_period.getValue()%2));
		cf_iterationsTillPeriod.setValue(periodFinder.getIterationsTillPeriod());
		super.sendStateChanged(cf_period);
		super.sendStateChanged(cf_iterationsTillPeriod);
	}



	///////////////////////////////////////////////////////////////////////////
	// Set parameters as defined in predefined parameter set
	///////////////////////////////////////////////////////////////////////////

	public void actionPerformed(ActionEvent event) {
		if (paramSetSelect.getSelectedIndex() > 0) {
			String itemStr = (String)paramSetSelect.getSelectedItem();
			StringTokenizer st = new StringTokenizer(itemStr, "=,");
			while (st.hasMoreTokens()) {
				String tok = st.nextToken();
				if ("a".equalsIgnoreCase(tok.trim()))
					forceSetParam(st, cf_paramA, 0);
				else if ("b".equalsIgnoreCase(tok.trim()))
					forceSetParam(st, cf_paramC, 1);
				else if ("m".equalsIgnoreCase(tok.trim()))
					forceSetParam(st, cf_paramM, 2);
			}
		}
		// The period is recomputed even when index 0 is chosen and nothing is parsed.
		syncPeriod();
	}

	/**
	 * The value token is parsed without trimming. A value above the slider's maximum raises that
	 * maximum, for example to 256, and the feature stays suspended only while this value is set;
	 * it is unsuspended on every call.
	 */
	private void forceSetParam(StringTokenizer st, IntFeature feature, int paramIndex) {
		int param = Integer.parseInt(st.nextToken());
		if (param > feature.getMax()) {
			feature.setMax(param);
			feature.setSuspended(true);
		}
		setParam(paramIndex, param);
		feature.setSuspended(false);
	}



}
