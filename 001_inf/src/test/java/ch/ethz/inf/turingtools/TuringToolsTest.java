/*
 * Exercises the turing tools: TMSQL run over a tape directory with its standard streams captured,
 * a comma-splitting stepwise machine fed from a file URL, a file and a loopback socket, and a
 * line-wise machine fed from a string. The tmsql helper swaps the global tape path and System.out
 * and System.err, and puts all three back in a finally block.
 */
package ch.ethz.inf.turingtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TuringToolsTest {

	/** Records each value between two commas, as the state method "value". */
	public static class Values extends FSMstepwise {
		/**
		 * Every trimmed piece the machine hands to value, in order.
		 */
		List<String> read = new ArrayList<String>();
		public Values() {
			defineState("start", ",", "value");
			defineState("value", ",", "value");
			setStartState("start");
		}
		public void value() throws java.io.IOException {
			read.add(getJustRead().trim());
			// The URL and socket tests pass null as the last argument and check only read.
			if (getOutput() != null)
				getOutput().write(getJustRead().trim() + ";");
		}
	}

	/** Runs TMSQL over the tapes in tapeDir; returns what it printed to stdout and to stderr. */
	static String[] tmsql(String tapeDir) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		// System.out, System.err and TM.tapeFilePath are static, so each is saved before the swap
		// and restored in finally, even when TMSQL.main throws.
		PrintStream stdout = System.out, stderr = System.err;
		String tapes = TM.tapeFilePath;
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		TM.tapeFilePath = tapeDir;
		try {
			TMSQL.main(new String[0]);
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
			TM.tapeFilePath = tapes;
		}
		return new String[] { out.toString(), err.toString() };
	}

	@Test
	void tmsqlReadsTheShippedCreateTableTape() {
		// Reads the tape directory as configured; the spacing after type: and extra: is as TMSQL
		// prints it.
		String printed = tmsql(TM.tapeFilePath)[0];
		assertTrue(printed.contains("tableName: person\n"), printed);
		assertTrue(printed.contains("primaryKey: id\n"), printed);
		assertTrue(printed.contains("attribute: name\n type:  varchar\n len: 50\n extra:  NOT NULL default ''\n"), printed);
		assertTrue(printed.contains("attribute: email\n"), printed);
	}

	@Test
	void tmsqlReadsAColumnWithoutALengthAndEndsAtTheSemicolon(@TempDir File dir) throws Exception {
		// A date column has no (n) length, so type and len print null and date NOT NULL lands in
		// extra; the INSERT after the semicolon must not put an exception on stderr.
		Files.writeString(new File(dir, TMSQL.inputFileName).toPath(), "CREATE TABLE `t1` (\n"
				+ "  `id` int(11) NOT NULL,\n  `born` date NOT NULL,\n  `name` varchar(20) default NULL,\n"
				+ "  PRIMARY KEY  (`id`)\n) ENGINE=MyISAM;\nINSERT INTO `t1` VALUES (1,'2000-01-01','x');\n");
		String[] printed = tmsql(dir.getPath());
		assertTrue(printed[0].contains("attribute: born\n type: null\n len: null\n extra:  date NOT NULL\n"
				+ "attribute: name\n type:  varchar\n len: 20\n"), printed[0]);
		assertTrue(printed[0].contains("primaryKey: id\n"), printed[0]);
		assertFalse(printed[1].contains("Exception"), printed[1]);
	}

	@Test
	void tmUrlRunsTheMachineOverAFileUrl(@TempDir File dir) throws Exception {
		File tape = new File(dir, "tape.txt");
		Files.writeString(tape.toPath(), "x,a,b,\n,c,\n");
		Values fsm = new Values();
		new TMUrl("url", fsm, tape.toURI().toString(), null).execute();
		// Pieces are split at commas and trimmed: the newline before the second line's leading
		// comma trims to an empty value, and the final newline, with no comma after it, is not
		// read.
		assertEquals(List.of("x", "a", "b", "", "c"), fsm.read);
	}

	@Test
	void tmFileWritesWhatTheStatesWriteAndAFinalStateEndsTheLines(@TempDir File dir) throws Exception {
		File tape = new File(dir, "tape.txt"), out = new File(dir, "out.txt");
		Files.writeString(tape.toPath(), "x,a,b,\n");
		new TMFile("file", new Values(), tape.getPath(), out.getPath()).execute();
		// With an output file, each value is written followed by a semicolon.
		assertEquals("x;a;b;", Files.readString(out.toPath()));

		List<String> actions = new ArrayList<String>();
		// One transition, from start on go to end: only the first line makes an action, and the
		// line more after reaching end makes none.
		FSMlinewise lines = new FSMlinewise() {
			public void action(String nextState, String inputLine, BufferedWriter output) {
				actions.add(nextState + ":" + inputLine);
			}
		};
		lines.defineState("start", "go", "end");
		lines.setStartState("start");
		lines.execute(new BufferedReader(new StringReader("go\nmore\n")), new BufferedWriter(new StringWriter()));
		assertEquals(List.of("end:go"), actions);
	}

	@Test
	void tmSocketRunsTheMachineOverWhatTheHostSends() throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		// Binds port 80 on the loopback address with a backlog of 1; the host thread serves two
		// connections, one for execute and one for executePost.
		try (ServerSocket server = new ServerSocket(80, 1, loopback)) {
			Thread host = new Thread(() -> {
				for (int i = 0; i < 2; i++)
					try (Socket s = server.accept(); Writer w = new OutputStreamWriter(s.getOutputStream())) {
						w.write("x,a,\nb,c,\n");
						w.flush();
						// shutdownOutput ends the stream so the reader sees end of input, and
						// readAllBytes then drains whatever the client sends until it closes.
						s.shutdownOutput();
						s.getInputStream().readAllBytes();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
			});
			host.start();
			Values fsm = new Values();
			new TMSocket("socket", fsm, loopback.getHostAddress(), null).execute();
			// The newline inside the second piece is trimmed, leaving b.
			assertEquals(List.of("x", "a", "b", "c"), fsm.read);
			Values posted = new Values();
			new TMSocket("post", posted, loopback.getHostAddress(), null).executePost();
			// join waits for the host's second connection to finish before the last check.
			host.join();
			assertEquals(List.of("x", "a", "b", "c"), posted.read);
		}
	}
}
