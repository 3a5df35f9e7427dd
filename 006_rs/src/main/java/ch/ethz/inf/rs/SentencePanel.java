package ch.ethz.inf.rs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;

   /**
    * The <code>SentencePanel</code> class implements a panel that allows
    * the user to enter a sequence of sentences.  Only a limited number of
    * sentences (namely 10) are accepted as input. Each sentence is
    * a formula in our formula language.  The sentences are separated 
    * vertically.  The value of a sentence is expressed as one character
    * which is either T, F or U and some help is given if the sentence cannot
    * be interpreted.
    *
    * @see BlockWorld
    */

public class SentencePanel extends Panel implements ActionListener, 
                                                    Storable {
   // ======== Class Constants =================================================

   public static final int NUM_SENTENCE = 10;
      // number of formulas maximally available for interpretation

   // ======== Instance Attributes =============================================

   // --- initialised by constructor -------------------------------------------

   private Grid grid;                // configuration for working in
   /**
    * Both arrays hold NUM_SENTENCE entries, and sentence[i] and value[i] belong to the same row.
    */
   private TextField[] sentence;     // sequence of formulas
   private Label[] value;            // truth value of sentence
   private Button eval;              // button to evaluate all sentences
   private Button clear;             // button to clear workspace
   private Button save;              // button to save current formulas
   private Button open;              // button to open formulas stored in a file
   private Label warning;            // canvas for warning and error messages
   private Container parent;         // panel container of this panel
   private SaveDialog saveDialog;    // save dialog opened if saving is chosen
   private OpenDialog openDialog;    // open dialog opened if loading is chosen.

   // ======== Constructors ====================================================
      
   /**
    * Create a new panel for sentences with given parent and grid.  The
    * given grid specifies the blocks whose configuration will be
    * evaluated as the truth values of the formulas entered into the
    * panel.
    */
   public SentencePanel(Container parent, Grid grid) {
      this.parent = parent;
      this.grid = grid;      
      
      setBackground(Color.lightGray);
      setForeground(Color.black);
      setFont(BlockWorld.FONT);
      setLayout(new FlowLayout());
      // One extra row on top holds the buttons and the warning label, followed by one row per
      // sentence.
      setLayout(new GridLayout(NUM_SENTENCE+1, 1, 5, 5));
      
      // row 1: evaluation buttons 
      Panel evalPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
      eval = new Button("Eval all");
      eval.addActionListener(this);
      evalPanel.add(eval);
      clear = new Button("Clear all");
      clear.addActionListener(this);
      evalPanel.add(clear);
      save = new Button("Save as");
      save.addActionListener(this);
      evalPanel.add(save);
      open = new Button("Open");
      open.addActionListener(this);
      evalPanel.add(open);
      warning = new Label("Enter new formulas!");
      evalPanel.add(warning);
      add(evalPanel);
      
      // row 2 etc: formulas with value
      sentence = new TextField[NUM_SENTENCE];
      value = new Label[NUM_SENTENCE];
      for (int i=0; i < NUM_SENTENCE; i++) {
	 Panel panel = new Panel(new BorderLayout(5,0));
	 // An unevaluated or empty sentence shows its index number instead of a truth value.
	 value[i] = new Label(Integer.toString(i), Label.RIGHT);
	 panel.add(value[i], "West");
	 sentence[i] = new TextField("", 72);
	 sentence[i].setBackground(Color.white);
	 sentence[i].setForeground(Color.black);
	 // Each field gets its own listener with its row index, so pressing return evaluates only that
	 // sentence.
	 sentence[i].addActionListener(new SentenceListener(this, i));
	 panel.add(sentence[i], "Center");
	 panel.add(new Panel(), "East");
	 add(panel);
      }

      // for saving and opening windows.
      if (parent instanceof Frame) {
	 saveDialog = 
	    new SaveDialog(this, (Frame)parent, "Save Formulas", "untitled.fml");
	 openDialog =
	    new OpenDialog(this, (Frame)parent, "Load Formulas");
      }
   }

   // ======== Evaluation ======================================================

   /**
    * Set warning to message specified.  If message is null, the warning label
    * is made invisible.
    */
   public void setWarning(String message) {
      if (message == null)
	 warning.setVisible(false);
      else {
	 warning.setForeground(Color.red);
	 warning.setText(message);
	 warning.setVisible(true);
      }
      this.repaint();      
   }

   /**
    * Evaluate the formula stored at the given index.  The value of the formula
    * is the resulting label next to the formula field, its value is either T, F
    * or U.
    */
   public void eval(int i) {
      // Cleared first so a stale message disappears. During evalAll only the message of the last
      // failing sentence stays visible.
      setWarning(null);
      // show help if expression not recognised
      String text = sentence[i].getText();
      // An empty field is not parsed and its label is reset to the row index.
      if (text.length() == 0)
	 value[i].setText(Integer.toString(i));
      else 
	 try {
	    FormulaParser parser = new FormulaParser(text);
	    Formula f = parser.parse();
	    if (grid.eval(f)) 
	       value[i].setText("T");
	    else value[i].setText("F");
	 } catch (SyntaxException e) {
	    // "?" marks a syntax error. "U" marks a formula that parsed but could not be evaluated,
	    // e.g. a variable assigned no block.
	    value[i].setText("?");
	    // Puts the caret at the reported error position so the user sees where parsing failed.
	    sentence[i].setCaretPosition(e.getPosition());
	    setWarning(e.getMessage());
	 } catch (EvalException e) {
	    value[i].setText("U");
	    setWarning(e.getMessage());
      }	 
   }

   /**
    * Evaluate all formulas.
    */
   private void evalAll() {
      for (int i = 0; i < NUM_SENTENCE; i++) 
	 eval(i);
   }

   /**
    * Clear sentence panel to begin working on some new formulas.
    */
   private void clearAll() {
      for (int i = NUM_SENTENCE-1; 0 <= i; i--) {
	 value[i].setText(Integer.toString(i));
	 sentence[i].setText("");
      }
      this.repaint();
   }


   // ======== Operations for Save and Load ====================================

   /**
    * Save the contents of the sentence panel in the file specified by the user.
    */
   private void save() {
      if (saveDialog != null)
	 saveDialog.save();
      else
	 setWarning("operation not possible");
   }

   /** 
    * Save sentences on given print stream.
    */
   public void save(PrintStream stream) {
      for (int i = 0; i < NUM_SENTENCE; i++) {
	 String text = sentence[i].getText();
	 // Empty fields are skipped, so gaps between sentences close up when the file is opened again.
	 if (text.length() != 0) stream.println(text);
       }
   }
   
   /**
    * Open a file with formulas and prepare the sentence panel for evaluation in
    * the current arrangement of the world.
    */
   private void open() {
      if (openDialog != null)
	 openDialog.open();
      else
	 setWarning("operation not possible");
   }

   /**
    * Open given array of formule in sentence panel for eval. At most
    * NUM_SENTENCE formulas can be loaded.
    */
   public void setFormulas(String[] formula) {
      clearAll();
      // Formulas beyond NUM_SENTENCE are dropped. Fields past the end of a shorter array stay
      // empty after clearAll.
      for (int i = 0; i < NUM_SENTENCE && i < formula.length; i++)
	 sentence[i].setText(formula[i]);
   } 

   /**
    * Open given reader on formulas file. If everything goes fine, the formulas
    * can then be evaluated in the world.
    */
   public void open(Reader reader) {
      // Cleared first, so after a read error the fields read so far stay filled and the rest stay
      // empty. Lines after the tenth are ignored, and nothing is evaluated until the user asks.
      clearAll();
      try {
	 BufferedReader br = new BufferedReader(reader);
	 String line = br.readLine();
	 int i = 0;
	 while (line != null && i < NUM_SENTENCE) {
	    sentence[i++].setText(line);
	    line = br.readLine();
	 }
      } catch (IOException e) {
	 System.err.println(e);
	 return;
      }
   }

   // ======== Action Implementation ===========================================

   /**
    * Process the event that some button in the panel was pressed.
    */
   public void actionPerformed(ActionEvent event) {
      // Any button press removes the previous warning before its action runs.
      setWarning(null);
      Object source = event.getSource();
      // eval
      if (source == eval) {
	 evalAll();
	 this.repaint();
      }
      // clear
      else if (source == clear) {
	 clearAll();
	 this.repaint();
      }
      // save as
      else if (source == save) {
	 save();
      }
      // open
      else if (source == open) {
	 open();
	 this.repaint();
      }
   }
}
