package ch.ethz.inf.csts.modules.steganography;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ImageSelector for the sendImage panel.
 * Loads a cover image from a list box or lets the user load personalised
 * images from the hard drive.
 * 
 */
public class ImageSelector extends ch.ethz.inf.csts.modules.steganography.gui.ImageSelector implements Publisher,
		ListSelectionListener
	{
		/**
		 * PublisherImpl object. Used to realize ImageSelector's Publisher functionality.
		 */
		protected PublisherImpl publisherImpl = new PublisherImpl();

		/**
		 * Random object.
		 */
		private Random random = new Random();

		/**
		 * Constructor. Adds an ActionListener to the open button, listens for
		 * changes in the list selection and loads the list of images in the
		 * ./images folder.
		 */
		public ImageSelector()
			{
				btnOpenImage.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
							{
								openImage();
							}
					});
				lstImages.addListSelectionListener(this);
				parseImageFolder();
			}

		/**
		 * If the open button is clicked, this method is executed.
		 * Opens a file dialog, allows the user to select an image file (JPG, BMP, PNG) and
		 * loads the image to the SelectedImage field.
		 */
		private void openImage()
			{
				ImageFileDialog imageFileDialog = new ImageFileDialog(getParent());
				// null on cancel, on failure or for an unreadable file. The current image is then
				// kept.
				BufferedImage image = imageFileDialog.loadImage();
				if (image != null)
					{
						// The loaded image replaces the panel's buffer and notifies the panel's
						// own observers.
						pnlSelectedImage.setImage(image);
						// Deselects the list entry so it no longer names a file other than the one
						// shown.
						lstImages.clearSelection();
						// The opened image goes to the observers whether or not an entry was
						// selected.
						updateObservers();
					}
			}

		/**
		 * Read list of image files in the ./images folder and show it in the list box.
		 */
		private void parseImageFolder()
			{
				// The path is relative to the working directory. A missing folder gives an empty
				// list, and selectRandomImage() then does nothing.
				File file = new File("./images");
				Vector<String> imageFiles = new Vector<String>();
				if (file.exists())
					{
						String fileNames[] = file.list();
						for (String fileName : fileNames)
							{
								// Every entry is listed as it is, with no check on type or
								// extension.
								imageFiles.add(fileName);
							}
					}
				lstImages.setListData(imageFiles);
			}

		/**
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent e)
			{
				String imageFileName = (String) lstImages.getSelectedValue();
				// A null value means the selection was cleared. Only the panel's on-screen area is
				// cleared, and its buffer is kept.
				if (imageFileName == null)
					pnlSelectedImage.getGraphics().clearRect(0, 0, pnlSelectedImage.getWidth(), pnlSelectedImage.getHeight());
				else
					{
						try
							{
								pnlSelectedImage.loadFromFile(imageFileName);
							}
						catch (IOException ex)
							{
								// A failed load is only printed, and observers are still notified
								// below.
								ex.printStackTrace();
							}
					}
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
		 * Get a reference to to the selected image.
		 * @return selected image.
		 */
		public ClientImage getSelectedImage()
			{
				return pnlSelectedImage;
			}

		/**
		 * Select a random image from list.
		 */
		public void selectRandomImage()
			{
				int size = lstImages.getModel().getSize();
				if (size > 0)
					{
						int index = random.nextInt(size);
						// Selecting the index that is already selected fires no selection event,
						// so the image is not reloaded.
						lstImages.setSelectedIndex(index);
					}
			}
	}
