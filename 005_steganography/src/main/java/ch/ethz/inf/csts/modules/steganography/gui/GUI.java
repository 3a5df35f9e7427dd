/*
 * Lays out the three tabs and exposes every control as a public field; nothing here listens to
 * events. Encode holds four panels in a 2×2 grid, and Decode holds a selector above a decoder.
 * Challenge puts a generate button above the challenge image and its decoder, with the answer row
 * below. The selector, mixer and image types come from the parent steganography package, not from
 * this gui package.
 */
package ch.ethz.inf.csts.modules.steganography.gui;

import ch.ethz.inf.csts.modules.steganography.CodeDefiner;
import ch.ethz.inf.csts.modules.steganography.DecodeMixer;
import ch.ethz.inf.csts.modules.steganography.ImageSelector;
import ch.ethz.inf.csts.modules.steganography.OriginalImage;
import ch.ethz.inf.csts.modules.steganography.StegoMixer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Steganography form: Encode, Decode and Challenge tabs. Main adds the behaviour.
 */
public class GUI extends JPanel {
	/**
	 * The Encode grid fills row by row: selector top left, message top right, stego mixer bottom
	 * left, decoder bottom right.
	 */
	public ImageSelector encodeImageSelector = new ImageSelector();
	public CodeDefiner codeDefiner = new CodeDefiner();
	public StegoMixer encodeStegoMixer = new StegoMixer();
	public DecodeMixer encodeDecodeMixer = new DecodeMixer();

	public ImageSelector decodeImageSelector = new ImageSelector();
	public DecodeMixer decodeDecodeMixer = new DecodeMixer();

	public JButton btnGenerateChallenge = new JButton("Generate Challenge");
	public OriginalImage challengeStegoImage = new OriginalImage();
	public DecodeMixer challengeDecodeMixer = new DecodeMixer();
	public JTextField txtInputSolution = new JTextField(25);
	public JButton btnCheckSolution = new JButton("Check");
	/**
	 * Both labels are added visible; showing only one of them after a check is up to whatever
	 * handles the Check button.
	 */
	public JLabel lblCorrect = new JLabel("Correct!");
	public JLabel lblIncorrect = new JLabel("Incorrect!");

	public GUI() {
		JPanel encode = new JPanel(new GridLayout(2, 2));
		encode.add(encodeImageSelector);
		encode.add(codeDefiner);
		encode.add(encodeStegoMixer);
		encode.add(encodeDecodeMixer);

		JPanel decode = new JPanel(new GridLayout(2, 1));
		decode.add(decodeImageSelector);
		decode.add(decodeDecodeMixer);

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(btnGenerateChallenge);
		// The scroll pane lets a challenge image larger than its grid cell be scrolled.
		JScrollPane image = new JScrollPane(challengeStegoImage);
		image.setBorder(BorderFactory.createTitledBorder("Challenge Image"));
		JPanel middle = new JPanel(new GridLayout(2, 1));
		middle.add(image);
		middle.add(challengeDecodeMixer);
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.add(new JLabel("Secret message:"));
		bottom.add(txtInputSolution);
		bottom.add(btnCheckSolution);
		lblCorrect.setForeground(new Color(0, 150, 0));
		lblIncorrect.setForeground(Color.RED);
		bottom.add(lblCorrect);
		bottom.add(lblIncorrect);
		// The button row goes on top, the image and decoder in the middle, and the answer row at
		// the bottom.
		JPanel challenge = new JPanel(new BorderLayout());
		challenge.add(top, BorderLayout.NORTH);
		challenge.add(middle, BorderLayout.CENTER);
		challenge.add(bottom, BorderLayout.SOUTH);

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Encode", encode);
		tabs.addTab("Decode", decode);
		tabs.addTab("Challenge", challenge);
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
	}
}
