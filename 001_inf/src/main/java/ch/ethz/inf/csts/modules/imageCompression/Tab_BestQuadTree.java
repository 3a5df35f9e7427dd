/*
 * Builds the quad-tree tab: a square board whose side is rounded up to a power of two, a draw
 * panel with a mouse listener, shape controls and an options bar. A new or loaded shape resizes
 * the board and computes a quad-tree cover in a SwingWorker, while width and height edits resize
 * the board and reset the cover. The solution button runs a second worker that first searches for
 * the best cover position. Each worker is created on the event thread, cancels any earlier one and
 * locks the cover while it runs. A change in the cover's rectangle count refreshes the labels and
 * the shape string.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.modules.imageCompression.gui.BestQuadTreeOptions;
import ch.ethz.inf.csts.modules.imageCompression.gui.ShapePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class Tab_BestQuadTree extends Tab
{
	private Cover4QuadTree cover;
	private DrawPanel4QuadTree drawPanel;
	private ShapePanel shapePanel;
	private BestQuadTreeOptions options;
	/**
	 * This initializer runs before the constructor body assigns cover, so the field stays null
	 * until the constructor's last line sets it.
	 */
	private Cover selectedCover = cover;
	private SwingWorker swingWorker;
	/**
	 * Holds the minimum square count, read from the cover before each quad-tree computation; the
	 * comment label compares the current count against it.
	 */
	private int minimumQTSquares = 0;
	
	public Tab_BestQuadTree(Main main) 
	{
		super(main);
	
		// Init framework
		defaultW = 32;
		defaultH = 32;

		cf_width.setMax(32);
		cf_height.setMax(32);
	
		Board boardBestQT = new Board(defaultW, defaultH);
		cover = new Cover4QuadTree(boardBestQT);
		drawPanel = new DrawPanel4QuadTree(cover);
		
		Listener4BestQuadTree listener = new Listener4BestQuadTree(drawPanel, cover, this);
		drawPanel.addMouseListener(listener);
		drawPanel.addMouseMotionListener(listener);
		drawPanel.addMouseWheelListener(listener);

		JPanel topPanel = setupTopPanel(main);
		main.bestQuadTreePanel.setLayout(new BorderLayout());
		main.bestQuadTreePanel.add(topPanel, BorderLayout.NORTH);
		main.bestQuadTreePanel.add(drawPanel, BorderLayout.CENTER);
		
		options.solutionBtn.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
				calcBestCover();
			}});

		setupConsistencyBestQT();		
		selectedCover = cover;
	}	
	
	
	private JPanel setupTopPanel(Main main)
	{
		JPanel topPanel = new JPanel();
		
		options = new BestQuadTreeOptions();
		shapePanel = new ShapePanelControls(main, this, cover) {
			static final long serialVersionUID = 0L;
			public void newRandomShape() {
				// The rectangle count is at most 4 and at most a third of either side: a 32 by 32
				// board gives min(4, 10, 10) = 4, and a board 6 wide gives 2.
				cover.initRandom(Board.SHAPE_TYPE_CONNECTED_RECTANGLES, Math.min(4, Math.min(cover.getBoard().getW()/3, cover.getBoard().getH()/3)));
				calcQuadTreeCover();
			}
			public void setShape() {
				initCoverFromString(cover, textField.getText());
				// The shape is cloned before the resize and copied back afterwards, so the loaded
				// cells are restored on the square board.
				Board shapeBoard = cover.getBoard().getClone();
				adjustQTSize(Math.max(cover.getBoard().getW(),cover.getBoard().getH()));
				cover.getBoard().copy(shapeBoard);
				tab.init();
				calcQuadTreeCover();
			}
		};
		
		
		ConsistentObject consistentObject = new ConsistentObject() {
			protected void receiveStateChanged(ConsistentFeature feature) {
				// A change to either side resizes the board to a square, so a width of 20 makes it
				// 32 by 32 whatever the height is.
				if (feature == cf_width)
					adjustQTSize(cf_width.getValue());
				else if (feature == cf_height)
					adjustQTSize(cf_height.getValue());
					
				cover.reset();
				updateStrings();
			}
		};
		consistentObject.assignFeature(cf_width);
		consistentObject.assignFeature(cf_height);
	
		topPanel.setLayout(new BorderLayout());
		topPanel.add(shapePanel, BorderLayout.CENTER);
		
		topPanel.add(options, BorderLayout.SOUTH);

		return topPanel;
	}

	/**
	 * The requested side is rounded up and applied to both width and height, and the text fields
	 * are rewritten to match while the size features stay suspended.
	 */
	private void adjustQTSize(long size) {
		size = calcQTSize(size);
		cf_width.setSuspended(true);
		cf_height.setSuspended(true);

		cover.getBoard().setW((int)size);
		cover.getBoard().setH((int)size);
		cover.setBoard(cover.getBoard());
		shapePanel.width.setText(""+(size));
		shapePanel.height.setText(""+(size));

		cf_width.setSuspended(false);
		cf_height.setSuspended(false);
	}
	
	// Smallest power of two (at least 2) that is not below n
	private int calcQTSize(long n) {
		int qtSize = 2;
		while (qtSize < n) qtSize *= 2;
		return qtSize;
	}
	
	
	public void calcQuadTreeCover()
	{
		// Dropping the reference makes the old worker's done() return early, so only the newest
		// worker sets the label and repaints.
		if (swingWorker != null) {
			swingWorker.cancel(true);
			swingWorker = null;
		}
		
		// Creating the worker is deferred to the event thread, so swingWorker is assigned there
		// and not in the caller.
		SwingUtilities.invokeLater(new Thread() {
				public void run() {
					swingWorker = new SwingWorker() {
						public Object doInBackground() {
							// The count is suspended during the search so listeners are not
							// notified at each step. propagateFeatures then publishes the final
							// value once. A dropped worker is not stopped, so a newer one waits.
							synchronized (cover) {
							cover.cf_rectangleCount.setSuspended(true);
							// This is stored before findCover so that updateBestQTLabels compares
							// the resulting count against this minimum.
							minimumQTSquares = cover.getMinimalNofBoxes();
							cover.findCover();
							cover.cf_rectangleCount.setSuspended(false);
							cover.propagateFeatures();
							init();
							}
							return null;
						}
						
						public void done() {
							if (swingWorker != this)
								return;
							options.minimumLabel.setText(cover.getMinimalNofBoxes() + "");
							drawPanel.repaint();
							swingWorker = null;
						}
					};
					swingWorker.execute();
				}
		});
			
	}
	
	
	/**
	 * Worker handling matches calcQuadTreeCover, but this first searches for the best cover
	 * position and does not touch the stored minimum or the selectable boxes.
	 */
	private void calcBestCover()
	{
		if (swingWorker != null) {
			swingWorker.cancel(true);
			swingWorker = null;
		}
		
		SwingUtilities.invokeLater(new Thread() {
				public void run() {
					swingWorker = new SwingWorker() {
						public Object doInBackground() {
							synchronized (cover) {
							cover.cf_rectangleCount.setSuspended(true);
							cover.findBestCoverPosition();
							cover.findCover();
							cover.cf_rectangleCount.setSuspended(false);
							cover.propagateFeatures();
							}
							return null;
						}
						
						public void done() {
							if (swingWorker != this)
								return;
							drawPanel.repaint();
							swingWorker = null;
						}
					};
					swingWorker.execute();
				}
		});
	}

	
	// Setup consistency
	
	private void setupConsistencyBestQT()
	{
		ConsistentObject stats = new ConsistentObject() {
			protected void receiveStateChanged(ConsistentFeature feature) {
				if (feature == cover.cf_rectangleCount) {
					updateBestQTLabels();
					updateStrings();
				}
			}
		};
		stats.assignFeature(cover.cf_rectangleCount);
	}
	
	
	private void updateStrings() {
		main.shapeStrings.updateCoverString();		
	}
	
	
	/**
	 * Clears the draw panel's selectable boxes; the quad-tree worker calls this after each
	 * computation.
	 */
	protected void init() {
		drawPanel.selectableBoxes.clear();
		drawPanel.repaint();
	}


	/**
	 * Example: a minimum of 5 and a count of 8 gives "You could save 3 squares!". Equal counts
	 * show the success text, and a count below the minimum clears the comment.
	 */
	private void updateBestQTLabels() {
		long nofSquares = cover.cf_rectangleCount.getValue();
		
		options.nofSquares.setText(cover.cf_rectangleCount.getValue() + "");
		if (nofSquares > minimumQTSquares) {
			options.commentLabel.setText("You could save " + (nofSquares - minimumQTSquares) + " squares! ");
			
		} else if (nofSquares < minimumQTSquares) {
			options.commentLabel.setText("");
			
		} else if (nofSquares == minimumQTSquares) {
			options.commentLabel.setText("That´s it!");
		}
	}

	
	public Cover getSelectedCover() {
		return selectedCover;
	}

}
