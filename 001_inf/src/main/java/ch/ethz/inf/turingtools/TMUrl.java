/*
 * Runs a machine whose input is streamed from a URL: execute prints a header, opens the URL as a
 * character reader, optionally opens a file writer, hands both to the stored FSM, then closes
 * them. Malformed URLs and I/O errors are printed and swallowed, so execute never throws them.
 */
package ch.ethz.inf.turingtools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class TMUrl extends TM
{
	private String inputUrl;
	
	private String outFilePath;
	
	public TMUrl(String name, FSM fsm, String inputUrl, String outFilePath)
	{
		this(fsm, inputUrl, outFilePath);
		this.setName(name);
	}
	
	public TMUrl(FSM fsm, String inputUrl, String outFilePath)
	{
		this.setFsm(fsm);
		this.inputUrl = inputUrl;
		this.outFilePath = outFilePath;
	}
	
	@Override
	public void execute()
	{
		System.out.println("execute turing machine " + this.getName());
		System.out.println(" - input URL " + this.inputUrl);
		System.out.println(" - output file " + this.outFilePath);
		System.out.println(" - output:");
		BufferedReader input = null;
		BufferedWriter output = null;
		try {
			URL url = new URL(this.inputUrl);
			input = new BufferedReader(new InputStreamReader(url.openStream()));
			// A null output path leaves output null, so the FSM receives a null writer and no file
			// is created.
			if (this.outFilePath != null)
			{
				output = new BufferedWriter(new FileWriter(new File(this.outFilePath)));
			}
			this.getFsm().execute(input, output);
			input.close();
			if (output != null)
			{
				output.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
