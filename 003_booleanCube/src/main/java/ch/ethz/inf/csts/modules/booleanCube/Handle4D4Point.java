/*
 * Merges the corner handles of two point handles into one handle that carries a term, and adds no
 * painting or selection behaviour of its own.
 */
package ch.ethz.inf.csts.modules.booleanCube;

public class Handle4D4Point extends Handle4D{
	Handle point1;
	Handle point2;
	
	public Handle4D4Point(String term, Handle point1, Handle point2){
		super(term);
		
		this.point1 = point1;
		this.point2 = point2;
	
		this.getCornerHandles().addAll(point1.getCornerHandles());
		this.getCornerHandles().addAll(point2.getCornerHandles());
	}
	
}
