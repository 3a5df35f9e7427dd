/*
 * Subclasses PolicyBase, answering true for isExternalPeer and null from both owner lookups,
 * whatever object is passed.
 */
package ch.ethz.inf.sct.uts.rt.policy

import ch.ethz.inf.sct.uts.rt.PolicyBase

/**
 * The default policy.
 */
class DefaultPolicy extends PolicyBase {
  
  override def isExternalPeer = true
  override def getCollectedOwner(obj: Any): Any = null
  override def getNativeOwner(obj: Any): Any = null
  
}
