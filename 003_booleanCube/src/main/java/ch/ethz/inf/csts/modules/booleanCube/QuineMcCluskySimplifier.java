package ch.ethz.inf.csts.modules.booleanCube;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The inexact Quine McClusky simplifier selects a small number of implicants in order 
 * to cover the minterms.
 * Initializing the simplifier does not perform any computation. After creating 
 * and initializing an instance of this class, the method simplify() must be called. 
 * <p>
 * To initialize a QuineMcCluskySimplifier, a List<String> object containing 
 * the minterms must be passed to the constructor.<br>
 * The minterms must be represented as bit strings of '0' and '1'. When performing the
 * process of simplification, the minterms are merged together with other minterms
 * (having identical bits except for one bit) or with other implicants; the merged
 * positions are marked with '-'. Terms that cannot be merged any further are called
 * prime implicants.
 * <p>
 * Prime implicants that are the only ones covering some minterm are selected first.
 * The remaining minterms are then covered greedily: for the first uncovered minterm
 * the covering prime implicant with the largest cover is chosen. Minterms that are
 * still uncovered at the end are added to the formula as they are.
 * <p>
 * simplify() returns the resulting Boolean formula. Moreover, one can get the number
 * of literals contained in the Boolean formula by calling getLiteralCount().
 */
public class QuineMcCluskySimplifier {
	/**
	 * Input minterm containing the points of the n-dimensional cube
	 */
	private List<String> minTerms;
	/**
	 * Lists containing the points belonging to each category 
	 * (group of points with  1 = {0, 1, 2, 3, 4} in their binary representation)
	 */
	private List<String> class0, class1, class2, class3, class4;
	/**
	 * Literal count of the minimized formula
	 */
	private int literalCount;
	
	/**
	 * Constructor for the QuineMcCluskySimplifier class.
	 *
	 * @param binaryPointList List of String objects representing the vertices of the n-dimensional
	 * cube in the logical encoding
	 */
	public QuineMcCluskySimplifier(List<String> binaryPointList) {		
		// The list is stored as given, not copied; simplify() reads it when called, so changes
		// made to it before that call are seen.
		minTerms = binaryPointList;
	}	
		
	/**
	 * Simplifies the list of minterms passed when creating the QMC object.
	 * This method must be called after creating an instance of the class.
	 * <p>
	 * After the prime implicants and implied terms have been generated and a cover
	 * has been selected, the selected implicants are converted with binaryToFormula()
	 * to a more conventional logical expression.
	 * 
	 * @return Simplified Boolean formula
	 */
	public String simplify() {
		// The class lists are recreated on every call, so calling simplify() twice does not add
		// the same terms twice.
		class0 = new ArrayList<String>();
		class1 = new ArrayList<String>();
		class2 = new ArrayList<String>();
		class3 = new ArrayList<String>();
		class4 = new ArrayList<String>();

		// Terms with more than four ones match no case in buildClasses and are left out of every
		// class.
		buildClasses(minTerms);		

		ArrayList<ColumnIIElement> columnII_A = new ArrayList<ColumnIIElement>();
		ArrayList<ColumnIIElement> columnII_B = new ArrayList<ColumnIIElement>();
		ArrayList<ColumnIIElement> columnII_C = new ArrayList<ColumnIIElement>();
		ArrayList<ColumnIIElement> columnII_D = new ArrayList<ColumnIIElement>();

		// Only neighbouring classes are paired: two 0/1 strings that differ in exactly one bit
		// always differ by exactly one in their count of ones.
		buildColumnII(class0, class1, columnII_A);
		buildColumnII(class1, class2, columnII_B);
		buildColumnII(class2, class3, columnII_C);
		buildColumnII(class3, class4, columnII_D);

		ArrayList<ColumnIIIElement> columnIII_A = new ArrayList<ColumnIIIElement>();
		ArrayList<ColumnIIIElement> columnIII_B = new ArrayList<ColumnIIIElement>();
		ArrayList<ColumnIIIElement> columnIII_C = new ArrayList<ColumnIIIElement>();

		// A column II element that is merged here gets checked = true and is not collected as a
		// prime implicant below.
		buildColumnIII(columnII_A, columnII_B, columnIII_A);
		buildColumnIII(columnII_B, columnII_C, columnIII_B);
		buildColumnIII(columnII_C, columnII_D, columnIII_C);
		
		//Initialization of column IV
		ArrayList<ColumnIVElement> columnIV_R = new ArrayList<ColumnIVElement>();
		
		// Both calls append to the same list, so one column IV string can appear several times;
		// collectPrimeTermsIV keeps one copy.
		buildColumnIV(columnIII_A, columnIII_B, columnIV_R);
		buildColumnIV(columnIII_B, columnIII_C, columnIV_R);
			
		//collect prime terms and implied terms list
		ArrayList<String> primeTerms = new ArrayList<String>(); //Prime implicants
		ArrayList<List<Integer>> impliedTerms = new ArrayList<List<Integer>>(); //Implied terms
		
		// primeTerms and impliedTerms grow together and stay index-aligned: entry z of each
		// belongs to the same implicant. Minterms never become prime terms themselves; one that
		// merges with nothing stays in missing and is added as it is at the end.
		collectPrimeTermsII(columnII_A, primeTerms, impliedTerms);
		collectPrimeTermsII(columnII_B, primeTerms, impliedTerms);
		collectPrimeTermsII(columnII_C, primeTerms, impliedTerms);		
		collectPrimeTermsII(columnII_D, primeTerms, impliedTerms);
		collectPrimeTermsIII(columnIII_A, primeTerms, impliedTerms);
		collectPrimeTermsIII(columnIII_B, primeTerms, impliedTerms);
		collectPrimeTermsIII(columnIII_C, primeTerms, impliedTerms);
		collectPrimeTermsIV(columnIV_R, primeTerms, impliedTerms);
	
		
		//Generate the minimum cover table
		ArrayList<ArrayList<String>> tab = selectMinimalCover(primeTerms, impliedTerms); 
		
		//Find prime implicants that need to be selected first			
		List<String> covered = new ArrayList<String>();
		List<String> usedImplicants = new ArrayList<String>(); //Implicants to be used in the final formula
		for (ArrayList<String> tabEl: tab) {					
			// A row with exactly one entry means only that implicant covers the minterm, so it
			// must be part of the formula.
			if (tabEl != null && tabEl.size() == 1) {
				// union() keeps a string once when both lists hold it, so an implicant found from
				// several rows is listed once.
				covered = union(covered, impliedForString(tabEl.get(0)));		
				ArrayList<String> sup = new ArrayList<String>();
				sup.add(tabEl.get(0));				
				usedImplicants = union(usedImplicants, sup);							
			}				
		}		
		
		// Copy, so that removeAll below does not change the caller's minterm list.
		ArrayList<String> missing = new ArrayList<String>();		
		for (String element: minTerms) {
			missing.add(element);
		}		
		missing.removeAll(covered);
		
		// Find best cover of prime terms
		ArrayList<String> reducedImplicants = new ArrayList<String>();
		reducedImplicants.addAll(primeTerms);
		// Implicants already selected are not offered again to the greedy step.
		reducedImplicants.removeAll(usedImplicants);
		int prevSize = 0;
		// Stops when everything is covered, no candidate is left, or the last round removed no
		// candidate (the size stayed at prevSize).
		while (missing.size() != 0 && reducedImplicants.size() > 0 && reducedImplicants.size() != prevSize) {														
			String toBeCovered = missing.get(0);			
			prevSize = reducedImplicants.size();
			
			//Find the implicant with largest cover for the first uncovered minterm; a minterm
			//that no candidate covers stays a full term of its own
			String bestCandidate = toBeCovered;
			for (Iterator it = reducedImplicants.iterator(); it.hasNext(); ) {
				String el = (String) it.next();				
				List covering = impliedForString(el);
				for (Iterator iter = covering.iterator(); iter.hasNext(); ) {
					String element = (String) iter.next();
					// With >=, a later candidate of equal cover replaces an earlier one, so the
					// last tie wins.
					if (element.equals(toBeCovered) && (impliedForString(el).size() >= impliedForString(bestCandidate).size())) {
						bestCandidate = el;
						// One matching point is enough to qualify this candidate; the rest of its
						// cover is not scanned.
						break;
					}
				}
			}
							
			usedImplicants.add(bestCandidate);
			reducedImplicants.remove(bestCandidate);
			// Removes every minterm the chosen implicant covers, not just the first one.
			missing.removeAll(impliedForString(bestCandidate));	
		}
		if (missing.size() != 0) {
			// Leftover minterms go into the formula unmerged, each as a full term.
			usedImplicants = union(usedImplicants, missing);
		}
		
		// binaryToFormula() also sets literalCount, which getLiteralCount() reports.
		return binaryToFormula(usedImplicants);		
	}

	
	/**
	 * Sorts the minterms into the lists class0 to class4 according to the number of ones
	 * contained in each binary representation of the points: 
	 * <br> class i receives the points having exactly i ones in their binary representation
	 *  
	 * @param minTerms List of points in logical encoding that must be arranged into categories by this method
	 */
	private void buildClasses(List<String> minTerms) {		
		// The class is the number of '1' characters; for example "0110" goes to class2.
		for (Iterator iterator = minTerms.iterator(); iterator.hasNext();) {
			String term = (String) iterator.next();
			switch(countOnes(term)) {
			case 0:
				class0.add(term);
				continue;
			case 1:
				class1.add(term);
				continue;
			case 2:
				class2.add(term);
				continue;
			case 3:
				class3.add(term);
				continue;
			case 4:
				class4.add(term);
				continue;			
			}			
		}
	}
	
	
	/**
	 * Fill an array representing the column II (members have one '-') given
	 * two neighbouring classes of minterms.
	 * 
	 * @param listA First list of minterms having i ones in their binary representation
	 * @param listB Second list of minterms having i + 1 ones in their binary representation
	 * @param columnII Array of Column II elements 
	 */
	private void buildColumnII(List<String> listA, List<String> listB, ArrayList<ColumnIIElement> columnII) {		
		// With either class empty there is nothing to pair.
		if (listA.size() == 0 || listB.size() == 0) {
			return;
		}
				
		for (String a: listA) {			
			for (String b: listB) {
				if (oneBitDiff(a, b)) {
					columnII.add(new ColumnIIElement(a, b)); 	//If two minterms in the two lists 
					// 											    have only one bit of difference,
					//											    add them to column II list									
				}
			}				
		}
	}
	
	/**
	 * Fill an array representing the column III (members have two '-') given
	 * the columnII element arrays
	 * 
	 * @param listA Column II list
	 * @param listB  Column II list next to the first
	 * @param columnIII Array of Column III elements 
	 */
	private void buildColumnIII(ArrayList<ColumnIIElement> listA, ArrayList<ColumnIIElement> listB, ArrayList<ColumnIIIElement> columnIII) {
		if (listA.size() == 0 || listB.size() == 0) {
			return;
		}		
		
		for (ColumnIIElement el0: listA) {					
			for (ColumnIIElement el1: listB) {			//For each term in the list add to the column III the ones having only 1 bit of difference					
				// Strings with '-' merge only when their dashes are in the same places: "0-01" and
				// "0-11" differ once and give "0--1", while "0-01" and "00-1" differ twice.
				if (oneBitDiff(el0.str, el1.str)) {
					columnIII.add(new ColumnIIIElement(el0, el1));	
					// Both parts are covered by the larger term and so are no longer prime.
					el0.checked = true;
					el1.checked = true;
				}
			}				
		}
	}
	
	
	/**
	 * Fill an array representing the column IV (members have three '-') given
	 * the columnIII element arrays
	 * 
	 * @param AA Column III list
	 * @param BB  Column III list next to the first
	 * @param R Array of Column IV elements 
	 */
	private void buildColumnIV(ArrayList<ColumnIIIElement> AA, ArrayList<ColumnIIIElement> BB, ArrayList<ColumnIVElement> R) {				
		if (AA.size() == 0 || BB.size() == 0) {
			return;
		}
		
		for (ColumnIIIElement el0: AA) {							
			for (ColumnIIIElement el1: BB) {			//For each term in the list add to the column IV the ones having only 1 bit of difference					
				if (oneBitDiff(el0.str, el1.str)) {
					// Column IV elements have no checked flag; every one is collected as a prime
					// implicant.
					R.add(new ColumnIVElement(el0, el1));							
					el0.checked = true;
					el1.checked = true;
				}
			}				
		}
	}
	
	/**
	 * Collects the column II elements that were not merged any further as prime implicants,
	 * together with the list of the two minterms implied by each of them.
	 * 
	 * @param A Column II reference object
	 * @param primeTerms Prime implicants' set
	 * @param impliedTerms List of list of implied minterms
	 */
	private void collectPrimeTermsII(List<ColumnIIElement> A, List<String> primeTerms, List<List<Integer>> impliedTerms) {
		for (ColumnIIElement el: A) {
			if (!el.checked) {
				primeTerms.add(el.str);
				List<Integer> implied = new ArrayList<Integer>();
				// Minterms are stored as decimal values, which index the cover table.
				implied.add(new Integer(binaryToInt(el.v1)));
				implied.add(new Integer(binaryToInt(el.v2)));
				impliedTerms.add(implied);
			}
		}		
	}
	
	/**
	 * Constructs a set of prime implicants and a list containing the list of minterms implied by it.
	 * The ColIV element implies 8 minterms <br>
	 * Since many pairs can generate the same prime implicant, an element is only inserted
	 * if no later element in the R array has the same string
	 * 
	 * @param R Column IV reference object
	 * @param primeImplicants Prime implicants' set
	 * @param listOfImpliedTerms List of list of implied minterms
	 */
	private void collectPrimeTermsIV(ArrayList<ColumnIVElement> R, List<String> primeImplicants, List<List<Integer>> listOfImpliedTerms) {	
		for (int z = 0; z < R.size(); z++) {
			ColumnIVElement el = R.get(z);			
			boolean lastOccurrence = true;
			// Only the last occurrence of a string is kept; earlier ones with an equal string
			// later in R are skipped.
			for (int u = z + 1; u < R.size(); u++) {
				ColumnIVElement laterEl = R.get(u);				
				if (el.str.equals(laterEl.str)) {
					lastOccurrence = false;
					break;
				}
			}
			if (lastOccurrence) {						
				primeImplicants.add(el.str);
				List<Integer> implied = new ArrayList<Integer>();
				// The eight minterms are the four of each merged column III element.
				implied.add(new Integer(binaryToInt(el.a1)));
				implied.add(new Integer(binaryToInt(el.a2)));
				implied.add(new Integer(binaryToInt(el.a3)));
				implied.add(new Integer(binaryToInt(el.a4)));
				implied.add(new Integer(binaryToInt(el.b1)));
				implied.add(new Integer(binaryToInt(el.b2)));
				implied.add(new Integer(binaryToInt(el.b3)));
				implied.add(new Integer(binaryToInt(el.b4)));
				listOfImpliedTerms.add(implied);				
			}
		}		
	}
	
	/**
	 * Collects the column III elements that were not merged any further as prime implicants,
	 * together with the list of the four minterms implied by each of them.
	 * 
	 * @param AA Column III reference object
	 * @param primeTerms Prime implicants' set
	 * @param impliedTerms List of list of implied minterms
	 */
	private void collectPrimeTermsIII(ArrayList<ColumnIIIElement> AA, List<String> primeTerms,List<List<Integer>> impliedTerms) {
		for (Iterator iter = AA.iterator(); iter.hasNext();) {
			ColumnIIIElement el = (ColumnIIIElement) iter.next();
			if (!el.checked) {
				primeTerms.add(el.str);
				List<Integer> implied = new ArrayList<Integer>();
				implied.add(new Integer(binaryToInt(el.a1)));
				implied.add(new Integer(binaryToInt(el.a2)));
				implied.add(new Integer(binaryToInt(el.b1)));
				implied.add(new Integer(binaryToInt(el.b2)));
				impliedTerms.add(implied);
			}
		}
	}
	
	/**
	 * Builds the cover table: for each minterm (in its decimal representation) 
	 * the list of prime implicants covering it.
	 *
	 * @param primeTerms Set of prime implicants
	 * @param impliedTerms List of list of implied minterms
	 * @return Table of the covering prime implicants, indexed by minterm
	 */
	private ArrayList<ArrayList<String>> selectMinimalCover(List<String> primeTerms, List<List<Integer>> impliedTerms) {		
		ArrayList<ArrayList<String>> table = new ArrayList<ArrayList<String>>();
		// 16 points in a 4-dimensional bitmask		
		for (int i = 0; i < 16; i++) {
			table.add(new ArrayList<String>());
		}		
			
		for (int z = 0; z < primeTerms.size(); z++) {	
			// z indexes both lists, so they must have the same length and order.
			for (Integer integer: impliedTerms.get(z)) {	//In the impliedTerms List, each element is a list of integers representing 			
				int i = integer.intValue(); 		// minterms that are represented in the table.				
				table.get(i).add(primeTerms.get(z));
			}
		}		
		
		return table;
	}
	
	/**
	 * Returns the number of literals after the simplification.
	 * 
	 * @return Literal counting
	 */
	int getLiteralCount() {
		// Zero until simplify() has been called.
		return literalCount;
	}
	
	/**
	 * Container to store intermediate results of the QMC algorithm
	 *  
	 */
	private class ColumnIIElement {
		/**
		 * Merged minterms
		 */
		String v1, v2;
		/**
		 * String containing the union of v1 and v2
		 */
		String str = "";
		/**
		 * True if merged into an element of the next column
		 */
		boolean checked;
			
			
		/**
		 * Constructor
		 */
		ColumnIIElement(String val1, String val2) {
			v1 = val1;
			v2 = val2;
			// str has '-' at the single position where val1 and val2 differ.
			str = mergeStrings(val1, val2);
			checked = false;
		}
		
		
		/**
		 * String representation of the object
		 */
		@Override
		public String toString() {
			return "ColII:[v1=" + v1 +", v2=" + v2 + ", str=" + str + ", checked=" + checked + "]";
		}
		
		
	}
	
	/**
	 * Container to store intermediate results of the QMC algorithm
	 *  
	 */
	private class ColumnIIIElement {
		/**
		 * Merged minterms
		 */
		String a1, a2, b1, b2;
		/**
		 * String containing the union of the above variables
		 */
		String str = "";
		/**
		 * True if merged into an element of the next column
		 */
		boolean checked;
			
		/**
		 * Constructor
		 */
		ColumnIIIElement(ColumnIIElement a, ColumnIIElement b) {
			a1 = a.v1;
			a2 = a.v2;
			b1 = b.v1;
			b2 = b.v2;			
			// checked is left at its default false until buildColumnIV marks it.
			str = mergeStrings(a.str, b.str);
		}
		
		
		/**
		 * String representation of the object
		 */
		@Override
		public String toString() {
			return "ColII:[a1=" + a1 +", a2=" + a2 + ", b1=" + b1 +", b2=" + b2 + ",str=" + str + ", checked=" + checked + "]";
		}				
	}
	
	
	/**
	 * Container to store intermediate results of the QMC algorithm
	 *  
	 */
	private class ColumnIVElement {
		/**
		 * Merged minterms
		 */
		String a1, a2, a3, a4, b1, b2, b3, b4;
		/**
		 * String containing the union of the above variables
		 */
		String str = "";		
					
		/**
		 * Constructor
		 */
		ColumnIVElement(ColumnIIIElement a, ColumnIIIElement b) {
			// a3 and a4 take the second pair of the first element, so a1..a4 are its four
			// minterms.
			a1 = a.a1; a2 = a.a2; a3 = a.b1; a4 = a.b2;
			b1 = b.a1; b2 = b.a2; b3 = b.b1; b4 = b.b2;			
			str = mergeStrings(a.str, b.str);
		}
		
		
		/**
		 * String representation of the object
		 */
		@Override
		public String toString() {
			return "ColII:[a1=" + a1 +", a2=" + a2 + ", a3=" + a3 +", a4=" + a4 + 
				", b1=" + b1 + ", b2=" + b2 + ", b3=" + b3 + ", b4=" + b4 + ", " +				
				"str=" + str + "]";
		}				
	}
	
	/**
	 * Transform a list of bitmask into a Boolean formula and counts its literals
	 * 
	 * @param b List of bitmask (represented in string format)
	 * @return Disjunction of the terms represented by the bitmasks
	 */
	private String binaryToFormula(List b) {			
		// literalCount is reset, so only the formula just built is counted. Positions map to x, y,
		// z, w; a '-' gives no literal. For example "1-0-" gives "x~z" with 2 literals. An empty
		// list gives "" and 0.
		String res = "";
		literalCount = 0;
		
		for (Iterator it = b.iterator(); it.hasNext();) {
			String el = (String) it.next();
			if (el.charAt(0) == '0') {
				res += "~x";
				literalCount++;
			} else if (el.charAt(0) == '1') {
				res += "x";
				literalCount++;
			}
			
			if (el.charAt(1) == '0') {
				res += "~y";
				literalCount++;
			} else if (el.charAt(1) == '1') {
				res += "y";
				literalCount++;
			}

			if (el.length() > 2) {
				if (el.charAt(2) == '0') {
					res += "~z";
					literalCount++;
				} else if (el.charAt(2) == '1') {
					res += "z";
					literalCount++;
				}
				
				
				if (el.length() > 3) {
					if (el.charAt(3) == '0') {
						res += "~w";
						literalCount++;
					} else if (el.charAt(3) == '1') {
						res += "w";
						literalCount++;
					}
				}
			}
				
					
			// "+" goes only between terms, never after the last one.
			if (it.hasNext()) {
				res += "+";
			}				
		}
			
		return res;
	}
	
	/**
	 * Count the number of ones in a string
	 * 
	 * @param s instance of the String class to analyse
	 * @return Number of ones
	 */
	private int countOnes(String s) {
		int count = 0;
		
		for (int i=0; i < s.length(); i++) {
			if (s.charAt(i) == '1') {
				count++;				
			}
		}			
		
		return count;
	}
	
	
	/**
	 * Builds the list of minterms implied by a term, by replacing each '-' with 0 and 1
	 * 
	 * @param s Term as a bit string, possibly containing '-'
	 * @return List of points implied in the term; empty for more than three '-'
	 */
	private List<String> impliedForString(String s) {	
		List<String> res = new ArrayList<String>();
		int counter = 0; 		//Number of '-' in the string
		
		
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '-') {
				counter++;
			}
		}
		
		if (counter == 0) {
			res.add(s);
			return res;
		} else if (counter == 1) {	//List will contain two binary representations with all combination of 0, 1 in the '-' location
			// With a single '-', each replace call changes just that one position.
			res.add(s.replace('-', '0'));
			
			res.add(s.replace('-', '1'));
			
			return res;
		} else if (counter == 2) {  //Add  [0 0], [0 1], [1 0], [1 1] to the list using the two '-' index positions
			int i = 0;
			char[] str = s.toCharArray();
			int idx2;
			
			while(s.charAt(i) != '-') {				
				i++;
			}
			// The search for the second '-' starts after the first, so the two positions differ.
			idx2 = i + 1;
			while(s.charAt(idx2) != '-') {				
				idx2++;
			}
			
			str[i] = '1';
			str[idx2] = '1';
			res.add(String.copyValueOf(str));
			
			str[i] = '1';
			str[idx2] = '0';
			res.add(String.copyValueOf(str));
			
			str[i] = '0';
			str[idx2] = '1';
			res.add(String.copyValueOf(str));
			
			str[i] = '0';
			str[idx2] = '0';
			res.add(String.copyValueOf(str));
						
			
			return res;		
		} else if (counter == 3) { //Add  [0 0 0], [0 0 1], [0 1 0], [0 1 1], [1 0 0], [1 0 1], [1 1 0], [1 1 1]
			int i = 0;
			char[] str = s.toCharArray();
			int idx2, idx3;
			
			while(s.charAt(i) != '-') {				
				i++;
			}
			idx2 = i + 1;
			while(s.charAt(idx2) != '-') {				
				idx2++;
			}
			idx3 = idx2 + 1;
			while(s.charAt(idx3) != '-') {				
				idx3++;
			}
			
			str[i] = '1';
			str[idx2] = '1';
			str[idx3] = '1';
			res.add(String.copyValueOf(str));
			
			str[i] = '1';
			str[idx2] = '0';
			str[idx3] = '1';
			res.add(String.copyValueOf(str));
					
			str[i] = '0';
			str[idx2] = '1';
			str[idx3] = '1';
			res.add(String.copyValueOf(str));
					
			str[i] = '0';
			str[idx2] = '0';
			str[idx3] = '1';
			res.add(String.copyValueOf(str));
					
			str[i] = '1';
			str[idx2] = '1';
			str[idx3] = '0';
			res.add(String.copyValueOf(str));
					
			str[i] = '1';
			str[idx2] = '0';
			str[idx3] = '0';
			res.add(String.copyValueOf(str));
					
			str[i] = '0';
			str[idx2] = '1';
			str[idx3] = '0';
			res.add(String.copyValueOf(str));
			
			str[i] = '0';
			str[idx2] = '0';
			str[idx3] = '0';
			res.add(String.copyValueOf(str));
			
			return res;	
		} else { //four or more '-'
			return res;
		}	
	}
	
	
	/**
	 * Merges two strings together using different key for equal and distinct characters
	 * 
	 * @param a String 1
	 * @param b String 2
	 * @return String containing equal characters in each string and '-' where the two strings differ
	 */
	private String mergeStrings(String a, String b) {		
		String res = "";
		
		// The length of a decides the result; b must be at least as long.
		for (int i = 0; i < a.length(); i++) {
			if (a.charAt(i) == b.charAt(i))
				res += a.charAt(i);
			else
				res += "-";
		}
		
		return res;
	}
	
	/**
	 * Function that computes a power using integer arithmetic.
	 * The function works only for non-negative exponents
	 * 
	 * @param base Base which must be raised to a certain power
	 * @param exp Exponent of the power
	 * @return The value of base^exp
	 */
	private int pow(int base, int exp) {
		// Only exp >= 0 is meant: pow(2, 3) = 8, pow(x, 0) = 1.
		int res = base;
		if (exp == 0) {
			return 1;
		}
		
		for (int i = 0; i < exp - 1; i++) {
			res *= base;
		}
					
		return res;
	}
	
	/**
	 * Computes the value of a 4-bit binary string
	 * 
	 * @param b String in a 0, 1 representation
	 * @return The value of the binary string
	 */
	private int binaryToInt(String b) {
		int res = 0;
		
		for (int i = 0; i < b.length(); i++) {
			if (b.charAt(i) == '1') {
				// Weights are 8, 4, 2, 1 for positions 0 to 3; "1010" gives 8 + 2 = 10. Any
				// character other than '1', including '-', adds nothing.
				res += pow(2, 3 - i);
			}
		}
		
		return res;
	}
	
	
	/**
	 * Tells if two strings differ in exactly one position
	 * 
	 * @param a String 1
	 * @param b String 2 
	 * @return true if the two String objects differ in exactly one character, false otherwise
	 */
	private boolean oneBitDiff(String a, String b) {
		int nDiffs = 0;
		
		// Only the first a.length() characters are compared; b must be at least as long as a.
		for (int i = 0; i < a.length(); i++) {
			if (a.charAt(i) != b.charAt(i)) {
				nDiffs++;
			}
		}
		
		if (nDiffs == 1)
			return true;
		else 
			return false;			
	}
   
	/**
	 * Compute the intersection between two lists of strings
	 * 
	 * @param a First list of strings to be compared
	 * @param b Second list of strings to be compared
	 * @return Intersection between list a and list b
	 */
	private List<String> intersection(List<String> a, List<String> b) {
		List<String> res = new ArrayList<String>();
		res.addAll(a);
		res.retainAll(b);	
		
		return res;				
	}
	
	
	/**
	 * Compute the union between two lists of strings
	 * 
	 * @param a First list of strings to be compared
	 * @param b Second list of strings to be compared
	 * @return Union between list a and list b
	 */
	private List<String> union(List<String> a, List<String> b) {
		List<String> res = new ArrayList<String>();
		List<String> inters = intersection(a, b);
		List<String> bOnly = new ArrayList<String>();
		List<String> aOnly = new ArrayList<String>();
		
		aOnly.addAll(a);		
		aOnly.removeAll(inters);
		bOnly.addAll(b);
		bOnly.removeAll(inters);				
				
		// Result order is strings only in a, then strings only in b, then shared ones. A string in
		// both lists is taken from a only, so it is not doubled.
		res.addAll(aOnly);
		res.addAll(bOnly);
		res.addAll(inters);
		
		return res;				
	}
	
}
