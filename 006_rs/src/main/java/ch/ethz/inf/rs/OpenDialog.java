package ch.ethz.inf.rs;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileReader;

   /**
    * This class is an extension of the standard dialog for choosing
    * a file to be opened.  It remembers the last choice of the user as
    * a default.
    */

public class OpenDialog extends FileDialog {
   // ======== Instance Attributes ===============================================

     // directory chosen as last file has been opened
   private String chosenDirectory;

   private Storable store;    // reference to object that does loading of formulas  
   private Frame parent;      // parent frame whose title shows the opened file

   // ======== Constructors ======================================================

   /**
    * Create a new open diaolog with specified parent and title.  The parameter 
    * store is an object that stores formulas and a reference to it will be
    * passed once a file is opened.
    */
   public OpenDialog(Storable store, Frame parent, String title) {
      super(parent, title, LOAD);
      this.store = store;
      this.parent = parent;
      setFont(BlockWorld.FONT);
   }

   // ======== Opening Procedure ================================================

   /** 
    * Start user interaction for openning a file for loading formulas.
    * If the file does not exist, the operation is aborted.
    */
   public void open() {
      if (chosenDirectory != null)
	 setDirectory(chosenDirectory);
      // The file dialog is modal, so this returns only after the user has chosen a file or
      // cancelled.
      show();
      try {
	 chosenDirectory = getDirectory();
	 // Null means the dialog was cancelled and nothing is loaded.
	 if (getFile() != null) {
	    String fname = chosenDirectory + getFile(); 
	    File file = new File(fname);
	    // A typed name of a file that does not exist is ignored silently and the title stays
	    // unchanged.
	    if (file.exists()) {
	       FileReader reader = new FileReader(file);
	       store.open(reader);
	       parent.setTitle("Block world: " + getFile());
	    }
	 }
      } catch (Exception e) {
	 // Failures are only reported on standard error, and the title keeps its old value.
	 System.err.println(e);
	 return;
      }
   }
}
