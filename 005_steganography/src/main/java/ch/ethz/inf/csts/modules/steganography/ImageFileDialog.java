package ch.ethz.inf.csts.modules.steganography;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * ImageFileDialog: Loads and saves image files to and from the computer's harddrive. 
 * The Image is saved or loaded to/from a BufferedImage.
 * The supported data formats are BMP, JPG and PNG.
 * 
 */
public class ImageFileDialog
	{
		/**
		 * The component's parent frame.
		 */
		private Component parent = null;

		/**
		 * Constructor.
		 * @param parent The component's parent frame.
		 */
		public ImageFileDialog(Component parent)
			{
				this.parent = parent;
			}

		/**
		 * Save the buffered image to a file.
		 * @param image BufferedImage to save
		 */
		public void saveImage(BufferedImage image)
			{
				// create a file chooser
				JFileChooser chooser = new JFileChooser();
				
				// set file types
				chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
				// The all-files filter is removed above, so the selected filter is always one of
				// these three and the cast below holds.
				FileNameExtensionFilter filterBMP = new FileNameExtensionFilter("Bitmap (*.bmp)", "bmp");
				FileNameExtensionFilter filterJPG = new FileNameExtensionFilter("JPEG (*.jpg, *.jpeg)", "jpg", "jpeg");
				FileNameExtensionFilter filterPNG = new FileNameExtensionFilter("Portable Network Graphic (*.png)", "png");
				chooser.addChoosableFileFilter(filterBMP);
				chooser.addChoosableFileFilter(filterJPG);
				chooser.addChoosableFileFilter(filterPNG);
				
				// open file dialog
				int returnVal = chooser.showSaveDialog(parent);
				
				// save file
				if (returnVal == JFileChooser.APPROVE_OPTION)
					{
						FileNameExtensionFilter filter = (FileNameExtensionFilter) chooser.getFileFilter();
						File selectedFile = chooser.getSelectedFile();					
						String fullFileName = selectedFile.getAbsolutePath();
						// The format written is the filter's first extension, not the typed name,
						// so JPEG is written as "jpg".
						String extension = filter.getExtensions()[0];
						// A name the filter rejects gets the extension appended: under PNG, "pic"
						// becomes "pic.png" and "pic.bmp" becomes "pic.bmp.png".
						if (!filter.accept(selectedFile))
							fullFileName += "." + extension;
						File saveFile = new File(fullFileName);
						try
							{
								// Does nothing if the file already exists.
								saveFile.createNewFile();
								if (!ImageIO.write(image, extension, saveFile))
									throw new IOException("No " + extension + " writer for this image");
							}
						catch (IOException ex)
							{
								// The user is told that saving failed.
								ex.printStackTrace();
								JOptionPane.showMessageDialog(parent, "Could not save " + saveFile);
							}
					}
			}

		/**
		 * Load an image file to a buffered image.
		 * @return BufferedImage, or null if nothing was loaded
		 */
		public BufferedImage loadImage()
			{
				// create a file chooser
				JFileChooser chooser = new JFileChooser();
				
				// set file types
				FileNameExtensionFilter filterBMP = new FileNameExtensionFilter("Bitmap (*.bmp)", "bmp");
				// Unlike saving, the all-files filter stays, so any file can be picked.
				FileNameExtensionFilter filterJPG = new FileNameExtensionFilter("JPEG (*.jpg, *.jpeg)", "jpg", "jpeg");
				FileNameExtensionFilter filterPNG = new FileNameExtensionFilter("Portable Network Graphic (*.png)", "png");
				chooser.addChoosableFileFilter(filterBMP);
				chooser.addChoosableFileFilter(filterJPG);
				chooser.addChoosableFileFilter(filterPNG);
				
				// open file dialog
				int returnVal = chooser.showOpenDialog(parent);
				
				// load file
				if (returnVal == JFileChooser.APPROVE_OPTION)
					{
						File selectedFile = chooser.getSelectedFile();					
						try
							{
								// Returns null when no reader recognises the file, just as on
								// cancel or error.
								return ImageIO.read(selectedFile);
							}
						catch (IOException ex)
							{
								ex.printStackTrace();
							}
					}
				return null;
			}
	}
