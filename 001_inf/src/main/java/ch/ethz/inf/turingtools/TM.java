/*
 * Pairs a name, "(anonymous)" until set, with an FSM; subclasses implement execute to take input
 * from some source and run the FSM on it.
 */
package ch.ethz.inf.turingtools;

public abstract class TM {

	public static final String DEFAULT_TAPE_DIR = "TMtapes";
	
	public static String tapeFilePath = Util.getAppRootPath() + "/" + DEFAULT_TAPE_DIR;
	private String name = "(anonymous)";
	private FSM fsm;
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setFsm(FSM fsm) {
		this.fsm = fsm;
	}
	
	public FSM getFsm() {
		return fsm;
	}
	
	public abstract void execute();
	
}
