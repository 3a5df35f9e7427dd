/*
 * Maps a cube vertex index to its bit string for dimensions one to four and turns vertices into
 * Boolean formulas. Each bit picks a variable or its negation, and the literals of one vertex are
 * concatenated with no operator. Vertices are then joined by OR_SYMBOL.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.util.ArrayList;

public class CubeVertices {

	public static final String OR_SYMBOL = "+";
	public static final String NEGATION_STRING = "~";

	public static final String[] vars = new String[] {"x","y","z","w"};

	public static final String[] cube1D = new String[] {"0","1"};

	public static final String[] cube2D = new String[] {"00","10","11","01"};

	public static final String[] cube3D =
		new String[] {"010","000","100","110","011","001","101","111"};

	public static final String[] cube4D =
		new String[] {"0100","0000","1000","1100","0110","0010","1010","1110",
					  "0101","0001","1001","1101","0111","0011","1011","1111"};

	/**
	 * Row dim - 1 holds the table for dimension dim, so dim must be 1 to 4 and point below 2 to
	 * the power dim, or the array access throws.
	 */
	static final String cubeBinaries[][] = { cube1D, cube2D, cube3D, cube4D };

	public static String point2Binary(int dim, int point) {
		return cubeBinaries[dim-1][point];
	}

	public static ArrayList<String> pointList2Binary(int dim, ArrayList<Integer> points) {
		ArrayList<String> binaries = new ArrayList<String>();
		for (Integer i : points)
			binaries.add(point2Binary(dim, i));
		return binaries;
	}

	/**
	 * For dim 3, point 0 reads "010" and builds "~x", "y", "~z", giving "~xy~z".
	 */
	public static String getFormulaForPoint(int dim, int point) {
		String pointBinary = point2Binary(dim, point);
		StringBuffer formula = new StringBuffer();
		for (int i = 0; i < dim; ++i)
			bin2Bool(pointBinary, i, vars[i], formula);
		return formula.toString();
	}

	/**
	 * For dim 3 and points [0, 7] this gives "~xy~z+xyz"; an empty list gives "".
	 */
	public static String getFormula4Points(int dim, ArrayList<Integer> points) {
		StringBuffer formula = new StringBuffer();
		String join = "";
		for (Integer i : points) {
			formula.append(join + getFormulaForPoint(dim, i));
			join = OR_SYMBOL;
		}
		return formula.toString();
	}

	private static void bin2Bool(String pointBinary, int pos, String var, StringBuffer formula) {
		if (pointBinary.charAt(pos) == '0')
			formula.append(NEGATION_STRING);
		formula.append(var);
	}
}
