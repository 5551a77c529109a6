/*
 * Holds three captured values, a Double factor and a tag as a one-argument function that forwards
 * to one of three handlers. The handlers are a GameState recording step, a GameView preview
 * builder and a HUD slot builder. Field names do not fit every case: size holds a Dictionary under
 * tag 0 and an OriginalBlitzHUDHolder under tag 2, and subject holds a String under tag 2.
 */
package tetris.blitz.android

import java.io.Serializable

import skip.lib.Array
import skip.lib.CGSize
import skip.lib.Dictionary
import skip.lib.MutableStruct
import skip.lib.Tuple2
import skip.lib.Tuple3

// One-argument callback with three captured values and a scale factor; [kind] picks the handler.
internal class TaggedViewCallback1 : (Any?) -> Any? {
    val kind: Int
    val subject: Any?
    val size: MutableStruct
    val context: Any?
    val factor: Double

    /**
     * Always sets tag 1 and stores a CGSize in size, giving the preview branch exactly the types
     * it casts to.
     */
    constructor(context: Array<*>, subject: GameView, factor: Double, size: CGSize) {
        kind = 1
        this.subject = subject
        this.factor = factor
        this.size = size
        this.context = context
    }

    /**
     * Tag 1 reorders the values, passing factor second and size third, unlike the field order.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> GameState.recordTupleEntry(this.subject as kotlin.jvm.internal.Ref.ObjectRef<Any?>, this.size as Dictionary<*, *>, this.context as GameState, this.factor, p1 as Tuple3<*, *, *>)
            1 -> {
                val view = this.subject as GameView
                val size = this.size as CGSize
                val array = this.context as Array<*>
                val tuple = p1 as Tuple2<*, *>
                GameView.nextPiecePreviewStack3(view, this.factor, size, array, tuple)
            }
            else -> {
                val s = this.subject as String
                val holder = this.size as OriginalBlitzHUDHolder
                val proxy = this.context as BlitzSizeProxy
                // The HUD case passes p1 first and factor last.
                OriginalBlitzHUDHolder.hudSlotContent(p1 as Int?, s, holder, proxy, this.factor)
            }
        }
    }

    /**
     * Takes the tag directly, so the caller must supply values matching that tag's casts. subject
     * must be Serializable, which both Ref.ObjectRef and String are, as tags 0 and 2 need.
     */
    constructor(subject: Serializable, size: MutableStruct, context: Any?, factor: Double, kind: Int) {
        this.kind = kind
        this.subject = subject
        this.size = size
        this.context = context
        this.factor = factor
    }
}
