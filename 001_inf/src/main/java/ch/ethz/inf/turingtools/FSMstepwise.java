/*
 * Drives the inherited state table through each input line at the level of substrings rather than
 * whole lines. For each transition, executeLine records the text before the trigger and calls
 * defaultAction. It then calls the public method named like the target state, which reads the scan
 * fields through the getters. The state reached at the end of one line carries over to the next.
 */
package ch.ethz.inf.turingtools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

public class FSMstepwise extends FSM {

	private BufferedWriter output;
	private String inputLine;
	/**
	 * Absolute index in inputLine just past the last matched trigger; notyetRead is the line from
	 * here on.
	 */
	private int linePos = 0;
	private String justRead;
	private String notyetRead;

	protected BufferedWriter getOutput() {
		return output;
	}

	protected String getInputLine() {
		return inputLine;
	}

	protected int getLinePos() {
		return linePos;
	}

	protected String getJustRead() {
		return justRead;
	}

	protected String getNotyetRead() {
		return notyetRead;
	}

	public void defaultAction(String stateName) {
		
	}

	public void execute(BufferedReader input, BufferedWriter output) {
	    this.output = output;
	    try {
	    	HashMap stateDef = states.get(startState);
	        while ((inputLine = input.readLine()) != null) {
	        	stateDef = executeLine(inputLine, stateDef);
	        }
	        if (output != null) {
		        output.flush();
		        output.close();
	        }
	      } catch (IOException e1) {
	        e1.printStackTrace();
	      }
	}
	
	/**
	 * Always starts from startState and discards the resulting state, so separate calls do not
	 * continue one another; output keeps whatever an earlier run stored.
	 */
	public void execute(String inputLine) {
    	executeLine(inputLine, states.get(startState));
	}

	/* Repeatedly finds the earliest trigger in the unread rest of the line,
	 * switches to its next state and invokes the state's action method.
	 * A state with no transitions is final, and the rest of the input is skipped.
	 */
	private HashMap executeLine(String inputLine, HashMap stateDef) {
		notyetRead = inputLine;
		justRead = "";
		linePos = 0;
		String firstTrigger, trigger;
		int firstTriggerPosition;
		while (stateDef != null && notyetRead.trim().length() > 0) {
			firstTrigger = null;
			// Starts past the line end so that any real match wins; because of the strict
			// comparison, triggers found at the same position go to the first one in HashMap
			// order.
			firstTriggerPosition = inputLine.length() + 1;
			int triggerPosition;
			for (Iterator itTrans = stateDef.keySet().iterator(); itTrans.hasNext(); ) {
				trigger = (String) itTrans.next();
				triggerPosition = notyetRead.indexOf(trigger.trim());
				if ((triggerPosition >= 0) && linePos + triggerPosition < firstTriggerPosition) {
					firstTrigger = trigger;
					firstTriggerPosition = linePos + triggerPosition;
				}
			}
			if (firstTrigger != null) {
				String nextState = (String) stateDef.get(firstTrigger);
				stateDef = states.get(nextState);
				// Example: trigger "AB" searched from linePos 0 in "xxABy" is found at 2, so
				// justRead is "xx", linePos becomes 4 and notyetRead is "y".
				justRead = inputLine.substring(linePos, firstTriggerPosition);
				linePos = firstTriggerPosition + firstTrigger.length();
				notyetRead = inputLine.substring(linePos);
				defaultAction(nextState);
				callAction(nextState);
			} else {
				// With no trigger in the rest, the line ends here, but the state is kept for the
				// next line.
				notyetRead = "";
			}
		}
		return stateDef;
	}

	// Invokes the public no-argument method named like the state, if there is one.
	protected void callAction(String nextState) {
		try {
			// getMethod finds only public methods, inherited ones included. A missing method
			// prints a note to standard error, and exceptions thrown inside the action are
			// printed, so the scan goes on either way.
			Method actionMethod = this.getClass().getMethod(nextState);
			actionMethod.invoke(this);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			System.err.println("No method for state " + nextState + ".");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

}
