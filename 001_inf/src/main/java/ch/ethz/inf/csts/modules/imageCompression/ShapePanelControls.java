/*
 * Wires a tab's shape controls to a shared cover. The buttons and the Enter key either generate a
 * random shape or parse the typed shape string into the cover. The width and height fields are
 * bound to the tab's width and height features, and any change to those features resizes the board
 * and calls tab.init() to rebuild the tab. The constructor sets up the field bindings and the
 * consistency listener before newRandomShape fills the board for the first time.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.consistency.ConsistIntText;
import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.modules.imageCompression.gui.ShapePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ShapePanelControls extends ShapePanel {
	static final long serialVersionUID = 0;

	// assigned elements
	private Main main;

	protected Tab tab;
	protected Cover cover;

	// inner elements
	protected ConsistIntText cTextWidth;
	protected ConsistIntText cTextHeight;

	private Parser4QuadTree parserQT = new Parser4QuadTree();
	private Parser4Rectangles parserR = new Parser4Rectangles();

	// -----------------
	// constructor
	// -----------------

	public ShapePanelControls(Main main, Tab tab, Cover cover) {
		this.main = main;
		this.tab = tab;
		this.cover = cover;

		// add listeners

		newBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newRandomShape();
			}
		});

		setShapeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setShape();
			}
		});

		textField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					setShape();
			}
		});

		// format width / height field
		cTextWidth = new ConsistIntText(width, tab.cf_width);
		cTextHeight = new ConsistIntText(height, tab.cf_height);
		width.addKeyListener(cTextWidth);
		height.addKeyListener(cTextHeight);
		width.addFocusListener(cTextWidth);
		height.addFocusListener(cTextHeight);

		setWidth(tab.defaultW);
		setHeight(tab.defaultH);

		setupConsistency();

		// init board for first time
		newRandomShape();
	}

	protected void setWidth(long width) {
		tab.cf_width.setValue(width);
		// The field shows the value the feature holds after setValue rather than the raw argument,
		// so the field and the feature cannot disagree.
		this.width.setText("" + tab.cf_width.getValue());
	}

	protected void setHeight(long height) {
		tab.cf_height.setValue(height);
		this.height.setText("" + tab.cf_height.getValue());
	}

	// setup consistency

	protected void setupConsistency() {
		ConsistentObject consistentObject = new ConsistentObject() {
			protected void receiveStateChanged(ConsistentFeature feature) {
				// The changed feature is found by identity comparison, and the board takes the new
				// size before tab.init() rebuilds the cover.
				if (feature == tab.cf_width) {
					cover.getBoard().setW((int) tab.cf_width.getValue());
					setWidth(tab.cf_width.getValue());
				}
				else if (feature == tab.cf_height) {
					cover.getBoard().setH((int) tab.cf_height.getValue());
					setHeight(tab.cf_height.getValue());
				}
				
				tab.init(); // init new Cover
			}
		};
		consistentObject.assignFeature(tab.cf_width);
		consistentObject.assignFeature(tab.cf_height);
	}

	// -----------------
	// abstract methods
	// -----------------

	public void newRandomShape() {
		// The board is refilled with small random rectangles and the whole window is repainted.
		cover.initRandom(Board.SHAPE_TYPE_RANDOM_RECTANGLES_SMALL);
		main.repaint();
	}

	public void setShape() {
		initCoverFromString(cover, textField.getText());

		// adapt text fields
		setWidth(cover.getBoard().getW());
		setHeight(cover.getBoard().getH());

		tab.init();
	}

	// general methods
	//
	// set cover to string
	//

	public void initCoverFromString(Cover cover, String s) {
		// Three inputs are handled: "fill" in any case fills the whole board, a "QT" prefix is
		// parsed as a quadtree string and an "R" prefix as a rectangles string. Any other text
		// leaves the cover unchanged.
		if ("fill".equalsIgnoreCase(s)) {
			cover.removeAllBoxes();
			cover.getBoard().fill();
		} else if (s.startsWith("QT")) {
			parserQT.execute(s);
			setWidth(parserQT.getW());
			setHeight(parserQT.getH());
			// The board size is read back from the features, so it gets the values the features
			// accepted rather than the parsed ones directly.
			cover.getBoard().setW((int)tab.cf_width.getValue());
			cover.getBoard().setH((int)tab.cf_height.getValue());
			cover.initFromCover(new Cover4QuadTree(parserQT.getTreeRoot()));
			// The boxes are removed only after the shape has been taken over from the parsed
			// cover.
			cover.removeAllBoxes();
		} else if (s.startsWith("R")) {
			parserR.execute(s);
			setWidth(parserR.getW());
			setHeight(parserR.getH());
			cover.getBoard().setW((int)tab.cf_width.getValue());
			cover.getBoard().setH((int)tab.cf_height.getValue());
			cover.initFromCover(parserR.getCover4Rectangles());
			cover.removeAllBoxes();
		}
	}
}
