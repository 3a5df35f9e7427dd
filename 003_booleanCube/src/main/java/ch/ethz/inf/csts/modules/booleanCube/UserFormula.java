/*
 * Keeps a user's sum-of-products formula as a vector of term strings and links it to a
 * BooleanCube4D. selectTerms splits typed text at '+' into that vector and selects each term's
 * subcube on a freshly reset cube. addTerm and removeTerm edit the vector from a handle's corners,
 * and toString joins it back with '+'. The static helpers split one term into plain or negated
 * variable symbols and compare two symbol vectors as sets.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.util.StringTokenizer;
import java.util.Vector;

public class UserFormula {
	private Vector<String> terms = new Vector<String>();

	// Static methods.

	/**
	 * Takes a term string, e.g. "~x~yw" and returns the corresponding symbol
	 * vector, e.g. "~x", "~y", "w".
	 */
	public static Vector<String> getTermSymbols(String termString) {
		// Trace for "~x~yw": the '~' sets neg and moves on to 'x', giving "~x"; the same steps
		// give "~y"; then "w" is added plain. The inner loops advance i, so the for loop resumes
		// after the last character they consumed.
		Vector<String> termSymbols = new Vector<String>();
		for (int i = 0; i < termString.length(); i++) {
			String literal = String.valueOf(termString.charAt(i));
			String neg = "";
			// skipping characters until we find a new literal
			while (!isVarOrNeg(literal) && (i + 1 < termString.length())) {
				i++;
				literal = String.valueOf(termString.charAt(i));
			}
			if ("~".equals(literal) && (i + 1 < termString.length())) {
				neg = literal;
				i++;
				literal = String.valueOf(termString.charAt(i));
			}
			// reading the symbol that comes after
			while (!isVarOrNeg(literal) && (i + 1 < termString.length())) {
				i++;
				literal = String.valueOf(termString.charAt(i));
			}
			termSymbols.add(neg + literal);
		}
		return termSymbols;
	}

	private static boolean isVarOrNeg(String literal) {
		if (!"~".equals(literal) && !"x".equalsIgnoreCase(literal)
				&& !"y".equalsIgnoreCase(literal)
				&& !"z".equalsIgnoreCase(literal)
				&& !"w".equalsIgnoreCase(literal)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true iff the two vectors contain the same set of symbols.
	 */
	public static boolean termEqual(Vector<String> termSymbols1, Vector<String> termSymbols2) {
		// Set comparison: order and repeats are ignored, so {x, x, y} equals {y, x}.
		if (termSymbols1.containsAll(termSymbols2)
				&& termSymbols2.containsAll(termSymbols1)) {
			return true;
		}
		return false;

	}
	
	// Member methods.

	public void selectTerms(BooleanCube4D cube, String formula) {
		extractTerms(formula, terms);
		// Clearing first means that only the terms just typed stay selected.
		cube.resetSelection();
		for (String term : terms) {
			cube.selectTerm(term.trim()); // select subcube specified by term
		}
	}
	
	public void extractTerms(String formulaString, Vector<String> terms) {
		terms.clear();
		// StringTokenizer drops empty tokens, so "x++y" yields two terms and "" yields none.
		StringTokenizer tokenizer = new StringTokenizer(formulaString, "+");
		while (tokenizer.hasMoreTokens()) {
			terms.add(tokenizer.nextToken().trim());
		}
	}

	public void addTerm(BooleanCube4D cube, Handle selectedHandle) {
		terms.add(cube.getTermString(selectedHandle.getCornerHandles(), ""));
	}

	public void removeTerm(BooleanCube4D cube, Handle selectedHandle) {
		terms.remove(cube.getTermString(selectedHandle.getCornerHandles(), ""));
	}

	@Override
	public String toString() {
		StringBuffer formula = new StringBuffer();
		String joiner = "";
		for (String term : terms) {
			formula.append(joiner + term);
			joiner = "+";
		}
		return formula.toString();
	}

	public int getLiteralCount() {
		int literalCount = 0;
		for (String term : terms) {
			for (int i = 0; i < term.length(); i++) {
				char c = term.charAt(i);
				// Only lowercase variables are counted; '~' and uppercase letters add nothing, so
				// "~xy" counts 2.
				if (c == 'x' || c == 'y' || c == 'z' || c == 'w') {
					++literalCount;
				}
			}
		}
		return literalCount;
	}
}
