package ch.ethz.inf.turingtools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs the machine one input line at a time.
 */
public abstract class FSMlinewise extends FSM {

	public abstract void action(String nextState, String inputLine, BufferedWriter output);
	
	/**
	 * Precondition: startState must be defined and output must not be null; output is closed at
	 * the end. Every trigger contained in a line calls action, in HashMap order. The last match
	 * sets the state for the next line. A state with no transitions is final and stops the reading.
	 */
	public void execute(BufferedReader input, BufferedWriter output) {
	    try {
	    	String nextState = startState;
	    	HashMap stateDef = states.get(nextState);
	        String inputLine;
	        while (stateDef != null && (inputLine = input.readLine()) != null) {
	        	for (Iterator itTrans = stateDef.keySet().iterator(); itTrans.hasNext(); ) {
	        		String trigger = (String) itTrans.next();
	        		if (inputLine.indexOf(trigger) >= 0) {
	        			nextState = (String) stateDef.get(trigger);
	        			action(nextState, inputLine, output);
	        		}
	        	}
	        	stateDef = states.get(nextState);
	        }
	        output.flush();
	        output.close();
	      } catch (IOException e1) {
	        e1.printStackTrace();
	      }
	}
}
