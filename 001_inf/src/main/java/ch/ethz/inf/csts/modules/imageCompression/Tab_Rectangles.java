/*
 * Sets up a tab where the user draws rectangles on a 30 by 20 shape on the left, while the
 * computer, driven by a sequencer, covers a clone of the same board on the right. Each side shows
 * its rectangle count and the share of the shape it covers. The selected side also shows the
 * length of the rectangles string and its compression against a reference length. A checkbox
 * switches both covers between allowing and forbidding overlap. Rectangle count features feed a
 * ConsistentObject that refreshes the cover string and stats, and a mouse press picks which side
 * is selected.
 */
package ch.ethz.inf.csts.modules.imageCompression;

import ch.ethz.inf.csts.consistency.ConsistentFeature;
import ch.ethz.inf.csts.consistency.ConsistentObject;
import ch.ethz.inf.csts.modules.imageCompression.gui.RectanglesStatsComputer;
import ch.ethz.inf.csts.modules.imageCompression.gui.RectanglesStatsUser;
import ch.ethz.inf.csts.modules.imageCompression.gui.ShapePanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class Tab_Rectangles extends Tab implements ActionListener {
    
    // The shape panel that is on top of the rectangle tab
    public ShapePanel shapePanel;
    
    // The cover used on the left side (the users)
    private Cover4Rectangles coverUser;
    
    // The cover used on the right side (the computer)
    private Cover4Rectangles coverComputer;
    
    // The draw panel for the user
    private DrawPanel4Rectangles drawPanelUser;

    // The draw panel for the computer
    private DrawPanel4Rectangles drawPanelComputer;
    
    /**
     * Checked means rectangles may not overlap; actionPerformed passes its negation to setOverlap.
     */
    private JCheckBox noOverlapping;
    
    // The panels at the top of the two drawPanels
    private RectanglesStatsUser statsPanelUser;
    private RectanglesStatsComputer statsPanelComputer;
    
    // Cover we are currently working on
    private Cover selectedCover;
    
    // WHen the computer is operating step by step you can control him using this object
    public Sequencer4Rectangles sequencer;
    
    public Tab_Rectangles(Main main) { 
		super(main);
		
		defaultW = 30;
		defaultH = 20;
		
		Board boardUser = new Board(defaultW, defaultH);
		// The computer starts on a clone of the user's board so both sides cover the same shape.
		Board boardComputer = boardUser.getClone();
		
		coverUser = new Cover4Rectangles(boardUser);
		coverComputer = new Cover4Rectangles(boardComputer);
	
		drawPanelUser = new DrawPanel4Rectangles(coverUser, true);
		drawPanelComputer = new DrawPanel4Rectangles(coverComputer, false);
		
		// Creates the stats panels that the sequencer and button wiring below use, so it has to
		// run first.
		JPanel drawPanels = setupDrawPanels();
		// Also creates noOverlapping, checked, which matches the setOverlap(false) call below.
		JPanel topPanel = setupTopPanel(main);
		
		// Add the components to the main panel
		main.rectanglesPanel.setLayout(new BorderLayout());
		main.rectanglesPanel.add(topPanel, BorderLayout.NORTH);
		main.rectanglesPanel.add(drawPanels, BorderLayout.CENTER);
		// Needs the user panel's listener to exist, because it passes that listener's freeCells to
		// the user cover.
		setOverlap(false);
		// Connect the drawpanel to the Sequencer
		sequencer = new Sequencer4Rectangles(getStatsPanelComputer().sequencerPanelMini, coverComputer, drawPanelComputer); 
		// The user's draw panel is handed the computer's sequencer as well.
		drawPanelUser.addSequencer(sequencer);
		
		statsPanelUser.clearBtn.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			// Clearing removes all user rectangles, resyncs the panel with its board and drops the
			// selected box before the strings and stats are refreshed.
			coverUser.removeAllBoxes();
			drawPanelUser.syncBoard();
			drawPanelUser.setSelectedBox(null);
			drawPanelUser.repaint();
			
			updateStrings();
			updateStats();
			
		    }
		});
		
		getStatsPanelComputer().clearBtn.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			// The computer side also resets initialBox and the selected box together with its
			// rectangles.
			coverComputer.removeAllBoxes();
			drawPanelComputer.initialBox = null;
			drawPanelComputer.setSelectedBox(null);
			drawPanelComputer.repaint();
			
			updateStrings();
			updateStats();
		    }
		});
		
		// Starting the sequencer moves the selection to the computer cover, so its string length
		// and compression are the ones shown.
		getStatsPanelComputer().sequencerPanelMini.getStartBtn().addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			setSelectedCover(coverComputer);
		    }
		});
		
		drawPanelUser.addMouseListener(this);
		drawPanelComputer.addMouseListener(this);
		
	
		// Update the strings
		setupConsistency();
		// Strings are refreshed before stats because updateStats reads the rectangles string;
		// selectedCover is still null here, so only counts and quality are filled until a side is
		// selected.
		updateStrings();
		updateStats();
		
		setSelectedCover(coverUser);
	}		

    /*
	 * Initialize draw panels for user and computer.
	 * @return the panel
	 */
	private JPanel setupDrawPanels() {
		statsPanelUser = new RectanglesStatsUser();
		statsPanelComputer = new RectanglesStatsComputer();
		JPanel drawPanelUserBorder = new JPanel();
		JPanel drawPanelComputerBorder = new JPanel();
		drawPanelUserBorder.setBorder(BorderFactory.createTitledBorder("You"));
		drawPanelComputerBorder.setBorder(BorderFactory.createTitledBorder("Computer"));
		drawPanelUserBorder.setLayout(new BorderLayout());
		drawPanelComputerBorder.setLayout(new BorderLayout());
		drawPanelUserBorder.add(statsPanelUser, BorderLayout.NORTH);
		drawPanelUserBorder.add(drawPanelUser, BorderLayout.CENTER);
		drawPanelComputerBorder.add(getStatsPanelComputer(), BorderLayout.NORTH);
		drawPanelComputerBorder.add(drawPanelComputer, BorderLayout.CENTER);
		JPanel drawPanels = new JPanel();
		drawPanels.setLayout(new GridLayout(0, 2));
		drawPanels.add(drawPanelUserBorder);
		drawPanels.add(drawPanelComputerBorder);
		return drawPanels;
	}
	
	/**
	 * This function sets up the shape panel (that is placed on top of the tab.
	 * @param main
	 * @return
	 */
	private JPanel setupTopPanel(Main main) {
		JPanel topPanel = new JPanel();
		shapePanel = new ShapePanelControls(main, this, coverUser) {
			
            static final long serialVersionUID = 0L;

			@Override
			public void newRandomShape() {
				cover.initRandom(Board.SHAPE_TYPE_CONNECTED_RECTANGLES);
				Tab_Rectangles.this.init();
			}
		};
		noOverlapping = new JCheckBox("no overlapping");
		noOverlapping.setBorder(BorderFactory.createEmptyBorder(0, 12, 4, 12));
		noOverlapping.setActionCommand("overlap");
		noOverlapping.addActionListener(this);
		// Starts checked, in line with the setOverlap(false) call in the constructor.
		noOverlapping.setSelected(true);
		topPanel.setLayout(new BorderLayout());
		topPanel.add(shapePanel, BorderLayout.CENTER);
		topPanel.add(noOverlapping, BorderLayout.SOUTH);
		return topPanel;
	}
	
    /**
	 * Sets up the consistency and connects the parameters with the text fields.
	 */
	private void setupConsistency() {
		ConsistentObject consistentObject = new ConsistentObject() {
			@Override
			protected void receiveStateChanged(ConsistentFeature feature) {
		        // Every change of an assigned feature refreshes the cover string; only count
		        // changes also refresh the stats.
		        main.shapeStrings.updateCoverString();
				if (feature == coverUser.cf_rectangleCount ||
					  feature == coverComputer.cf_rectangleCount)
					updateStats();
			}
		};
		consistentObject.assignFeature(coverUser.cf_rectangleCount);
		consistentObject.assignFeature(coverComputer.cf_rectangleCount);
	}
	
    
    /**
	 * Updates the statistics.
	 */
	private void updateStats() {
		statsPanelUser.stats.numberOfSquares.
				setText("" + coverUser.nofBoxes());
		statsPanelComputer.stats.numberOfSquares.
				setText("" + coverComputer.nofBoxes());
		// Quality is the covered share of the shape: with an area of 40 and 10 cells left
		// uncovered, 30 / 40 gives 0.75 and the label shows 75%.
		double totalArea = coverUser.getShapeArea();
		double coveredUser = totalArea - coverUser.getUncoveredShapeArea();
		double coveredComputer = totalArea - coverComputer.getUncoveredShapeArea();
		// With a shape area of zero, the quality labels keep their old text instead of dividing by
		// zero.
		if (totalArea != 0) {
			double qualityUser = coveredUser / totalArea;
			double qualityComputer = coveredComputer / totalArea;
			statsPanelUser.stats.quality.
					setText(Math.round(100*qualityUser) + "%");
			statsPanelComputer.stats.quality.
					setText(Math.round(100*qualityComputer) + "%");
		}
		// Only the selected side gets a string length and compression, both taken from the shared
		// rectangles string and measured against the reference length; with no selection, neither
		// side changes.
		double bitStringLength = main.shapeStrings.getReferenceLength();
		if (coverUser.equals(selectedCover)) {
			String compression = main.shapeStrings.getCompression(bitStringLength,
						main.shapeStrings.getRectanglesString());
			statsPanelUser.stats.stringLength.
					setText("" + main.shapeStrings.getRectanglesString().length());
			statsPanelUser.stats.compression.
					setText(compression + "");
		} else if (coverComputer.equals(selectedCover)) {
			String compression = main.shapeStrings.getCompression(bitStringLength,
					main.shapeStrings.getRectanglesString());
			statsPanelComputer.stats.stringLength.
					setText("" + main.shapeStrings.getRectanglesString().length());
			statsPanelComputer.stats.compression.
					setText(compression + "");
		}
	}
	
	private void updateStrings() {
        main.shapeStrings.updateCoverString();
	}
	
	/**
	 * The computer downloads the board from the user.
	 */
	private void syncComputerBoard() {
		// Reset comes before the clone of the user's board is installed, so the computer cover
		// drops its old state first.
		coverComputer.reset();
		coverComputer.setBoard(coverUser.getBoard().getClone());
	}
    
	@Override
	protected void init() {
		// A new shape invalidates every rectangle, so both covers are emptied and both panels
		// resync to their replaced boards before repainting and refreshing strings and stats.
		syncComputerBoard();
		coverUser.removeAllBoxes();
		coverComputer.removeAllBoxes();
		drawPanelComputer.setSelectedBox(null);
		drawPanelComputer.initialBox = null;
		
		drawPanelUser.syncBoard();
		drawPanelComputer.syncBoard();
		
		drawPanelUser.repaint();
		drawPanelComputer.repaint();
		
		main.shapeStrings.updateCoverString();
		updateStats();
	}
	
	public void actionPerformed(ActionEvent e) {
		// Only the checkbox sends "overlap"; checked means no overlap, so its state is negated.
		if ("overlap".equalsIgnoreCase(e.getActionCommand()))
				setOverlap(!noOverlapping.isSelected());
	}
	
	/**
	 * If you are unsure if you should have overlap on, then you can set it by
	 * clicking on the noOverlapping checkbox.
	 * @param overlap
	 */
	private void setOverlap(boolean overlap) {
		coverUser.setOverlap(overlap);
		coverComputer.setOverlap(overlap);
		// Also passes the user panel's free cells to the user cover, with 0 when overlap is off
		// and 1 when it is on.
		if (!overlap) {
			coverUser.setAllBoxes(drawPanelUser.listener.freeCells, 0);
		} else {
			coverUser.setAllBoxes(drawPanelUser.listener.freeCells, 1);
		}
	}
			
	//////////////////////////////////////////////////////// MOUSE
	/**
	 * What to do if we click around.
	 * @param e
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// The press selects the cover of the panel it came from.
		if (e.getSource().equals(drawPanelUser)) {
			setSelectedCover(coverUser);
		} else if (e.getSource().equals(drawPanelComputer)) {
			setSelectedCover(coverComputer);
		}
	}
	
	private void setSelectedCover(Cover selectedCover) {
		this.selectedCover = selectedCover;
		// A null cover is stored but leaves the highlights as they were; any cover other than
		// coverUser highlights the computer panel.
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
		
		// The cover string is refreshed even for null, so it follows the new selection.
		main.shapeStrings.updateCoverString();
	}
	
	public Cover getSelectedCover() {
		return selectedCover;
	}

	public RectanglesStatsComputer getStatsPanelComputer() {
		return statsPanelComputer;
	}
		
	
}
