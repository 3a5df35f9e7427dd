package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.Rectangle;
import java.util.Vector;

// A four dimensional boolean cube consists of two cubes.
// Besides of that, additional handles have to be added corresponding
// to the w and !w (not(w)) cube planes. The 4D handles correspond
// to lines between the planes of the subcubes, i.e. to the planes of the
// 4D cube.

public class BooleanCube4D {

	/**
	 * Only 3 and 4 are handled. Any other value yields empty term strings and null bounds.
	 */
	private int dim = 3;

	private BooleanCube cube1;
	private BooleanCube cube2;

	private Vector<Handle4D> handles = new Vector<Handle4D>();
	private Handle4D4Cube handleW;
	private Handle4D4Cube handleNOTW;

	public BooleanCube4D() {
		cube1 = new BooleanCube(0, 0);
		// cube1 bounds span x from -110 to 460. cube2 at x = 570 has bounds starting at 460, so
		// the two sit edge to edge.
		cube2 = new BooleanCube((int) (cube1.getX() +
				                       cube1.getBounds().getWidth()),
				                cube1.getY());

		// create 4D handles for the 4d corners
		for (int i = 0; i < 8; ++i) {
			// Terms come from cube1 only. Index i in cube2 must be the same corner, line or plane,
			// which holds because both cubes are built by the same code. The loop counts 8, 12 and
			// 6 must match those counts.
			String term3DCube = getCube1().getTermString(cube1.getCornerHandle(i).
					getCornerHandles(), "*");
			getHandles().add(new Handle4D4Point(term3DCube, cube1.getCornerHandle(i),
													cube2.getCornerHandle(i)));
		}

		// create 4D handles for the 4D lines
		for (int i = 0; i < 12; ++i) {
			String term3DCube = getCube1().getTermString(cube1.getLineHandle(i).
					getCornerHandles(), "*");
			getHandles().add(new Handle4D4Line(term3DCube, cube1.getLineHandle(i),
					cube2.getLineHandle(i)));
		}

		// create 4D handles for the 4D planes
		for (int i = 0; i < 6; ++i) {
			String term3DCube = getCube1().getTermString(cube1.getPlaneHandle(i).
					getCornerHandles(), "*");
			getHandles().add(new Handle4D4Plane(term3DCube, cube1.getPlaneHandle(i),
				cube2.getPlaneHandle(i)));
		}

		// create 4D handles for w and ~w (not w): cube 1 holds the points whose w bit is 0
		handleW = new Handle4D4Cube(CubeVertices.vars[3], getCube2());
		handleNOTW = new Handle4D4Cube(CubeVertices.NEGATION_STRING+
				CubeVertices.vars[3], getCube1());
		getHandles().add(handleW);
		getHandles().add(handleNOTW);
	}

	public void setDim(int dim) {
		this.dim = dim;
	}

	public int getDim() {
		return dim;
	}

	public void setCube1(BooleanCube cube1) {
		this.cube1 = cube1;
	}

	public BooleanCube getCube1() {
		return cube1;
	}

	public void setCube2(BooleanCube cube2) {
		this.cube2 = cube2;
	}

	public BooleanCube getCube2() {
		return cube2;
	}

	public Vector<Handle4D> getHandles() {
		return handles;
	}

	public void highlightPlanes(Handle handle) {
		getCube1().highlightPlanes(handle);
		getCube2().highlightPlanes(handle);
	}

	public void highlightCorners(Handle handle) {
		getCube1().highlightCorners(handle);
		getCube2().highlightCorners(handle);
	}

	/**
	 * The parent is stored so resetSelection can clear it again.
	 */
	public void selectCorners(Handle parent, boolean select) {
		// for a 4D handle parent, its part handles in the cubes
		// must be selected
		for (Handle corner : parent.getCornerHandles()) {
			if (!select) {
				corner.setSelected(false);
				corner.setParentHandle(null);
			} else {
				corner.setSelected(true);
				corner.setParentHandle(parent);
			}

		}
	}

	public void highlightCubeHandle(Handle handle) {
		// if handle is part of cube then highlight w or NOT(w)
		handleW.setHighlight(false);
		handleNOTW.setHighlight(false);
		if (handle != null) {
			if (getCube1().getHandles().containsAll(handle.getCornerHandles()))
				handleNOTW.setHighlight(true);
			if (getCube2().getHandles().containsAll(handle.getCornerHandles()))
				handleW.setHighlight(true);
		}
	}

	public void reset() {
		getCube1().reset();
		getCube2().reset();
	}

	public void resetSelection() {
		getCube1().resetSelection();
		getCube2().resetSelection();
		for (Handle handle : handles) {
			handle.setSelected(false);
			handle.setParentHandle(null);
		}
	}

	/**
	 * In dim 3 only cube1 is searched. In dim 4, cube2 and the 4D handles are searched as well.
	 * Every handle whose term UserFormula.termEqual accepts is selected, together with its
	 * corners.
	 */
	public void selectTerm(String term) {
		if (term != null) {
			// get term symbols
			Vector<String> termSymbols = UserFormula.getTermSymbols(term);

			// select handles whose term corresponds to term from user
			for (Handle handle : getCube1().getHandles()) {
				// This uses this class's getTermString, which appends w or ~w in dim 4.
				String termString = getTermString(handle.getCornerHandles(),
								  "*");
				selectHandleIf(termSymbols, termString, handle);
			}
			if (dim == 4) {
				for (Handle handle : getCube2().getHandles()) {
					String termString = getTermString(handle.getCornerHandles(),
									  "*");
					selectHandleIf(termSymbols, termString, handle);
				}
				for (Handle4D handle : getHandles())
					selectHandleIf(termSymbols, handle.getTerm(), handle);
			}
		}
	}

	private void selectHandleIf(Vector<String> termSymbols,
			String termString, Handle handle) {
		Vector<String> termSymbols_ = UserFormula.getTermSymbols(termString);
		if (UserFormula.termEqual(termSymbols_, termSymbols)) {
			handle.setSelected(true);
			selectCorners(handle, true);
		}
	}

	public String getTermString(Vector<Handle> corners, String andSymbol) {
		StringBuffer term = new StringBuffer();
		if (dim == 3) {
			term.append(getCube1().getTermString(corners, andSymbol));
		} else
		if (dim == 4) {
			// ~w (cube 1) or w (cube 2) is appended directly after the 3D term, with no
			// andSymbol. Corner 0 of cube1 gives "~x*y*~z~w".
			if (getCube1().getHandles().containsAll(corners)) {
				term.append(getCube1().getTermString(corners, andSymbol));
				term.append(CubeVertices.NEGATION_STRING+CubeVertices.vars[3]);
			} else
			if (getCube2().getHandles().containsAll(corners)) {
				term.append(getCube2().getTermString(corners, andSymbol));
				term.append(CubeVertices.vars[3]);
			} else
				term.append(getTermString4D(corners, andSymbol));
		}
		return term.toString();
	}

	/**
	 * Returns the term of the first 4D handle holding all given corners, or "" if none does.
	 */
	public String getTermString4D(Vector<Handle> corners, String andSymbol) {
		for (Handle4D handle : getHandles()) {
			if (handle.getCornerHandles().containsAll(corners))
				return handle.getTerm();
		}
		return "";
	}

	public Rectangle getBounds() {
		if (dim == 3)
			return getCube1().getBounds();

		if (dim == 4) {
			Rectangle rect1 = getCube1().getBounds();
			Rectangle rect2 = getCube2().getBounds();
			int x = (int) Math.min(rect1.getX(), rect2.getX());
			int y = (int) Math.min(rect1.getY(), rect2.getY());
			// Width runs from the left edge of cube1 to the right edge of cube2: 460 + 110 + 570 =
			// 1140. Both cubes share one height.
			return new Rectangle(x, y, (int) (rect2.getX() -
					rect1.getX() + rect2.getWidth()), (int) rect1.getHeight());
		}

		return null;
	}
}
