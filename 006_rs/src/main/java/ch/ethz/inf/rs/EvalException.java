/*
 * Checked error raised when a formula cannot be evaluated, such as for an unbound variable or an
 * empty world.
 */
package ch.ethz.inf.rs;

public
class EvalException extends Exception {
    public EvalException(String msg) {
	super(msg);
    }
}
