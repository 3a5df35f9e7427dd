/*
 * Contract for an object that keeps registered observers and notifies them together.
 */
package ch.ethz.inf.csts.modules.steganography;

public interface Publisher {

	public void registerObserver(Observer o);

	public void updateObservers();

}
