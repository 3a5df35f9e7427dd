package ch.ethz.inf.csts.modules.steganography;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Abstract ClientImage. Realizes basic steganographic functionality.
 * 
 */
public abstract class ClientImage extends JPanel implements Observer, Publisher
	{
		/**
		 * Width and height of the current buffer, kept in step with it by newImage() and
		 * setImage().
		 */
		protected int																 xmax							 = 0;
		protected int																 ymax							 = 0;

		private PublisherImpl												 publisherImpl       = new PublisherImpl();

		protected BufferedImage															 bufferedImage				 = null;

		/**
		 * xmax and ymax are still 0 here, so the panel is sized 0×0 until newImage() creates a
		 * 180×180 buffer, which is then filled black.
		 */
		public ClientImage()
			{
				setPreferredSize(new Dimension(xmax, ymax));
				setSize(new Dimension(xmax, ymax));
				newImage(180, 180);
				Graphics2D g2d = (Graphics2D) bufferedImage.getGraphics();
				g2d.setColor(Color.BLACK);
				g2d.fillRect(0, 0, xmax, ymax);
			}

		/**
		 * Get the pixel of the image at position [x,y].
		 * @param x x position of requested pixel
		 * @param y y position of requested pixel
		 * @return RGB value
		 */
		public int getPixel(int x, int y)
			{
				return bufferedImage.getRGB(x, y);
			}

		/**
		 * Set a pixel on the image at position [x,y].
		 * @param x x position of pixel to set
		 * @param y y position of pixel to set
		 * @param rgb RGB value to set at the position
		 */
		public void setPixel(int x, int y, int rgb)
			{
				bufferedImage.setRGB(x, y, rgb);
			}

		/**
		 * Get height of displayed image.
		 * @return height of image
		 */
		public int getImageHeight()
			{
				return bufferedImage.getHeight();
			}

		/**
		 * Get width of displayed image.
		 * @return width of image
		 */
		public int getImageWidth()
			{
				return bufferedImage.getWidth();
			}

		/**
		 * Create a new blank image of the given size.
		 * @param width width of the new image
		 * @param height height of the new image
		 */
		public void newImage(int width, int height)
			{
				xmax = width;
				ymax = height;
				// A fresh buffer replaces the old one. Its pixels start at zero, which is black,
				// and anything drawn on the old buffer is dropped.
				bufferedImage = new BufferedImage(xmax, ymax, BufferedImage.TYPE_INT_RGB);
				setPreferredSize(new Dimension(xmax, ymax));
				setSize(new Dimension(xmax, ymax));
			}

		/**
		 * For efficiency reasons, you can associate this pane with another buffered image.
		 * Use this method with care, though!
		 * The view is repainted and the observers are notified.
		 * @param newBufferedImage new image
		 */
		public void setImage(BufferedImage newBufferedImage)
			{
				// The given image is used directly, not copied, so later changes through either
				// reference show in both.
				bufferedImage = newBufferedImage;
				xmax = bufferedImage.getWidth();
				ymax = bufferedImage.getHeight();
				setPreferredSize(new Dimension(xmax, ymax));
				setSize(new Dimension(xmax, ymax));
				repaint();
				publisherImpl.updateObservers();
			}

		/**
		 * Get image buffer.
		 * @return AWT image buffer
		 */
		public BufferedImage getBufferedImage()
			{
				return bufferedImage;
			}

		/**
		 * Fill image with black.
		 */
		public void clearImage()
			{
				Graphics2D g2d = getGraphics2();
				g2d.setColor(Color.BLACK);
				g2d.fillRect(0, 0, xmax, ymax);
				g2d.dispose();
			}

		/**
		 * Copy pixels from another image.
		 * This image is resized to the size of the source image first.
		 * @param source source image object
		 */
		public void copyImage(ClientImage source)
			{
				// Resizing first makes every source index valid. The loop then copies the image
				// column by column.
				newImage(source.getImageWidth(), source.getImageHeight());
				xmax = bufferedImage.getWidth();
				ymax = bufferedImage.getHeight();

				int x, y;
				for (x = 0; x < xmax; x++)
					{
						for (y = 0; y < ymax; y++)
							{
								setPixel(x, y, source.getPixel(x, y));
							}
					}
			}

		/**
		 * get the BufferedImage's Graphics2D context
		 * (mostly for external write-access to the image).
		 * The returned Graphics2D object draws into the buffered image,
		 * not onto the screen; call repaint() to show the changes.
		 * @return Graphics2D object
		 */
		public Graphics2D getGraphics2()
			{
				// Each call creates a new context on the current buffer, and the caller disposes
				// it. After newImage() or setImage(), an older context still draws into the
				// previous buffer.
				return bufferedImage.createGraphics();
			}

		/**
		 * 
		 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
		 */
		@Override
		protected void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				Graphics2D g2d = (Graphics2D) g;
				g2d.drawImage(bufferedImage, 0, 0, null);
			}

		/**
		 * Here comes the job. Fill this image.
		 */
		protected abstract void firstStep();

		/**
		 * Replaces the buffer with a blank one of the given size, lets firstStep() draw into it,
		 * then repaints.
		 */
		public void initialize(int width, int height)
			{
				newImage(width, height);
				setPreferredSize(new Dimension(xmax, ymax));
				setSize(new Dimension(xmax, ymax));
				firstStep();
				repaint();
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
		 * Get the average color of the diagonal neighbours of position (x,y).
		 * @param x x position
		 * @param y y position
		 * @return Average color of surrounding pixels
		 */
		public Color getAverageColor(int x, int y)
			{
				// Only diagonal neighbours count, because any pixel in the same row or column,
				// (x,y) included, is skipped. At the corner (0,0) only (1,1) is averaged. Inside
				// the image, four pixels are averaged.
				int pixels = 0;
				int red = 0, green = 0, blue = 0;
				int xFrom = Math.max(x-1, 0);
				int xTo = Math.min(x+1, getImageWidth()-1);
				int yFrom = Math.max(y-1, 0);
				int yTo = Math.min(y+1, getImageHeight()-1);
				Color color;
				for (int sx = xFrom; sx <= xTo; sx++)
					{
						for (int sy = yFrom; sy <= yTo; sy++)
							{
								if (sx == x || sy == y)
									continue;
								color = new Color(getPixel(sx,sy));
								red   += color.getRed();
								green += color.getGreen();
								blue  += color.getBlue();
								pixels++;
							}
					}
				// Integer division truncates: red values 10, 11, 11 and 11 give 43 / 4 = 10.
				red   /= pixels;
				green /= pixels;
				blue  /= pixels;
				return new Color(red, green, blue);
			}
	}
