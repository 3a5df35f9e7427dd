package ch.ethz.inf.csts.modules.steganography;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * CodeDefiner: Defines a secret image by entering a secret message. 
 * 
 */
public class CodeDefiner extends ch.ethz.inf.csts.modules.steganography.gui.CodeDefiner implements Observer, Publisher,
		DocumentListener
	{
		/**
		 * PublisherImpl object. Used to realize CodeDefiner's Publisher functionality.
		 */
		protected PublisherImpl publisherImpl = new PublisherImpl();

		/**
		 * Constructor. Listens for changes in the Document model of the message textbox.
		 */
		public CodeDefiner()
			{
				// Every edit to the message box, setText() included, redraws the secret image
				// through the listener methods below.
				txtCodeMessage.getDocument().addDocumentListener(this);
			}
		
		/**
		 * Initialize dialogue with a cover image.
		 * @param cover cover image
		 */
		public void initialize(ClientImage cover)
			{
				pnlCodeImage.setCoverImage(cover);
			}
		
		/**
		 * Define a secret message.
		 * @param msg secret message
		 */
		public void setSecretMessage(String msg)
			{
				// Setting the text fires document events, which redraw the secret image and notify
				// observers. The cover image must already be set.
				txtCodeMessage.setText(msg);
			}
		
		/**
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void insertUpdate(DocumentEvent e)
			{
				// The whole text is redrawn on every event, and then observers such as the stego
				// mixer are told.
				pnlCodeImage.setSecretMsg(txtCodeMessage.getText());
				updateObservers();
			}

		/**
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void removeUpdate(DocumentEvent e)
			{
				pnlCodeImage.setSecretMsg(txtCodeMessage.getText());
				updateObservers();
			}

		/**
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void changedUpdate(DocumentEvent e)
			{
				pnlCodeImage.setSecretMsg(txtCodeMessage.getText());
				updateObservers();
			}

		/**
		 * @see Publisher#registerObserver(Observer)
		 */
		public void registerObserver(Observer observer)
			{
				publisherImpl.registerObserver(observer);
			}

		/**
		 * @see Publisher#updateObservers()
		 */
		public void updateObservers()
			{
				publisherImpl.updateObservers();
			}

		/**
		 * @see Observer#update()
		 */
		public void update()
			{
				// Called when the cover changes, so the secret image follows the cover's size.
				pnlCodeImage.update();
			}
		
		/**
		 * Get a reference to the secret image.
		 * @return reference to secret image object
		 */
		public ClientImage getSecretImage()
			{
				// Returns the live panel, not a copy, so holders see later redraws.
				return pnlCodeImage;
			}
	}
