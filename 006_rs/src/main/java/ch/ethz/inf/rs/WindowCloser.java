package ch.ethz.inf.rs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

   /**
    * An instance of this class can be added to a window as window listener. 
    * It then takes care of closing the window when the respective button 
    * (usually the X button) is pressed.
    *
    * @see MainFrame
    */

public class WindowCloser extends WindowAdapter {
   private Window w;       // window closed by this closer
   /**
    * With false the window is only hidden and can be shown again.
    */
   private boolean exit;   // if true, application exits after closing window

   /**
    * Create a new window closer for the given window.
    */
   WindowCloser(Window w, boolean exit) {
      this.w = w;
      this.exit = exit;
   }
      
   public void windowClosing(WindowEvent event) {
      // Hidden before any exit, so the window disappears in both cases.
      w.hide();
      if (exit) System.exit(0);
   }
}
