package ch.ethz.inf.csts.modules.recursiveImages;

import ch.ethz.inf.csts.modules.recursiveImages.gui.GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the base class of the "fractal patterns" module.<br>
 * <br>
 * The user of this module can draw a <i>blueprint</i> of the fractal pattern,
 * which consists of a line - basically a set of nodes. The nodes represent the
 * line's vertices. With the mouse these nodes can be grabbed and moved to
 * define the blueprint.<br>
 * <i>Fractal pattern</i> in this case describes a tree of recursive
 * substitution that maps every line segment to the full blueprint line.<br>
 * <br>
 * The work is done by the {@link Blueprint}, the
 * {@link DrawPanel4RecursiveImages} and the {@link Listener4RecursiveImages},
 * while this class wires them to the GUI controls.
 */
public class Main extends GUI {
	/**
	 * Needed for {@link java.io.Serializable}. May be used for versioning.
	 */
	static final long serialVersionUID = 0;

	/**
	 * The maximal sum of recursion depth and number of blueprint points.
	 */
	static final int MAX_DEPTH_PLUS_POINTS = 12;
	/**
	 * Only the sliders use this as their base; the real clamp on depth comes from getMaxDepth.
	 */
	final static int MAX_DEPTH = MAX_DEPTH_PLUS_POINTS;
	final static int MAX_NOF_POINTS = 8;

	DrawPanel4RecursiveImages drawPanel;
	Blueprint blueprint;
	Listener4RecursiveImages listener;
	JFileChooser fileChooser = new JFileChooser();

	private int depthTo = 4;
	private int depthFrom = 0;

	/**
	 * Initializes the {@link DrawPanel4RecursiveImages} and adds it to the panel. Then initializes the blueprint, the listener, the sliders and the button actions.
	 * Finally it builds the initial recursive tree.
	 */
	public Main() {
		drawPanel = new DrawPanel4RecursiveImages(this);
		recursivePicsPanel.setLayout(new BorderLayout());
		recursivePicsPanel.add(drawPanel, BorderLayout.CENTER);

		recursivePicsPanel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				drawPanel.sizeChanged();
				// The size fields follow the panel, so an unedited export uses the panel's size.
				widthTextField.setText(drawPanel.getWidth() + "");
				heightTextField.setText(drawPanel.getHeight() + "");
			}
		});

		// The blueprint must exist before initSliders. Their initial setValue calls reach
		// setDepthTo and getMaxDepth, which neither extend the tree nor clamp while blueprint is
		// null.
		blueprint = new Blueprint(this, drawPanel);
		listener = new Listener4RecursiveImages(drawPanel, blueprint);

		initSliders();
		initButtons();
		blueprint.adjustTree();
		drawPanel.updateTree();
	}

	/**
	 * Sets the listeners that react when the user presses "save image",
	 * "save params" or "load params"
	 */
	private void initButtons() {
		saveImageBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Select next file to save to.
				int returnVal = fileChooser.showSaveDialog(Main.this);

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// Create an image for the panel
					int w = drawPanel.getWidth();
					int h = drawPanel.getHeight();
					try {
						// If only the width parses, the parsed width is kept and the height stays
						// the panel's.
						w = Integer.parseInt(widthTextField.getText());
						h = Integer.parseInt(heightTextField.getText());
					} catch (NumberFormatException nfe) {
						// Ignore, use drawPanel size as default.
					}

					BufferedImage image = (BufferedImage) drawPanel.createImage(w, h);
					drawPanel.drawTreeToImage(image);

					// Create file for the image
					File imgFile = fileChooser.getSelectedFile();
					// The suffix check is case-sensitive, so "a.PNG" is written as "a.PNG.png".
					if (imgFile.getName().endsWith(".png")) {
						// Okay
					} else {
						// Append extension.
						imgFile = new File(imgFile.getAbsolutePath() + ".png");
					}

					// Write image to file
					try {
						ImageIO.write(image, "png", imgFile);
					} catch (IOException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(Main.this, "Could not save " + imgFile);
					}
				}
			}
		});

		saveParamsBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Select next file to save to.
				int returnVal = fileChooser.showSaveDialog(Main.this);

				if (returnVal == JFileChooser.APPROVE_OPTION) {

					// Create file for the parameters
					File f = fileChooser.getSelectedFile();
					if (f.getName().endsWith(".txt")) {
						// Okay
					} else {
						// Append extension.
						f = new File(f.getAbsolutePath() + ".txt");
					}

					// Write parameters to file
					if (!ImageParameters.saveParams(Main.this, f))
						JOptionPane.showMessageDialog(Main.this, "Could not save " + f);
				}
			}
		});
		loadParamsBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Select file to load from.
				int returnVal = fileChooser.showOpenDialog(Main.this);

				if (returnVal == JFileChooser.APPROVE_OPTION) {

					File f = fileChooser.getSelectedFile();
					// Files without the .txt suffix are not read at all. For a .txt file the tree
					// is dropped first, so the loaded parameters rebuild it.
					if (f.getName().endsWith(".txt")) {
						// Okay

						// Delete tree
						blueprint.setTree(null);

						// Read parameters from file
						if (!ImageParameters.loadParams(Main.this, f))
							JOptionPane.showMessageDialog(Main.this, "Could not load " + f);
					} else {
						System.err.println(getClass().getCanonicalName()
								+ ": Wrong file type. (.txt required)");
					}
				}
			}
		});
	}

	/**
	 * Initializes the sliders for recursion depth, alpha values for fill and lines, as well as color changes.
	 */
	private void initSliders() {
		// Recursion depth
		depthFromSlider.setMinimum(0);
		// Both depth sliders end at 9 (12 - 3). getMaxDepth may clamp depthTo lower.
		depthFromSlider.setMaximum(MAX_DEPTH - 3);
		// Each listener is added before the initial setValue, so a value that differs from the
		// slider's current one is pushed into the panel.
		depthFromSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// Raising "from" above "to" drags "to" up with it, which in turn fires the depthTo
				// listener.
				if (depthFromSlider.getValue() > depthToSlider.getValue())
					depthToSlider.setValue(depthFromSlider.getValue());
				setDepthFrom(depthFromSlider.getValue());
				drawPanel.updateTree();
			}
		});
		depthFromSlider.setValue(0);
		depthToSlider.setMinimum(0);
		depthToSlider.setMaximum(MAX_DEPTH - 3);
		depthToSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// adjustDepth may lower this slider to getMaxDepth and pull "from" down, so the
				// value is read only afterwards.
				adjustDepth();
				setDepthTo(depthToSlider.getValue());
				drawPanel.updateTree();
			}
		});
		depthToSlider.setValue(1);

		// Fill color alpha value
		alphaFillSlider.setMinimum(0); // total transparency
		alphaFillSlider.setMaximum(255); // opaque
		alphaFillSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				drawPanel.getPalette().setAlpha(alphaFillSlider.getValue());
				drawPanel.updateTree();
			}
		});
		alphaFillSlider.setValue(60);

		// Line color and alpha value
		alphaLinesSlider.setMinimum(0);
		// The range 0..510 encodes two ranges split at the midpoint 255; see setTreeLinesColor.
		alphaLinesSlider.setMaximum(510);
		alphaLinesSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				setTreeLinesColor();
				drawPanel.updateTree();
			}
		});
		alphaLinesSlider.setValue(0);

		// colorOffset slider
		colorOffsetSlider.setMinimum(0);
		colorOffsetSlider.setMaximum(255);
		colorOffsetSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// Maps 0..255 to an offset of 0..1; the initial 220 gives about 0.863.
				double colorOffset = ((double) colorOffsetSlider.getValue())
						/ colorOffsetSlider.getMaximum();
				drawPanel.getPalette().setOffset(colorOffset);
				// Line colour is rebuilt because in the upper alpha range it is taken from the
				// palette.
				setTreeLinesColor();
				drawPanel.updateTree();
			}
		});
		colorOffsetSlider.setValue(220);

		// Color speed slider
		colorSpeedSlider.setMinimum(0);
		colorSpeedSlider.setMaximum(255);
		colorSpeedSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// Maps 0..255 to a variation of 0..4; the initial 60 gives about 0.941.
				double variation = ((double) colorSpeedSlider.getValue())
						/ colorSpeedSlider.getMaximum() * 4.0;
				drawPanel.getPalette().setVariation(variation);
				setTreeLinesColor();
				drawPanel.updateTree();
			}
		});
		colorSpeedSlider.setValue(60);
	}

	/**
	 * Sets the color of the recursive tree lines depending on the alpha value for the lines.
	 */
	private void setTreeLinesColor() {
		double alpha = alphaLinesSlider.getValue();
		// Below the midpoint lines are black and grow more opaque towards 0: slider 100 gives
		// alpha 155 and slider 0 gives 255. From the midpoint up they use palette colour 2 with
		// alpha of slider minus 255: 400 gives 145 and 255 gives 0.
		double zero = (double) alphaLinesSlider.getMaximum() / 2.0;
		if (alpha < zero) {
			// draw with black lines
			alpha = zero - alpha;
			drawPanel.setTreeLinesColor(new Color(0, 0, 0, (int) alpha));
		} else {
			// draw with color from palette
			drawPanel.setTreeLinesColor(drawPanel.getPalette().get(2));
			alpha -= zero;
			drawPanel.setTreeLinesAlpha((int) alpha);
		}
	}

	/**
	 * Resets depth if to set beyond max depth or from set beyond to.
	 */
	public void adjustDepth() {
		// Guards against calls made before the sliders and the panel exist.
		if (depthToSlider != null && depthFromSlider != null && drawPanel != null) {
			if (depthToSlider.getValue() > getMaxDepth()) {
				depthToSlider.setValue(getMaxDepth());
			}
			if (depthFromSlider.getValue() > depthToSlider.getValue()) {
				depthFromSlider.setValue(depthToSlider.getValue());
			}
		}
	}

	public void setDepthFromSliderValue(int value) {
		depthFromSlider.setValue(value);
	}

	public void setDepthToSliderValue(int value) {
		depthToSlider.setValue(value);
	}

	/* SETTERS AND GETTERS */

	public void setDepthFrom(int depthFrom) {
		this.depthFrom = depthFrom;
	}

	public int getDepthFrom() {
		return depthFrom;
	}

	public void setDepthTo(int depth) {
		this.depthTo = depth;
		// Before the blueprint exists only the field is stored.
		if (blueprint != null)
			blueprint.extendTree(depth);
	}

	public int getDepthTo() {
		return depthTo;
	}

	public int getMaxDepth() {
		// No limit applies before the blueprint exists. After that, more points leave less depth:
		// 8 points allow depth 4 and 3 points allow depth 9.
		if (blueprint == null)
			return Integer.MAX_VALUE;
		return MAX_DEPTH_PLUS_POINTS - blueprint.getPoints().size();
	}

	public int getAlphaFill() {
		return alphaFillSlider.getValue();
	}

	public void setAlphaFill(int value) {
		alphaFillSlider.setValue(value);
	}

	public int getAlphaLines() {
		return alphaLinesSlider.getValue();
	}

	public void setAlphaLines(int value) {
		alphaLinesSlider.setValue(value);
	}

	public int getColorOffset() {
		return colorOffsetSlider.getValue();
	}

	public void setColorOffset(int value) {
		colorOffsetSlider.setValue(value);
	}

	public int getColorSpeed() {
		return colorSpeedSlider.getValue();
	}

	public void setColorSpeed(int value) {
		colorSpeedSlider.setValue(value);
	}

	public double getTranslateX() {
		return drawPanel.getTranslateX();
	}

	public void setTranslateX(double value) {
		drawPanel.setTranslateX(value);
	}

	public double getTranslateY() {
		return drawPanel.getTranslateY();
	}

	public void setTranslateY(double value) {
		drawPanel.setTranslateY(value);
	}

	public void setScale(double scale) {
		drawPanel.setScale(scale);
	}

	public double getScale() {
		return drawPanel.getScale();
	}

	public void setPoints(Vector<Point2D> points) {
		blueprint.setPoints(points);
	}

	public Vector<Point2D> getPoints() {
		return blueprint.getPoints();
	}

	public Point2D getPoint(int i) {
		return blueprint.getPoints().get(i);
	}

	/**
	 * @return returns this module's recursive tree.
	 */
	public RecursiveImageNode getTree() {
		// Null until the blueprint has been built.
		if (blueprint == null)
			return null;

		return blueprint.getTree();
	}
}
