/*
 * Sets up a tab where the user covers a 16 by 16 shape with quadtree squares by mouse on the left,
 * while the computer covers a clone of the same board on the right. Whenever the shape changes,
 * the computer board is cloned again from the user's and a SwingWorker runs findCover off the
 * event thread. When the worker finishes, it posts the minimal square count to the user's panel.
 * In animated mode the found cover is then cleared so the sequencer can step through it from the
 * start; in instant mode the result stays and the sequencer is stopped. Rectangle count features
 * and the sequencer state reach the panels through a ConsistentObject, and a mouse press picks
 * which cover is highlighted.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.modules.imageCompression.gui.QuadTreePanelComputer;
import ch.ethz.inf.csts.modules.imageCompression.gui.QuadTreePanelUser;
import ch.ethz.inf.csts.modules.imageCompression.gui.ShapePanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class Tab_QuadTree extends Tab implements ActionListener {
    
    // Variables representing the quadTree covering for the user
    private Cover4QuadTree coverUser;
    
    // Variables representing the quadTree covering for the computer
    private Cover4QuadTree coverComputer;
    
    // The draw panel for the user
    private DrawPanel4QuadTree drawPanelUser;

    // The draw panel for the computer
    private DrawPanel4QuadTree drawPanelComputer;
    
    // The listener of the draw panel from the user
    private Listener4QuadTree listener;
    
    private QuadTreePanelUser quadTreePanelUser;
    private QuadTreePanelComputer quadTreePanelComputer;
    
    // The cover we currently work on
    private Cover selectedCover;
    
    /**
     * Steps the computer cover in animated mode; it can only be built after setupDrawPanels, since
     * it takes the sequencer panel of quadTreePanelComputer.
     */
    private Sequencer4QuadTree sequencerComputer;
    
    /**
     * Worker currently computing the computer cover, or null when none is running; done compares
     * itself with this field to drop the results of replaced workers.
     */
    private SwingWorker swingWorker;
    
    /**
     * True when the computer cover is shown at once; false, the default, means the sequencer steps
     * through it.
     */
    private boolean instant;
    
    public Tab_QuadTree(Main main) {	
		super(main);
		
		defaultW = 16;
		defaultH = 16;
		
		Board boardUserQT = new Board(defaultW, defaultH);
		// The computer starts on a clone of the user's board so both sides cover the same shape.
		Board boardComputerQT = boardUserQT.getClone();
		
		coverUser = new Cover4QuadTree(boardUserQT);
		coverComputer = new Cover4QuadTree(boardComputerQT);
		
		drawPanelUser = new DrawPanel4QuadTree(coverUser);
		drawPanelComputer = new DrawPanel4QuadTree(coverComputer);
		
		// Only the user's panel takes mouse edits; the computer panel just gets the press listener
		// added below.
		listener = new Listener4QuadTree(drawPanelUser, coverUser);
		drawPanelUser.addMouseListener(listener);
		drawPanelUser.addMouseMotionListener(listener);
		drawPanelUser.addMouseWheelListener(listener);
		
		// Must run before the sequencer and button wiring below, since it creates
		// quadTreePanelUser and quadTreePanelComputer, which they read.
		JPanel drawPanels = setupDrawPanels();
		JPanel topPanel = setupTopPanel(main);
	
		// Add the components to the main panel
		main.quadTreePanel.setLayout(new BorderLayout());
		main.quadTreePanel.add(topPanel, BorderLayout.NORTH);
		main.quadTreePanel.add(drawPanels, BorderLayout.CENTER);
		
		sequencerComputer = new Sequencer4QuadTree(quadTreePanelComputer.sequencerPanel, coverComputer, drawPanelComputer);
		
		quadTreePanelComputer.sequencerPanel.getStartBtn().addActionListener(this);
		
		// Clearing rebuilds an empty user cover and propagates its features, so the square count
		// label follows through setupConsistencyQT.
		quadTreePanelUser.clearBtn.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			coverUser.init();
			coverUser.propagateFeatures();
			drawPanelUser.repaint();
		    }
		});
		
		drawPanelUser.addMouseListener(this);
		drawPanelComputer.addMouseListener(this);
		
		// Needs sequencerComputer to exist, because it subscribes to its state feature.
		setupConsistencyQT();
		setSelectedCover(coverUser);
	}

	/**
	 * Initialize draw panels for user and computer.
	 * @return the panel
	 */
	private JPanel setupDrawPanels() {
		quadTreePanelUser = new QuadTreePanelUser();
		quadTreePanelComputer = new QuadTreePanelComputer();
		JPanel drawPanelUserBorder = new JPanel();
		JPanel drawPanelComputerBorder = new JPanel();
		drawPanelUserBorder.setBorder(BorderFactory.createTitledBorder("You"));
		drawPanelComputerBorder.setBorder(BorderFactory.createTitledBorder("Computer"));
		drawPanelUserBorder.setLayout(new BorderLayout());
		drawPanelComputerBorder.setLayout(new BorderLayout());
		drawPanelUserBorder.add(quadTreePanelUser, BorderLayout.NORTH);
		drawPanelUserBorder.add(drawPanelUser, BorderLayout.CENTER);
		drawPanelComputerBorder.add(quadTreePanelComputer, BorderLayout.NORTH);
		drawPanelComputerBorder.add(drawPanelComputer, BorderLayout.CENTER);
		JPanel drawPanels = new JPanel();
		drawPanels.setLayout(new GridLayout(0, 2));
		drawPanels.add(drawPanelUserBorder);
		drawPanels.add(drawPanelComputerBorder);
		// Grouping makes the two radio buttons exclusive; both report their action command to
		// actionPerformed.
		quadTreePanelComputer.autoCoverBtnGroup.add(quadTreePanelComputer.instantBtn);
		quadTreePanelComputer.autoCoverBtnGroup.add(quadTreePanelComputer.animatedBtn);
		quadTreePanelComputer.instantBtn.setActionCommand("instant");
		quadTreePanelComputer.animatedBtn.setActionCommand("animated");
		quadTreePanelComputer.instantBtn.addActionListener(this);
		quadTreePanelComputer.animatedBtn.addActionListener(this);
		// With instant still false at this point, the animated button starts selected.
		syncRadioButtons();
		return drawPanels;
	}

	private void syncRadioButtons() {
		if (instant)
			quadTreePanelComputer.instantBtn.setSelected(true);
		else
			quadTreePanelComputer.animatedBtn.setSelected(true);
	}
	
	private ShapePanel setupTopPanel(Main main) {
		ShapePanel shapePanel = new ShapePanelControls(main, this, coverUser) {
			
            static final long serialVersionUID = 0L;

			// A new random shape invalidates both covers, so init refits the quadtree and clones
			// the computer board again.
			@Override
			public void newRandomShape() {
				cover.initRandom(Board.SHAPE_TYPE_CONNECTED_RECTANGLES);
				Tab_QuadTree.this.init();
			}
		};
		return shapePanel;
	}
	
	private void setupConsistencyQT() {
		ConsistentObject stats = new ConsistentObject() {
			@Override
			protected void receiveStateChanged(ConsistentFeature feature) {

					// A change to either count refreshes this label with the user's count, since
					// the computer's count is shown separately when its worker finishes.
					if (feature == coverUser.cf_rectangleCount ||
							feature == coverComputer.cf_rectangleCount) {
					long nofSquares = coverUser.cf_rectangleCount.getValue();
					quadTreePanelUser.nofQuadrants.setText(nofSquares + "");
					main.shapeStrings.updateCoverString();
				}
				// Any sequencer state change moves the highlight to the computer side, where the
				// animation runs.
				if (feature == sequencerComputer.cf_state)
					setSelectedCover(coverComputer);
			}
		};
		stats.assignFeature(coverUser.cf_rectangleCount);
		stats.assignFeature(coverComputer.cf_rectangleCount);
		stats.assignFeature(sequencerComputer.cf_state);
	}
		
	/**
	 * Reset clears the old cover before the fresh board clone is installed, then shapeChanged
	 * starts the new search.
	 */
	private void syncComputerBoard() {
		coverComputer.reset();
		coverComputer.setBoard(coverUser.getBoard().getClone());
		shapeChanged();
	}
	
	@Override
	protected void init() {
	    // The quadtree size is fitted to the current board before the computer copies it, and
	    // adjustMaxLevel then matches the listener to that size.
	    coverUser.adaptQTSize(coverUser.getBoard());
		syncComputerBoard();
		listener.adjustMaxLevel();
		drawPanelUser.setSelectedBox(null);

		drawPanelUser.selectableBoxes.clear();
		
		drawPanelUser.repaint();
		drawPanelComputer.repaint();
	}
	
	// called if the shape is changed somehow.
	public void shapeChanged() {
		calcQuadTreeCover();

		// In instant mode a running animation is stopped, since the worker shows the full cover
		// directly.
		if (instant)
			sequencerComputer.stop();
	}
	
	public void calcQuadTreeCover() {
		// A running worker is cancelled with interruption and forgotten; its done method later
		// sees that it is no longer current and returns without touching the panels.
		if (swingWorker != null) {
			swingWorker.cancel(true);
			swingWorker = null;
		}
		// The Thread is used only as a Runnable here, so run executes on the event dispatch thread
		// and creates the worker there; nothing starts it as a thread.
		SwingUtilities.invokeLater(new Thread() {
			public void run() {
				swingWorker = new SwingWorker() {
					@Override
					public Object doInBackground() {
						// The count feature stays suspended while the search changes the cover and
						// is released once it is done. cancel does not stop findCover, so a newer
						// worker waits here until the dropped one has finished.
						synchronized (coverComputer) {
							coverComputer.cf_rectangleCount.setSuspended(true);
							coverComputer.init();
							coverComputer.findCover();
							coverComputer.cf_rectangleCount.setSuspended(false);
							coverComputer.propagateFeatures();
						}
						return null;
					}
					@Override
					public void done() {
						// A dropped worker leaves the cover and the field to the newer one.
						if (swingWorker != this)
							return;
						// The label takes the count from findCover, read before the animated
						// branch below clears the cover.
						quadTreePanelUser.minimalCover.setText(""
								+ coverComputer.nofBoxes());
						
		// In animated mode the computed cover is discarded and set to the CONTINUE state, so the
		// sequencer can build it step by step from empty.
		if (!instant) {
			coverComputer.init();
			coverComputer.setState(Cover.CONTINUE);
			main.shapeStrings.updateCoverString();
		}
		
		drawPanelComputer.selectableBoxes.clear();
		drawPanelComputer.repaint();
		// Clearing the field marks that no worker is running, so the next call has nothing to
		// cancel.
		swingWorker = null;
	}
				};
				swingWorker.execute();
			}
		});
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The sequencer start button switches to animated mode and resets the computer cover so
		// stepping begins from empty.
		if ("start".equalsIgnoreCase(e.getActionCommand())) {
			instant = false;
			syncRadioButtons();
			coverComputer.init();
			coverComputer.setState(Cover.CONTINUE);
		} else {
			// Otherwise the event came from a radio button: instant computes and shows the full
			// cover, while animated clears the panel and waits for start.
			instant = "instant".equalsIgnoreCase(e.getActionCommand());
			if (instant)
				calcQuadTreeCover();
			else {
				coverComputer.init();
				drawPanelComputer.repaint();
			}
		}
	}
	
	///////////////////////////////////////////////////////// MOUSE
	/**
	 * What to do if we click around.
	 * @param e
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// The press selects the cover of the panel it came from and refreshes the cover string for
		// that choice.
		if (e.getSource().equals(drawPanelUser)) {
			setSelectedCover(coverUser);
			main.shapeStrings.updateCoverString();
		} else if (e.getSource().equals(drawPanelComputer)) {
			setSelectedCover(coverComputer);
			main.shapeStrings.updateCoverString();
		}
	}

	private void setSelectedCover(Cover selectedCover) {
		this.selectedCover = selectedCover;
		// A null cover is stored but leaves the panel highlights as they were; any cover other
		// than coverUser highlights the computer panel.
		if (selectedCover != null) {
			if (selectedCover.equals(coverUser)) {
				drawPanelUser.setSelected(true);
				drawPanelComputer.setSelected(false);
			} else {
				drawPanelUser.setSelected(false);
				drawPanelComputer.setSelected(true);
			}
			drawPanelComputer.repaint();
			drawPanelUser.repaint();
		}
	}
	
	public Cover getSelectedCover() {
		return selectedCover;
	}

}
