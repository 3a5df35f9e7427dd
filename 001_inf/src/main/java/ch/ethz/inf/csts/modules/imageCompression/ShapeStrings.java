/*
 * Keeps three text encodings of the shape in the selected editor tab: a bitmap string, a
 * rectangles string and a quadtree string. The text field shows the encoding picked by the radio
 * buttons, and each button is labelled with its length and compression ratio. A tab change first
 * moves the radio selection to the tab's kind and then recomputes everything, while a radio click
 * only recomputes. updateCoverString stores all three strings before the ratios are computed,
 * because the ratios read the stored strings.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ShapeStrings implements ActionListener {
	// static elements
	private static final String bitsBtnString = "Bitmap";
	private static final String rectanglesBtnString = "Rectangles";
	private static final String quadTreeBtnString = "QuadTree";
	private static final String lengthString = " bytes";
	private static final String compressionString = "compression: ";

	// -----------------
	// string elements
	// -----------------

	private String quadTreeString = "";
	private String rectanglesString = "";
	private String bitString = "";

	// -----------------
	// inner elements
	// -----------------

	private Main main;

	/**
	 * A reusable scratch cover for building quadtrees from covers of other kinds; its 1x1 board is
	 * replaced through setBoard before each use.
	 */
	private Cover4QuadTree tempQTCover = new Cover4QuadTree(new Board(1, 1));

	// -----------------
	// constructor
	// -----------------

	public ShapeStrings(Main main) {
		this.main = main;

		// add radio btns to group
		main.shapeStringPanel.stringTypeBtnGroup.add(main.shapeStringPanel.bitsBtn);
		main.shapeStringPanel.stringTypeBtnGroup.add(main.shapeStringPanel.rectanglesBtn);
		main.shapeStringPanel.stringTypeBtnGroup.add(main.shapeStringPanel.quadTreeBtn);

		// add action commands
		main.shapeStringPanel.bitsBtn.setActionCommand("bits");
		main.shapeStringPanel.rectanglesBtn.setActionCommand("rectangles");
		main.shapeStringPanel.quadTreeBtn.setActionCommand("quadTree");

		// add shapeStringPanel listeners
		main.shapeStringPanel.bitsBtn.addActionListener(this);
		main.shapeStringPanel.rectanglesBtn.addActionListener(this);
		main.shapeStringPanel.quadTreeBtn.addActionListener(this);
		main.shapeStringPanel.rectanglesBtn.setSelected(true);

		main.editorPanel.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// (update radio btns)
				syncRadioBtns(); // for sync radio btns
				// for shape strings
				updateCoverString();
			}
		});
	}

	// -----------------
	// abstract methods
	// -----------------

	// method for listeners

	public void actionPerformed(ActionEvent e) {
		updateCoverString();
	}

	// methods for rectangles

	public void updateCoverString() {
		updateCoverString(getSelectedCover());
		// This must run after the strings are stored, since the ratios are read from them.
		updateCompressionRatios();
	}

	// -----------------
	// general methods
	// -----------------

	private void syncRadioBtns() {
		// The land-grab and rectangles tabs both select the rectangles encoding, and the two
		// quadtree tabs select the quadtree encoding. Any other tab leaves the selection
		// unchanged.
		if (main.editorPanel.getSelectedComponent().equals(main.landGrabPanel))
			main.shapeStringPanel.rectanglesBtn.setSelected(true);
		else if (main.editorPanel.getSelectedComponent().equals(main.rectanglesPanel))
			main.shapeStringPanel.rectanglesBtn.setSelected(true);
		else if (main.editorPanel.getSelectedComponent().equals(main.quadTreePanel))
			main.shapeStringPanel.quadTreeBtn.setSelected(true);
		else if (main.editorPanel.getSelectedComponent().equals(main.bestQuadTreePanel))
			main.shapeStringPanel.quadTreeBtn.setSelected(true);
	}

	private Cover getSelectedCover() {
		// Stays null when no panel matches or the matching tab does not exist yet; each getXString
		// then returns "", so the field is emptied.
		Cover selectedCover = null;

		if (main.editorPanel.getSelectedComponent().equals(main.landGrabPanel)) {
			if (main.tab_landGrab != null)
				selectedCover = main.tab_landGrab.getSelectedCover();
		} else if (main.editorPanel.getSelectedComponent().equals(main.rectanglesPanel)) {
			if (main.tab_rectangles != null)
				selectedCover = main.tab_rectangles.getSelectedCover();
		} else if (main.editorPanel.getSelectedComponent().equals(main.quadTreePanel)) {
			if (main.tab_quadtree != null)
				selectedCover = main.tab_quadtree.getSelectedCover();
		} else if (main.editorPanel.getSelectedComponent().equals(main.bestQuadTreePanel)) {
			if (main.tab_bestQuadTree != null)
				selectedCover = main.tab_bestQuadTree.getSelectedCover();
		}

		return selectedCover;
	}

	private void updateCoverString(Cover selectedCover) {
		setBitString(getBitString(selectedCover));
		setRectanglesString(getRectanglesString(selectedCover));
		setQuadTreeString(getQuadTreeString(selectedCover));

		// Stays empty if no radio button is selected.
		String coverString = "";

		// assign corresponding string to cover string
		if (main.shapeStringPanel.bitsBtn.isSelected())
			coverString = getBitString();
		else if (main.shapeStringPanel.rectanglesBtn.isSelected())
			coverString = getRectanglesString();
		else if (main.shapeStringPanel.quadTreeBtn.isSelected())
			coverString = getQuadTreeString();

		// set text of textfield
		main.shapeStringPanel.textField.setText(coverString);
	}

	// -----------------
	// panel methods
	// -----------------

	private void updateCompressionRatios() {
		double referenceLength = getReferenceLength();
		String ratioRectangles = getCompression(referenceLength, getRectanglesString());
		String ratioQuadTree = getCompression(referenceLength, getQuadTreeString());

		// Each string character counts as one byte, and the bitmap is the reference, so its ratio
		// is always 1.
		String bitsStats = (int) referenceLength + lengthString + ", " + compressionString + "1";
		String rectanglesStats = getRectanglesString().length() + lengthString + ", " + compressionString + ratioRectangles;
		String quadTreeStats = getQuadTreeString().length() + lengthString + ", " + compressionString + ratioQuadTree;

		// update button labels
		main.shapeStringPanel.bitsBtn.setText(bitsBtnString + " (" + bitsStats + ")");
		main.shapeStringPanel.rectanglesBtn.setText(rectanglesBtnString + " (" + rectanglesStats + ")");
		main.shapeStringPanel.quadTreeBtn.setText(quadTreeBtnString + " (" + quadTreeStats + ")");
	}

	public double getReferenceLength() {
		// Each bit-string character counts as one bit, so the length is divided by 8 and rounded
		// half up, e.g. 100 characters give 13 bytes.
		return Math.round((double) (getBitString().length()) / 8);
	}

	public String getCompression(double referenceLength, String s) {
		String compression = "-";
		// An empty string yields "-" instead of dividing by zero.
		if (s.length() > 0)
			compression = "" + (Math.round(10d * referenceLength / s.length()) / 10d);
		return compression;
	}

	// -----------------
	// string methods
	// -----------------

	public String getBitString(Cover cover) {
		if (cover == null)
			return "";
		else {
			return cover.getCoveredShape().toBitString();
		}
	}

	public String getRectanglesString(Cover cover) {
		if (cover == null)
			return "";
		// A rectangles cover formats itself. Other kinds get a rectangles cover searched for their
		// covered shape, and "" is returned when findCover gives null.
		if (cover instanceof Cover4Rectangles) {
			// just return string
			return cover.toString();
		} else {
			// find correct cover
			Cover4Rectangles tempCover = Cover4Rectangles.findCover(cover.getCoveredShape());
			if (tempCover == null)
				return "";
			else {
				return tempCover.toString();
			}
		}
	}

	public String getQuadTreeString(Cover cover) {
		if (cover == null)
			return "";
		else if (cover instanceof Cover4QuadTree) {
			// cover is already cover4QuadTree
			return ((Cover4QuadTree) cover).getRoot().toString();
		} else {
			// compute a quadtree cover for the covered shape
			tempQTCover.setBoard(cover.getCoveredShape());
			tempQTCover.findCover();
			return tempQTCover.getRoot().toString();
		}
	}

	public void setBitString(String string) {
		this.bitString = string;
	}

	public String getBitString() {
		return bitString;
	}

	public void setRectanglesString(String string) {
		this.rectanglesString = string;
	}

	public String getRectanglesString() {
		return rectanglesString;
	}

	public void setQuadTreeString(String string) {
		this.quadTreeString = string;
	}

	public String getQuadTreeString() {
		return quadTreeString;
	}
}
