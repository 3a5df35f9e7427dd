/*
 * Parses a table definition as a demo. The constructor builds an SQLFSM from sql_fsm.txt and wraps
 * it in a TMFile that reads createTable.txt and writes no output file. main runs it and prints
 * what the state methods collected, each of which copies getJustRead into the table name, the
 * primary key or the current attribute.
 */
package ch.ethz.inf.turingtools;

import java.util.ArrayList;

public class TMSQL {
	
	public static String inputFileName = "createTable.txt";

	public static void main(String[] args) {
		TMSQL tmSql = new TMSQL();
		tmSql.tm.execute();
		System.out.println("tableName: " + tmSql.tableName);
		System.out.println("primaryKey: " + tmSql.primaryKey);
		for (int i = 0; i < tmSql.attributes.size(); i++) {
			Attribute att = tmSql.attributes.get(i);
			System.out.println("attribute: " + att.name);
			System.out.println(" type: " + att.type);
			System.out.println(" len: " + att.len);
			System.out.println(" extra: " + att.extra);
		}
	}
	
	/**
	 * An inner class, so its state methods write straight into TMSQL's fields; each public method
	 * runs only when a state in the definition file has the same name.
	 */
	class SQLFSM extends FSMstepwise {
		public SQLFSM() {
			super();
			String fsmDefFile = fsmDefPath + "/" + "sql_fsm.txt";
			defineStates(fsmDefFile, "\u00a7");
			System.out.println("\n" + this.toString() + "\n");
		}
		public void tableNameRead() {
			tableName = getJustRead();
		}
		public void attrName() {
			currentAttribute = new Attribute(getJustRead());
			attributes.add(currentAttribute);
		}
		/**
		 * attrType, attrLength and extra fill currentAttribute, which stays null until an attrName
		 * state has been reached.
		 */
		public void attrType() {
			currentAttribute.type = getJustRead();
		}
		public void attrLength() {
			currentAttribute.len = getJustRead();
		}
		public void extra() {
			currentAttribute.extra = getJustRead();
		}
		public void primaryKeyAtt() {
			primaryKey = getJustRead();
		}
	}

	private TM tm;
	private String tableName;
	private ArrayList<Attribute> attributes = new ArrayList<Attribute>();
	private String primaryKey;
	private Attribute currentAttribute;
    class Attribute {
    	String name;
    	String type;
    	String len;
    	String extra;
		public Attribute(String name) {
			this.name = name;
		}
		public Attribute(String name, String type, String len, String extra) {
			this.name = name;
			this.type = type;
			this.len = len;
			this.extra = extra;
		}
    }
	
	public TMSQL() {
		String input = TMFile.tapeFilePath + "/" + inputFileName;
		tm = new TMFile("'Simple Demo'", new SQLFSM(), input, null);
	}

}
