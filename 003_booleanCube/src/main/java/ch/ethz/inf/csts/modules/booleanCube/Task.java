package ch.ethz.inf.csts.modules.booleanCube;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Container for a random generated boolean formula, which also provides
 * methods for checking solutions given by the user and returning appropriate
 * feedback.
 */
public class Task {
	/**
	 * Dimension of the hypercube: for our purposes,
	 * it should always be set to 4, according to the physical dimension
	 * of the stacked cubes.
	 */
	private int dim;
	/**
	 * List of vertices associated with the points of the
	 * stacked cubes that must be covered in order to represent
	 * the formula
	 */
	private ArrayList<Integer> cubeVertices;
	/**
	 * Boolean formula representing the vertices associated
	 * with the stacked cubes
	 */
	private String formulaString;
	/**
	 * Literal count of the boolean formula
	 */
	private int literalCount;
	
	
	/**
	 * Static method to generate a random task
	 *
	 * @param dim Dimension of the boolean variables
	 */
	public static Task createRandom(int dim) {
		return TaskGenerator.generateFormula(dim);
	}
	
	
	/**
	 * Constructor
	 */
	public Task(int dim, ArrayList<Integer> cubeVertices, String formulaString, int literalCount) {
		this.setDim(dim);
		// The list is kept by reference, and getCubePoints() returns that same list.
		this.setCubePoints(cubeVertices);
		this.setFormulaString(formulaString);
		// literalCount has no setter; it is fixed once the task is built.
		this.literalCount = literalCount;
	}
	
	/**
	 * Sets the dimension
	 */
	private void setDim(int dim) {
		this.dim = dim;
	}
	
	/**
	 * Gets the dimension
	 *
	 * @return Dimension of the boolean variables
	 */
	public int getDim() {
		return dim;
	}
	
	/**
	 * Sets the cube points
	 *
	 * @param cubePoints Points in the boolean formula
	 */
	private void setCubePoints(ArrayList<Integer> cubePoints) {
		this.cubeVertices = cubePoints;
	}
	
	/**
	 * Gets the cube points in a decimal value encoding
	 *
	 * @return List containing the indices of the cube points
	 */
	public ArrayList<Integer> getCubePoints() {
		return cubeVertices;
	}
	
	/**
	 * Sets the boolean formula in a string format
	 *
	 * @param formulaString the boolean formula to use
	 */
	private void setFormulaString(String formulaString) {
		this.formulaString = formulaString;
	}
	
	/**
	 * Gets the boolean formula in a string format
	 *
	 * @return Minimized boolean formula
	 */
	public String getFormulaString() {
		return formulaString;
	}
	
	/**
	 * Resets the Boolean Cube view and marks the vertices corresponding to the
	 * points of the task as requested
	 * @param cube4D view object
	 */
	public void setBooleanCubePoints(BooleanCube4D cube4D) {
		// Reset first, so marks left from an earlier task are cleared.
		cube4D.reset();
		for (int cubeVertexIndex : cubeVertices){
			int booleanCubeIndex = VertexMap.getBooleanCubeIndex(cubeVertexIndex);
			cube4D.getCube1().setRequested(booleanCubeIndex, true);
			// Indices 8 and above belong to the second cube, which numbers its corners from 0,
			// hence the shift.
			cube4D.getCube2().setRequested(booleanCubeIndex-8, true);
		}
	}

	/**
	 * Returns the selected vertices on the selected cube as a list of indices absolute to the
	 * cube vertices
	 * @param cube view object
	 */
	public ArrayList<Integer> getSelectedCubeVertices(BooleanCube cube){
		ArrayList<Integer> selectedCubeVertexIndices = new ArrayList<Integer>();
		Vector<Integer> selectedBooleanCubeIndices = cube.getSelectedCornerIndices();
		for (int booleanCubeIndex : selectedBooleanCubeIndices){
			selectedCubeVertexIndices.add(VertexMap.getCubeVertexIndex(booleanCubeIndex));
		}
		return selectedCubeVertexIndices;
	}
	
	/**
	 * Checks if the solution is correct: during the task completion,
	 * it only checks if every single point in the
	 * cube that is selected by the user is present in the boolean
	 * formula and viceversa, delegating to checkSolution()
	 * the detailed feedback to the user.
	 * @param cube view object
	 * @param userLiteralCount current number of literals involved in user solution
	 */
	public String quickCheck(BooleanCube4D cube, int userLiteralCount){
		ArrayList<Integer> userVertices = getSelectedCubeVertices(cube.getCube1());
		ArrayList<Integer> userVertices2 = getSelectedCubeVertices(cube.getCube2());
		for (int i=0; i<userVertices2.size(); i++){
			// The second cube's corners are moved up by 8 to follow the first cube's, as in the
			// task's numbering: corner 3 of the second cube becomes 11.
			userVertices.add(userVertices2.get(i)+8);
		}
		
		ArrayList<Integer> taskVertices = cubeVertices;
		// Checking containment in both directions compares the two as sets, ignoring order and
		// repeats.
		if (userVertices.containsAll(taskVertices) && taskVertices.containsAll(userVertices)){
			// When the sets differ, a single space is returned instead of feedback.
			return checkCorrectSolution(userLiteralCount);
		}
		else return " ";
	}

	
	/**
	 * Compares the literal count of a correct solution with the minimal one and returns feedback.
	 *
	 * @param userLiteralCount current number of literals involved in user solution
	 */
	private String checkCorrectSolution(int userLiteralCount) {
		// Equality with the simplifier's literal count is taken as minimal. A lower user count
		// falls to the last branch.
		if (userLiteralCount == this.literalCount) {
			return "Perfect! \n" + 
					"You found a minimal formula. \n"+
					"Press \"New Task\" and try another one and!";
		} else if (userLiteralCount > this.literalCount) {
			return "Your solution is correct, but it is not minimal. " +
					"\nPress 'Show Solution' to see a minimal solution.";
		} else {
			// User's solution is better than the one computed with the QuineMcCluskySimplifier
			return "Your solution is correct but better than my optimal solution. \n" +
					"Your the devil and should go to hell.";
		}
	}


	/**
	 * Checks if the solution is correct.
	 * @param cube view object
	 * @param userLiteralCount current number of literals involved in user solution
	 */
	public String checkSolution(BooleanCube4D cube, int userLiteralCount){
		ArrayList<Integer> userVertices = getSelectedCubeVertices(cube.getCube1());
		ArrayList<Integer> userVertices2 = getSelectedCubeVertices(cube.getCube2());
		for (int i=0; i<userVertices2.size(); i++){
			userVertices.add(userVertices2.get(i)+8);
		}
		
		ArrayList<Integer> taskVertices = cubeVertices;
		ArrayList<Integer> compare = new ArrayList<Integer>();
		compare.addAll(taskVertices);
		// compare now holds the task points the user did not select.
		compare.removeAll(userVertices);

		if (compare.size() == 0){
			compare.clear();
			compare.addAll(userVertices);
			// compare is reused for the selected points that are not task points.
			compare.removeAll(taskVertices);
			//the user has not missed any cube point, let's verify if he's selected wrong ones
			if (compare.size() == 0){
				return checkCorrectSolution(userLiteralCount);
			}
			else if (compare.size() == 1){
				return "Incorrect. Your solution covers one point too much.";
			}
			else
				return "Incorrect. Your solution covers " + compare.size() + " points too much.";
		}
		else {
			String feedback = "Incorrect.";
			
			if (compare.size()==1){
				feedback += "\n"+"You missed one point";
			}
			else
				feedback += "\n"+"You missed " + compare.size() + " points";
			
			// The count of extra points is added after the count of missed ones.
			compare.clear();
			compare.addAll(userVertices);
			compare.removeAll(taskVertices);
			
			if (compare.size()==0){
				feedback += ".";
			}
			else if (compare.size()==1){
				feedback += "\n"+"and your solution covers a wrong point.";
			}
			else {
				feedback += "\n"+"and your solution covers " + compare.size() + " wrong points.";
			}
			
			return feedback;
		}
	}
	
	/**
	 * String representation
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Task:[dim=" + dim + ", vertices={");
		String separator = "";
		for (int i : cubeVertices) {
			sb.append(separator + i);
			separator = ", ";
		}
		sb.append("}, ");
		sb.append("formula=" + this.formulaString);
		sb.append("]");
		return sb.toString();
	}
}
