/*
 * Adds Universe ownership checks to type tests and casts, and records owner information around
 * object creation. newTransformer makes one RuntimeCheckTransformer per compilation unit. Both of
 * its methods build calls to named runtime helpers through rthMethod and pass the enclosing
 * class's this as the context object.
 */
package ch.ethz.inf.sct.uts.plugin.runtimecheck

import ch.ethz.inf.sct.uts.plugin.common._
import ch.ethz.inf.sct.uts.annotation.OwnershipModifier
import ch.ethz.inf.sct.uts.annotation.rep
import ch.ethz.inf.sct.uts.annotation.peer

/**
 * The Universe Transform Step
 */
abstract class RuntimeCheckTransform
  extends RuntimeCheckTransformBase {
  import global._

  /**
   * RUNTIME CHECKS:
   * - isPeer / assertPeerCastable for peer types
   * - isOwner / assertRepCastable for rep types
   *
   * OWNER TRANSFER:
   * - new expressions: setConstructorData, setOwner
   */

  /**
   * Returns the transformer that inserts the runtime checks
   */
  def newTransformer(unit: CompilationUnit): Transformer =
    new RuntimeCheckTransformer(unit)

  class RuntimeCheckTransformer(unit: CompilationUnit) extends RTCTransformer(unit) {
    val runtimeObject = UTSDefaults.runtimeObject

    /**
     * Adds a runtime ownership check to isInstanceOf and asInstanceOf calls
     */
    override def processIsAsInstanceOf(tree: Tree, mainmod: OwnershipModifier): Tree = tree match {
      case TypeApply(sel @ Select(x, y), z) =>
        // Only peer and rep modifiers on isInstanceOf or asInstanceOf are matched; any other
        // combination raises a MatchError.
        val methodname = mainmod match {
          case peer(_) if sel.symbol == definitions.Any_isInstanceOf => "isPeer"
          case peer(_) if sel.symbol == definitions.Any_asInstanceOf => "assertPeerCastable"
          case rep(_) if sel.symbol == definitions.Any_isInstanceOf => "isOwner"
          case rep(_) if sel.symbol == definitions.Any_asInstanceOf => "assertRepCastable"
        }
        
        // A Select or Ident receiver is rebuilt with its original symbol, so the runtime call gets
        // its own node while x stays inside tree.
        val target = x match {
          case Select(a,b) => Select(a,b) setSymbol x.symbol
          case Ident(n) => Ident(n) setSymbol x.symbol
          case _ => x
        }

        val runtimeCall = this.rthMethod(methodname, List(This(currentOwner.enclClass), target))
        
        sel.symbol match {
          case s if s == definitions.Any_isInstanceOf =>
            logger.debug("Adding runtime check for isInstanceOf...")
            // Yields x.isInstanceOf[T] && isPeer(this, x), so the ownership check runs only when
            // the type test succeeds.
            typer.typed { posAssigner.atPos(tree.pos) {
              Apply(
                Select(tree, nme.AMPAMP),
                List(runtimeCall)
              )
            }}
          case s if s == definitions.Any_asInstanceOf => 
            logger.debug("Adding runtime check for asInstanceOf...")
            // For casts, the assertion runs first and the block's value is the cast itself, e.g. {
            // assertRepCastable(this, x); x.asInstanceOf[T] }.
            typer.typed { posAssigner.atPos(tree.pos) { Block(List(runtimeCall), tree) } }
          case _ => tree
        }
    }

    /**
     * Add dynamic owner information
     */
    def processConstructorCall(tree: Tree, owner: OwnershipModifier, tmp: Tree, tmpaccess: Function0[Tree]): List[Tree] = tree match {
      case a @ Apply(Select(n @ New(tp), c), params) =>
        val methodname = owner match {
          case peer(_) => "setConstructorDataPeer"
          case rep(_) => "setConstructorDataRep"
        }
        
        // Passes the runtime class of the instantiated type.
        val call = this.rthMethod(methodname, List(This(currentOwner.enclClass), getClassFromType(n.tpt.tpe)))

        val methodname2 = owner match {
          case rep(_) => "setOwnerRep"
          case peer(_) => "setOwnerPeer"
        }

        val call2 = this.rthMethod(methodname2, List(tmpaccess.apply, This(currentOwner.enclClass)))
        // Constructor data is set before tmp runs, and the owner is set afterwards on the object
        // returned by tmpaccess.
        List(call, tmp, call2)
    }

  }

}
