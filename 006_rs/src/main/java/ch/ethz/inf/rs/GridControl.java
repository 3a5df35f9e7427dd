/*
 * Builds the control panel beside the board: type and size radio groups, a name choice, action
 * buttons and a warning line. Button presses reach actionPerformed, which clears the warning and
 * calls the matching Grid method. Grid calls back through setBlock, clearBlock and setWarning to
 * show the selected block or a message. setGrid must be called before any button is used, since
 * every action reads grid. Save and open go through dialogs that exist only when the parent is a
 * Frame.
 */
package ch.ethz.inf.rs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintStream;
import java.io.Reader;

public class GridControl extends Panel 
    implements ActionListener, Storable { 

    private Grid grid;

    private CheckboxGroup type;
    private Checkbox triangle;
    private Checkbox square;
    private Checkbox pentagon;
    private CheckboxGroup size;
    private Checkbox small;
    private Checkbox medium;
    private Checkbox large;
    /**
     * Lists 'none', then 'a' to 'z', the same one-letter names the formula parser accepts as
     * variables.
     */
    private Choice name;

    private Button create;
    private Button apply;
    private Button delete;
    private Button clear;
    private Button save;
    private Button open;

    private Label warning;

    private Container parent;

    private SaveDialog saveDialog;
    private OpenDialog openDialog;

    public GridControl(Container parent) {
        this.parent = parent;
        setBackground(Color.lightGray);
        setForeground(Color.black);
        setFont(BlockWorld.FONT);
        // Six rows: warning, type, size, name, and two rows of buttons.
        setLayout(new GridLayout(6, 1));

        Panel p, q;

        type = new CheckboxGroup();

        triangle = new Checkbox("Triangle", type, false);
        square = new Checkbox("Square", type, false);
        pentagon = new Checkbox("Pentagon", type, false);

        p = new Panel(new FlowLayout(FlowLayout.LEFT));
        warning = new Label("Welcome to Block World Version 0.40");
        p.add(warning);
        add(p);
        
        p = new Panel(new FlowLayout(FlowLayout.LEFT));
        p.add(triangle);
        p.add(square);
        p.add(pentagon);
        add(p);

        size = new CheckboxGroup();

        small = new Checkbox("Small", size, false);
        medium = new Checkbox("Medium", size, false);
        large = new Checkbox("Large", size, false);

        p = new Panel(new FlowLayout(FlowLayout.LEFT));
        p.add(small);
        p.add(medium);
        p.add(large);
        add(p);

        p = new Panel(new FlowLayout(FlowLayout.LEFT));
        p.add(new Label("Name"));
        name = new Choice();
        name.add("none");
        char c[] = new char[1];
        for (int i = 'a'; i <= 'z'; i++) {
            c[0] = (char)i;
            name.add(new String(c));
        }
        p.add(name);
        add(p);

        p = new Panel(new FlowLayout(FlowLayout.LEFT));
        create = new Button("Create");
        create.addActionListener(this);
        p.add(create);
        apply = new Button("Apply");
        apply.addActionListener(this);
        p.add(apply);
        delete = new Button("Delete");
        p.add(delete);
        delete.addActionListener(this);
        add(p);

        q = new Panel(new FlowLayout(FlowLayout.LEFT));
        clear = new Button("Clear all");
        q.add(clear);
        clear.addActionListener(this);
        save = new Button("Save as");
        q.add(save);
        save.addActionListener(this);
        open = new Button("Open");
        q.add(open);
        open.addActionListener(this);
        add(q);

        // Without a Frame the dialogs stay null, and Save as and Open only show a warning.
        if (parent instanceof Frame) {
            saveDialog = new SaveDialog(this, (Frame)parent, 
                                        "Save World", "untitled.wld");
            openDialog = new OpenDialog(this, (Frame)parent, "Load World");
        }

    }

    public void setGrid(Grid grid)  {
        this.grid = grid;
    }

    /**
     * A null message hides the label; any other text is shown in red.
     */
    public void setWarning(String s) {
        if (s == null) {
            warning.setVisible(false);
        } else {
            warning.setForeground(Color.red);
            warning.setText(s);
            warning.setVisible(true);
        } 
        repaint(); 
    }

// Symmetric conversions between data structures and user interface:

    private Checkbox sizeToCheckbox(BlockSize size) {
        // Any size other than SMALL or MEDIUM selects the large box.
        if (size == Block.SMALL) return small;
        else if (size == Block.MEDIUM) return medium;
        else return large;
    }

    /**
     * Anything but small or medium maps to LARGE, including null when no size box is selected, so
     * Create with no size makes a large block.
     */
    private BlockSize checkboxToSize(Checkbox c) {
        if (c == small) return Block.SMALL;
        else if (c == medium) return Block.MEDIUM;
        else return Block.LARGE;
    }

    private Checkbox typeToCheckbox(BlockType type) {
        if (type == Block.TRIANGLE) return triangle;
        else if (type == Block.SQUARE) return square;
        else return pentagon;
    }

    /**
     * With no type selected, the null checkbox falls through to PENTAGON.
     */
    private BlockType checkboxToType(Checkbox c) {
        if (c == triangle) return Block.TRIANGLE;
        else if (c == square) return Block.SQUARE;
        else return Block.PENTAGON;
    }

// Display methods:

    public void setBlock(Block b) {
        // Mirrors a block into the controls; a block without a name selects 'none'.
        type.setSelectedCheckbox(typeToCheckbox(b.getType()));
        size.setSelectedCheckbox(sizeToCheckbox(b.size));
        if (b.hasName()) {
            name.select(b.getName());
        } else {
            name.select("none");
        }
    }

    public void clearBlock() {
        type.setSelectedCheckbox(null);
        size.setSelectedCheckbox(null);
        name.select("none");
    }

// Action methods:

    private void create() {
        // The choice 'none' is passed on as a null name, meaning an unnamed block.
        BlockType typev = checkboxToType(type.getSelectedCheckbox());
        BlockSize sizev = checkboxToSize(size.getSelectedCheckbox());
        String namev = name.getSelectedItem();
        if (namev.equals("none")) namev = null;
        grid.add(typev, sizev, namev);
    }

    /**
     * Reads the controls the same way as create, but changes the selected block instead of adding
     * one.
     */
    private void apply() {
        BlockType typev = checkboxToType(type.getSelectedCheckbox());
        BlockSize sizev = checkboxToSize(size.getSelectedCheckbox());
        String namev = name.getSelectedItem();
        if (namev.equals("none")) namev = null;
        grid.apply(typev, sizev, namev);        
    }
    
    /**
     * Storable entry point; writes the world through Grid.save.
     */
    public void save(PrintStream s) {
        grid.save(s);
    }

    private void save() {
        if (saveDialog != null) {
            saveDialog.save();
        } else {
            setWarning("operation not possible");
        }
    }

    /**
     * Any failure while parsing is printed to standard error and shown as a warning, and the
     * current world stays as it was; a null world also leaves it unchanged.
     */
    public void open(Reader r) {
        try {
            World w = new WorldParser(r).parseWorld();
            if (w != null) {
                grid.setWorld(w);
                grid.repaint();
            }
        } catch(Exception e) {
            System.err.println(e);
            setWarning("operation not possible");
        }
    }

    private void open() {
        if (openDialog != null) {
            openDialog.open();
        } else {
            setWarning("operation not possible");
        }
    }

    /**
     * The warning is cleared first, so only a message from this action remains. Create, delete and
     * clear repaint here; apply repaints inside Grid.
     */
    public void actionPerformed(ActionEvent e) {
        setWarning(null);
        Object o = e.getSource();
        if (o == create) {
            create();
            grid.repaint();
        } else if (o == apply) {
            apply();
        } else if (o == delete) {
            grid.delete();
            grid.repaint();
        } else if (o == clear) {
            grid.clearWorld();
            grid.repaint();
        } else if (o == save) {
            save();
        } else if (o == open) {
            open();
        }
    }
    
}
