package ch.ethz.inf.csts.modules.booleanCube;

/**
 *         A plane which holds two planes. It is only to
 *         organize the plane selection. It is not displayed.
 */
public class Handle4D4Plane extends Handle4D{
	private Handle plane1;
	private Handle plane2;

	/**
	 * @param plane1 first plane
	 * @param plane2 second plane
	 */
	public Handle4D4Plane(String term, Handle plane1, Handle plane2){
		super(term);
		
		this.plane1 = plane1;
		this.plane2 = plane2;
	
		// The corners of this handle are those of both planes, first plane first.
		this.getCornerHandles().addAll(plane1.getCornerHandles());
		this.getCornerHandles().addAll(plane2.getCornerHandles());
	}
	
	/**
	 * Sets the selected property of both planes.
	 */
	@Override
	public void setSelected(boolean selected) {
		// Selection is only forwarded to the two planes. super.setSelected is not called.
		plane1.setSelected(selected);
		plane2.setSelected(selected);
	}

}
