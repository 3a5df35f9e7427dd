package ch.ethz.inf.csts.modules.steganography.gui;

import ch.ethz.inf.csts.modules.steganography.CodeImage;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Secret message form: the message box on the left of a split pane, the secret image drawn from it
 * on the right.
 */
public class CodeDefiner extends JPanel {
	public JTextArea txtCodeMessage;
	public CodeImage pnlCodeImage;

	public CodeDefiner() {
		txtCodeMessage = new JTextArea(5, 12);
		txtCodeMessage.setFont(new Font("Arial", Font.PLAIN, 12));
		pnlCodeImage = new CodeImage();

		setBorder(BorderFactory.createTitledBorder(null, "Secret Message",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 12)));
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				new JScrollPane(txtCodeMessage), pnlCodeImage);
		splitPane.setDividerLocation(128);
		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}
}
