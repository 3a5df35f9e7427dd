/*
 * Two-value enumeration, PEER and REP, with Modifiers as its value type.
 */
package ch.ethz.inf.sct.uts.rt.implementation

object Modifiers extends Enumeration {
  
  type Modifiers = Value
  val PEER, REP = Value
  
}
