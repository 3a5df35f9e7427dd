/*
 * Runs its FSM over a text file: execute prints a header and opens the input file. When an output
 * path is given, it also opens an output file, then passes both streams to the FSM's execute.
 */
package ch.ethz.inf.turingtools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class TMFile extends TM {

	private String inFilePath;
	private String outFilePath;

	public TMFile(String name, FSM fsm, String inFilePath, String outFilePath) {
		this(fsm, inFilePath, outFilePath);
		this.setName(name);
	}
	
	public TMFile(FSM fsm, String inFilePath, String outFilePath) {
		super();
		this.setFsm(fsm);
		this.inFilePath = inFilePath;
		this.outFilePath = outFilePath;
	}
	
	public void execute() {
		System.out.println("Executing Turing Machine " + this.getName());
		System.out.println(" - input file " + inFilePath);
		System.out.println(" - output file " + outFilePath);
		System.out.println(" - output:");
	    BufferedReader input = null;
	    BufferedWriter output = null;
	    try {
	      input = new BufferedReader(new FileReader(new File(inFilePath)));
	      if (outFilePath != null)
	    	  output = new BufferedWriter(new FileWriter(new File(outFilePath)));
	      this.getFsm().execute(input, output);
	      // Only the input is closed here; the output is left to the FSM's execute, which closes
	      // it, and a null output path passes null on.
	      input.close();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	}
	
}
