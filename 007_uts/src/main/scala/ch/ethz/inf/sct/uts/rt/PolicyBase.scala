package ch.ethz.inf.sct.uts.rt

/**
 * What a runtime ownership policy answers: whether objects of unknown owner count as
 * external peers, and the owner recorded for a collected or a native object.
 */
abstract class PolicyBase {

  def isExternalPeer: Boolean

  def getCollectedOwner(obj: Any): Any

  def getNativeOwner(obj: Any): Any

}
