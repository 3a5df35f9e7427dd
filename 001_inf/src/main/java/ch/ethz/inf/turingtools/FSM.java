/*
 * Keeps a finite state machine as a table from state and trigger string to next state, plus a
 * start state, for subclasses whose execute walks input through it. defineStates fills the table
 * from a file: it skips blank lines and lines starting with #, and a startstate= line sets the
 * start state. Any other line with exactly three tokens adds one transition.
 */
package ch.ethz.inf.turingtools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public abstract class FSM {
	
	public static String DEFAULT_FSM_DEF_DIR = "FSMdefs";
	
	/**
	 * Computed once when the class loads, so changing DEFAULT_FSM_DEF_DIR afterwards does not
	 * change this path.
	 */
	public static String fsmDefPath = Util.getAppRootPath() + "/" + DEFAULT_FSM_DEF_DIR;
	
	/* Structure of the state map:
	 * outer hashmap: state name -> state definition
	 * state definition is an inner hashmap: trigger -> next state name
	 */
	HashMap<String, HashMap<String, String>> states = new HashMap<String, HashMap<String, String>>();
	String startState;
	
	/**
	 * A repeated state and trigger pair replaces the earlier target. Only source states get an
	 * entry, so a pure target has none, and the subclasses' execute methods stop at such a state.
	 */
	public void defineState(String state, String trigger, String nextState) {
		HashMap<String, String> stateDef = states.get(state);
		if (stateDef == null) {
			stateDef = new HashMap<String, String>();
			states.put(state, stateDef);
		}
		stateDef.put(trigger, nextState);
	}
	
	/**
	 * Every character of separator is a delimiter, and runs of delimiters count as one, so with
	 * ";" the line "a; x ;b" yields a, x and b after trimming. Lines with any other token count
	 * are skipped silently. If an exception is printed, the transitions read before it stay in
	 * place.
	 */
	public void defineStates(String file, String separator) {
	    BufferedReader input = null;
	    try {
	      input = new BufferedReader(new FileReader(new File(file)));
	      String inputLine;
	      while ((inputLine = input.readLine()) != null) {
	    	  if (inputLine.trim().startsWith("#")) continue;
			  if (inputLine.trim().length() == 0) continue;
	    	  if (inputLine.trim().startsWith("startstate=")) {
	    		  setStartState(inputLine.substring(inputLine.indexOf("=")+1).trim());
	    	  } else {
		    	  StringTokenizer st = new StringTokenizer(inputLine, separator);
		    	  if (st.countTokens() == 3) {
		    		  String state = st.nextToken().trim();
		    		  String trigger = st.nextToken().trim();
		    		  String nextState = st.nextToken().trim();
		    		  defineState(state, trigger, nextState);
		    	  }
	    	  }
	      }
	      input.close();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	}
	
	public abstract void execute(BufferedReader input, BufferedWriter output);
	
	public void setStartState(String name) {
		this.startState = name;
	}
	
	public String toString() {
		return toString(false);
	}
	
	public String toString(boolean newLines) {
		StringBuffer sb = new StringBuffer();
		// Example output: "FSM(2 states, startstate=s0)[...]". States follow in HashMap order, not
		// file order.
		sb.append("FSM(" + states.size() + (states.size() == 1 ? " state" : " states") + ", startstate=" + startState + ")");
		sb.append("[");
		for (Iterator itStates = states.keySet().iterator(); itStates.hasNext(); ) {
			String name = (String) itStates.next();
			HashMap stateDef = states.get(name);
			sb.append((newLines ? "\n " : "") + name + ": " + stateDef);
		}
		sb.append("]");
		return sb.toString();
	}

}
