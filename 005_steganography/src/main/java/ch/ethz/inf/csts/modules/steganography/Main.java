package ch.ethz.inf.csts.modules.steganography;

import ch.ethz.inf.csts.modules.steganography.gui.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Main GUI class of the steganography module.
 * 
 * Lets the user hide a secret message image inside a cover image, decode
 * images and solve randomly generated decoding challenges.
 *  
 */
public class Main extends GUI
	{
		static final long serialVersionUID = 0;

		/**
		 * Challenge object used to generate and check challenges.
		 */
		private Challenge challenge = new Challenge();
		
		/**
		 * Constructor. Ties together the GUI components.
		 */
		public Main()
			{
				initializeGUI();
			}
		
		/**
		 * Tie together the GUI components, i.e. add the listeners.
		 */
		private void initializeGUI()
			{
				btnGenerateChallenge.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
							{
								generateChallenge();
							}
					});
				btnCheckSolution.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
							{
								checkChallengeSolution();
							}
					});
				
				// Cover changes reach the secret image through codeDefiner, and reach the mixer
				// directly.
				encodeImageSelector.registerObserver(codeDefiner);
				encodeImageSelector.registerObserver(encodeStegoMixer);
				// The cover is set before the message because setting the text redraws the secret
				// image at the cover's size.
				codeDefiner.initialize(encodeImageSelector.getSelectedImage());
				codeDefiner.setSecretMessage("HELLO\nWORLD");
				codeDefiner.registerObserver(encodeStegoMixer);
				encodeStegoMixer.initialize(encodeImageSelector.getSelectedImage(), codeDefiner.getSecretImage());
				// Runs after the stego mixer is initialized, since the decoder previews its stego
				// image.
				encodeDecodeMixer.initialize(encodeStegoMixer);
				decodeDecodeMixer.initialize(decodeImageSelector);
				lblCorrect.setVisible(false);
				lblIncorrect.setVisible(false);
				// Challenge values come from nextInt(10), so 0 to 9, and a maximum of 10 covers
				// them all.
				challengeDecodeMixer.setMaxSecretSaturation(10);
				challengeDecodeMixer.setMaxSecretBrightness(10);
			}
		
		/**
		 * Generates next challenge.
		 */
		public void generateChallenge()
			{
				lblCorrect.setVisible(false);
				lblIncorrect.setVisible(false);
				txtInputSolution.setText("");
				challenge.generateStegoImage();
				// Shares the challenge's buffer instead of copying it.
				challengeStegoImage.setImage(challenge.getStegoImage().getBufferedImage());
				challengeDecodeMixer.initialize(challenge.getStegoImage());
				challengeDecodeMixer.setDelta(2);
				// The decoding controls restart at zero for each new challenge.
				challengeDecodeMixer.setSecretBrightness(0);
				challengeDecodeMixer.setSecretSaturation(0);
			}

		/**
		 * Validate solution.
		 */
		public void checkChallengeSolution()
			{
				// An exact, case-sensitive match against the words joined by single spaces, such
				// as "Peter loves games".
				if (challenge.isMessageCorrect(txtInputSolution.getText()))
					{
						lblIncorrect.setVisible(false);
						lblCorrect.setVisible(true);
					}
				else
					{
						lblCorrect.setVisible(false);
						lblIncorrect.setVisible(true);
					}
			}
	}
