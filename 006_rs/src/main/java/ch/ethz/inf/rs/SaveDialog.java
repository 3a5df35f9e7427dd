package ch.ethz.inf.rs;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

   /**
    * This class is an extension of the standard dialog for choosing
    * a file name for saving.  It remembers the last choice of the
    * user as a default.
    */

public class SaveDialog extends FileDialog {
   // ======== Instance Attributes ===============================================

     // directory chosen as last file has been saved
   private String chosenDirectory;

     // file name used the last saving operation
   private String savedFile;

   private Storable store;    // reference to object that does saving of formulas  
   private Frame parent;      // parent frame of confirm window

   // ======== Constructors ======================================================

   /**
    * Create a new saving diaolog with specified parent, title and default 
    * file name.  The parameter store is an object that stores objects and a
    * reference to it will be passed once a file is chosen.
    */
   public SaveDialog(Storable store, Frame parent, String title, 
		     String initFile) {
      super(parent, title, SAVE);
      this.store = store;
      this.parent = parent;
      this.savedFile = initFile;
      setFont(BlockWorld.FONT);
   }

   // ======== Saving Procedure ================================================

   /** 
    * Start user interaction for saving a file as specified.  If the file
    * already exists, a dialog will ask for overwriting the existing file.
    */
   public void save() {
      if (chosenDirectory != null)
	 setDirectory(chosenDirectory);
      // Preselects the name used last time, which is initially the one given to the constructor.
      setFile(savedFile);
      show();
      try {
	 chosenDirectory = getDirectory();
	 if (getFile() != null) {
	    // Remembered even if overwriting is declined below, so the next save offers this name
	    // again.
	    savedFile = getFile(); // else: cancel was pressed
	    String fname = chosenDirectory + savedFile; 
	    File file = new File(fname);
	    if (file.exists()) {
	       // Modal confirmation. Declining returns without touching the existing file.
	       ConfirmDialog dialog = new ConfirmDialog(parent, fname);
	       dialog.center(parent);
	       dialog.show();
	       if (!dialog.isOK())
		  return;
	    }
	    // Opening a FileOutputStream truncates an existing file, so this must come after the
	    // confirmation.
	    FileOutputStream fstream = new FileOutputStream(file);
	    PrintStream pstream = new PrintStream(fstream);
	    store.save(pstream);
	    parent.setTitle("Block world: " + savedFile);
	 }
      } catch (Exception e) {
	 // Failures are only printed on standard error, and the window title keeps its old file name.
	 System.err.println(e);
	 return;
      }
   }
}
