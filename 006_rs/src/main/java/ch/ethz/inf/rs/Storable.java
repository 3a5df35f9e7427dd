package ch.ethz.inf.rs;

import java.io.PrintStream;
import java.io.Reader;

   /**
    * This interface for classes that can write the their state onto a print
    * stream and read their state from a reader.
    */

public interface Storable {
   /**
    * Save this object's current state on the given print stream.  Its syntax
    * must be compatible with the reader given to <code>open</code>. 
    */
   public void save(PrintStream stream);

   /**
    * Restore this object's state from the given reader.  Its syntax
    * must be compatible with the output of the <code>save</code> procedure.
    */
   public void open(Reader reader);
}
