/*
 * A modal dialog that asks whether to overwrite a file. Once shown, being modal, it blocks its
 * caller until one of the buttons hides it, after which isOK reports the choice.
 */
package ch.ethz.inf.rs;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public
class ConfirmDialog extends Dialog implements ActionListener {
    private Button ok, cancel;
    /**
     * Starts false and becomes true only when OK is pressed.
     */
    private boolean confirm;

    public ConfirmDialog(Frame owner, String filename) {
	super(owner, "Block World: Question", true);

	setFont(BlockWorld.FONT);
	add(new Label("Overwrite existing file " + filename + "?"), "North");
	ok = new Button("OK");
	ok.addActionListener(this);
	cancel = new Button("Cancel");
	cancel.addActionListener(this);
	Panel buttons = new Panel();
	buttons.add(ok);
	buttons.add(cancel);
	add(buttons, "South");
    }

    public boolean isOK() {
	return confirm;
    }

    /**
     * pack runs first so that getSize returns the dialog's real size. The dialog is then centred
     * over c, which must be showing on screen for getLocationOnScreen to work.
     */
    public void center(Component c) {
	pack();

	Point point = c.getLocationOnScreen();
	Dimension dim1 = c.getSize();
	Dimension dim2 = getSize();

	point.translate((dim1.width - dim2.width) / 2,
			(dim1.height - dim2.height) / 2);

	setLocation(point);
    }

    public void actionPerformed(ActionEvent event) {
	Object source = event.getSource();

	if (source == ok)
	    confirm = true;
	else if (source == cancel)
	    confirm = false;

	// hide is the older form of setVisible(false); for a modal dialog it also returns control to
	// the code that showed it.
	hide();
    }
}
