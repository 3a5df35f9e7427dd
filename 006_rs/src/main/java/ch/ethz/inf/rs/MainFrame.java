package ch.ethz.inf.rs;

import java.awt.Color;
import java.awt.Frame;

   /**
    * The <code>MainFrame</code> class is the application window of
    * block world.  Closing the frame exits the application.
    *
    * @see BlockWorld
    */

class MainFrame extends Frame {
   /**
    * Create a new window with the specified title.
    */
   public MainFrame(String title) {
      setTitle(title);
      setBackground(Color.lightGray);
      setForeground(Color.black);
      // Passing true makes closing this window exit the application rather than only hide it.
      addWindowListener(new WindowCloser(this, true));
   }
}
