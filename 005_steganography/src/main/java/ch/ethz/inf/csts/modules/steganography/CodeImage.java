package ch.ethz.inf.csts.modules.steganography;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * CodeImage: Translates a secret message string to a secret image. 
 * 
 */
public final class CodeImage extends ClientImage
	{
		private static final long serialVersionUID = 46;

		/**
		 * Secret message string.
		 */
		private String secret_msg = "";

		/**
		 * A reference to the cover image.
		 */
		private ClientImage cover = null;

		/**
		 * Constructor. Calls ClientImage's constructor.
		 */
		public CodeImage()
			{
				super();
			}

		/**
		 * Set a reference to the cover image.
		 * @param cover ClientImage object
		 */
		void setCoverImage(ClientImage cover)
			{
				// Must be set before update() or setSecretMsg() is called, since both read the
				// cover's size.
				this.cover = cover;
			}

		/**
		 * Set secret message.
		 * @param s Secret message string, lines separated by "\n"
		 */
		public void setSecretMsg(String s)
			{
				secret_msg = s;
				update();
			}

		/**
		 * @see ClientImage#firstStep()
		 */
		@Override
		protected void firstStep()
			{
				displaySecretMsg();
			}

		/**
		 * Displays the secret message.
		 */
		private void displaySecretMsg()
			{
				Graphics2D g2d = getGraphics2();
				g2d.setColor(Color.BLACK);
				g2d.fillRect(0, 0, xmax, ymax);
				if (secret_msg.isEmpty())
					{
						g2d.dispose();
						return;
					}

				String lines[] = secret_msg.split("\n");
				int size = 0;
				String fontname = "Monospaced";
				Font font = new Font(fontname, Font.PLAIN, size);
				FontMetrics metrics = g2d.getFontMetrics(font);
				int height = metrics.getHeight();
				// grow the font until all lines no longer fit vertically
				while (height * lines.length < ymax - 10)
					{
						size++;
						font = new Font(fontname, Font.PLAIN, size);
						metrics = g2d.getFontMetrics(font);
						height = metrics.getHeight();
					}
				// write text
				int width;
				// The loop stops at the first size that no longer fits, so one less is the largest
				// size that does.
				int iMax = size;
				iMax--;
				font = new Font(fontname, Font.PLAIN, iMax);
				metrics = g2d.getFontMetrics(font);
				height = metrics.getHeight();
				int i = 0;
				for (String cline : lines)
					{
						size = iMax; // start from the largest size that fits vertically
						font = new Font(fontname, Font.PLAIN, size);
						metrics = g2d.getFontMetrics(font);
						// Line spacing keeps this vertical-fit height even if the line is shrunk
						// below.
						height = metrics.getHeight();
						width = metrics.stringWidth(cline);
						// Shrinks the line until it fits with a 5 px margin on each side.
						while (width > xmax - 10 && size > 0)
							{
								size--;
								font = new Font(fontname, Font.PLAIN, size);
								metrics = g2d.getFontMetrics(font);
								width = metrics.stringWidth(cline);
							}
						g2d.setColor(Color.WHITE);
						g2d.setFont(font);
						metrics = g2d.getFontMetrics(font);
						width = metrics.stringWidth(cline);
						int corrector = 0;
						if (lines.length % 2 == 0)
							corrector = height / 2;
						// The baseline centres the block on ymax/2, and an even line count shifts
						// it by half a line. With ymax 180, two lines and height 40: 90-40+20+10 =
						// 80 and 90+0+20+10 = 120.
						int y = (ymax / 2) + (height * (i - lines.length / 2)) + corrector + metrics.getHeight() / 4;
						int x = (xmax / 2 - width / 2);
						g2d.drawString(cline, x, y);
						i++;
					}
				g2d.dispose();
			}

		/**
		 * Updates the view by copying the cover image size and calling displaySecretMsg().
		 * @see Observer#update()
		 */			
		@Override
		public void update()
			{
				// The buffer is recreated at the cover's size on every call, so a new cover
				// resizes the secret image.
				newImage(cover.getImageWidth(), cover.getImageHeight());
				displaySecretMsg();
				repaint();
				updateObservers();
			}
	}
