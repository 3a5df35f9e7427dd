/*
 * Handle for a 4D element that carries only its Boolean term; it starts with an empty corner list,
 * draws nothing and never reports a hit.
 */
package ch.ethz.inf.csts.modules.booleanCube;

import java.awt.Graphics2D;
import java.util.Vector;

public class Handle4D extends Handle{

	private String term;

	public Handle4D(String term) {
		// term describes function of 4D handle
		setTerm(term);
		setCornerHandles(new Vector<Handle>());
	}

	private void setTerm(String term) {
		this.term = term;
	}

	public String getTerm() {
		return term;
	}

	@Override
	public boolean contains(int x, int y) {
		return false;
	}

	@Override
	public void paint(Graphics2D g) {}

	@Override
	public void paintHandle(Graphics2D g, boolean paintBack) {}

}
