/*
 * Runs its FSM over text received from a host on port 80. execute uses executeSimple, which
 * connects with a two-second timeout, sends nothing and collects every line until the host closes
 * the stream. executePost instead sends an HTTP/1.0 form POST to hostPath and collects the
 * response. Both buffer the whole text and then give it to the FSM through a StringReader, so the
 * FSM starts only after the connection has ended.
 */
package ch.ethz.inf.turingtools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Hashtable;

public class TMSocket extends TM {

	private String inputHost;
	private int port = 80;
	/**
	 * Request target for executePost only; it must be set with setHostPath before that call, since
	 * it is written as is into the request line.
	 */
	private String hostPath;
	private Hashtable<String, String> postData = new Hashtable<String, String>();
	private String outFilePath;

	/**
	 * inputHost is resolved by InetAddress.getByName, so it must be a host name or literal address,
	 * not a URL.
	 */
	public TMSocket(String name, FSM fsm, String inputHost, String outFilePath) {
		this(fsm, inputHost, outFilePath);
		this.setName(name);
	}
	
	public TMSocket(FSM fsm, String inputHost, String outFilePath) {
		super();
		this.setFsm(fsm);
		this.inputHost = inputHost;
		this.outFilePath = outFilePath;
	}
	
	public void execute() {
		System.out.println("Executing Turing Machine " + this.getName());
		System.out.println(" - input host " + inputHost);
		System.out.println(" - output file " + outFilePath);
		System.out.println(" - output:");
		executeSimple();
	}
	
	public void executePost() {
	    BufferedReader input = null;
	    BufferedWriter output = null;
	    try {
	  	      String data = URLEncoder.encode("key1", "UTF-8") + "=" + URLEncoder.encode("value1", "UTF-8");
	  	      data += "&" + URLEncoder.encode("key2", "UTF-8") + "=" + URLEncoder.encode("value2", "UTF-8");

	  	      InetAddress addr = InetAddress.getByName(inputHost);
	  	      Socket socket = new Socket(addr, port);
	  	      BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
	  	      // HTTP/1.0 makes the server close the connection after its response, which ends the
	  	      // reading loop below.
	  	      wr.write("POST " + getHostPath() + " HTTP/1.0\r\n");
	  	      // URL-encoded text is plain ASCII, so its character count equals the number of bytes
	  	      // sent in UTF-8.
	  	      wr.write("Content-Length: " + data.length() + "\r\n");
	  	      wr.write("Content-Type: application/x-www-form-urlencoded\r\n");
	  	      wr.write("\r\n");

	  	      wr.write(data);
	  	      wr.flush();

	  	      // Get the response; each line is printed and kept for the FSM.
	  	      input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
	  	      StringBuilder received = new StringBuilder();
	  	      String str;
	  	      while ((str = input.readLine()) != null) {
	  	        System.out.println("read: " + str);
	  	        received.append(str).append('\n');
	  	      }

	  	      if (outFilePath != null)
		    	  output = new BufferedWriter(new FileWriter(new File(outFilePath)));
		      // The buffered text includes the status line and headers, since nothing strips them.
		      this.getFsm().execute(new BufferedReader(new StringReader(received.toString())), output);

	  	      wr.close();
	  	      input.close();
	  	    } catch (Exception e) {
	  	      e.printStackTrace();
	  	    }
	}
	
	public void executeSimple() {
	    BufferedReader input = null;
	    BufferedWriter output = null;
	    try {
	    	InetAddress addr = InetAddress.getByName(inputHost);
	    	SocketAddress sockaddr = new InetSocketAddress(addr, port);
	    	Socket socket = new Socket();
	    	// The timeout covers only the connect; later reads wait without limit.
	    	int timeoutMs = 2000;   // 2 seconds
	    	socket.connect(sockaddr, timeoutMs);
      		input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      		System.out.println("host " + inputHost);
      		// Every line is printed as it is read (the first one separately) and kept for the FSM.
      		StringBuilder received = new StringBuilder();
	        // If the host sends nothing, this prints "exec: null", the loop is skipped and the FSM
	        // gets empty input.
	        String str = input.readLine();
      		System.out.println("exec: " + str);
	        for (; str != null; str = input.readLine()) {
	          // received is empty only before the first append, and even an empty first line adds
	          // a newline, so this check skips printing the first line a second time.
	          if (received.length() > 0) System.out.println("read: " + str);
	          received.append(str).append('\n');
	        }
	
	        if (outFilePath != null)
		    	  output = new BufferedWriter(new FileWriter(new File(outFilePath)));
			  this.getFsm().execute(new BufferedReader(new StringReader(received.toString())), output);
	
		      input.close();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setHostPath(String hostPath) {
		this.hostPath = hostPath;
	}

	public String getHostPath() {
		return hostPath;
	}

	/**
	 * A Hashtable rejects null keys and values, and a repeated key replaces its value.
	 */
	public void setParam(String key, String value) {
		postData.put(key, value);
	}
	
}
