package ch.ethz.inf.csts.modules.booleanCube;

/**
 *         A line which holds two lines. It is only to
 *         organize the line selection. It is not displayed.
 */
public class Handle4D4Line extends Handle4D{
	private Handle line1;
	private Handle line2;

	/**
	 * @param line1 first line
	 * @param line2 second line
	 */
	public Handle4D4Line(String term, Handle line1, Handle line2){
		super(term);
		
		this.line1 = line1;
		this.line2 = line2;
	
		// The corners of this handle are those of both lines, first line first.
		this.getCornerHandles().addAll(line1.getCornerHandles());
		this.getCornerHandles().addAll(line2.getCornerHandles());
	}
	
	/**
	 * Sets the selected property of both lines.
	 */
	@Override
	public void setSelected(boolean selected) {
		// Selection is only forwarded to the two lines. super.setSelected is not called.
		line1.setSelected(selected);
		line2.setSelected(selected);
	}

}
