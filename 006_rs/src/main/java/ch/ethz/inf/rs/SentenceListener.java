package ch.ethz.inf.rs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

   /**
    * This class implements actions to be executed when the user presses
    * return in a sentence field.  
    * A new <code>SentenceListener</code> is created for every forumla in 
    * the sentence panel.
    * 
    * @see SentencePanel
    */

class SentenceListener implements ActionListener {
   // ======== Instance Attributes =============================================

   private SentencePanel parent;   // panel of formulas     
   /**
    * Fixed at creation. It must be a valid row of the panel, 0 to NUM_SENTENCE-1.
    */
   private int index;             // index of corresponding sentence

   // ======== Constructor =====================================================

   /**
    * Create a new listener for a formula in the given sentence panel.
    */
   SentenceListener(SentencePanel parent, int index) {
      this.parent = parent;
      this.index = index;
   }

   // ======== Action Implementation ===========================================

   /**
    * Process the event that the formula has been entered.  The corresponding
    * formula is interpreted and evaluated in the current possible world.
    */
   public void actionPerformed(ActionEvent event) {
      // Evaluates only this one sentence, not the whole panel, then repaints so the new T, F, U or
      // ? label shows.
      parent.eval(index);
      parent.repaint();
   }
}
