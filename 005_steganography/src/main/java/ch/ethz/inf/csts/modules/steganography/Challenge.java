/*
 * Builds a decoding challenge. generateStegoImage picks a random cover and a random three-word
 * message, renders the message into a secret image, and has the stego mixer hide it with random
 * saturation and brightness. getStegoImage and isMessageCorrect reflect the latest generation.
 */
package ch.ethz.inf.csts.modules.steganography;

import java.util.Random;

public class Challenge
	{
		private ImageSelector imageSelector = new ImageSelector();
		private CodeDefiner		codeDefiner		= new CodeDefiner();
		private StegoMixer		stegoMixer		= new StegoMixer();

		/**
		 * Pool of subjects.
		 */
		private String[] subjects = {"Peter", "Guybrush", "Maloney", "Steve", "Bill", "Claudia", "Brigitte", "Corinne",
		                             "Martina", "Vicinia" };
		/**
		 * Pool of verbs.
		 */
		private String[] verbs = {"hunts", "seeks", "wants", "loves", "likes", "hates", "ignores", "trusts", "knows",
		                          "plays" };
		/**
		 * Pool of objects.
		 */
		private String[] objects = {"you", "me", "fruits", "everything", "nothing", "everyone", "no one", "games",
		                            "tricks", "secrets", "computers" };
		private String							secretMessage	= "";
		private Random							random				= new Random();

		public void generateStegoImage()
			{
				// choose cover image
				imageSelector.selectRandomImage();
				
				// generate message
				String subject = subjects[random.nextInt(subjects.length)];
				String verb = verbs[random.nextInt(verbs.length)];
				String object = objects[random.nextInt(objects.length)];
				secretMessage = subject + " " + verb + " " + object;
				// The newline form goes to the code definer, whose image draws each line
				// separately, so each word gets its own row; answers are checked against the
				// space-separated form.
				String txtMessage = subject + "\n" + verb + "\n" + object;
				
				// set secret image
				codeDefiner.initialize(imageSelector.getSelectedImage());
				// Runs after the cover is set, because redrawing the secret image takes its size
				// from the cover.
				codeDefiner.setSecretMessage(txtMessage);
				
				// mix secret and cover image
				stegoMixer.initialize(imageSelector.getSelectedImage(), codeDefiner.getSecretImage());
				// nextInt(10) yields 0 to 9 for each of the two settings.
				stegoMixer.setSecretSaturation(random.nextInt(10));
				stegoMixer.setSecretBrightness(random.nextInt(10));
			}

		public ClientImage getStegoImage()
			{
				return stegoMixer.getStegoImage();
			}

		public boolean isMessageCorrect(String secretMessage)
			{
				// The match is exact and case-sensitive: "Peter loves games" passes, "peter loves
				// games" fails.
				return this.secretMessage.equals(secretMessage);
			}
	}
