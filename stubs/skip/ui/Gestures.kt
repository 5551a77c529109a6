// Stand-in for Skip's skip.ui (SwiftUI on Compose): gestures, whose actions the nodes they are attached to keep.
package skip.ui

import skip.lib.CGPoint
import skip.lib.CGSize

interface Gesture<V> {
    /** Hands the gesture's actions to the node it is attached to. */
    fun attach(node: Node)
}

class TapGesture(val count: Int = 1) : Gesture<Unit> {
    private val ended = ArrayList<(Unit) -> Unit>()

    fun onEnded(action: (Unit) -> Unit): TapGesture = also { ended.add(action) }

    override fun attach(node: Node) {
        ended.forEach { action -> node.taps.add { action(Unit) } }
    }
}

/** A drag; the screen can play one through [drag]. */
class DragGesture(val minimumDistance: Double = 10.0) : Gesture<DragGesture.Value> {
    private val changed = ArrayList<(Value) -> Unit>()
    private val ended = ArrayList<(Value) -> Unit>()

    fun onChanged(action: (Value) -> Unit): DragGesture = also { changed.add(action) }
    fun onEnded(action: (Value) -> Unit): DragGesture = also { ended.add(action) }

    override fun attach(node: Node) {
        node.drags.add(this)
    }

    /** Plays a drag by (dx, dy) from the start point, in a few steps. */
    fun drag(dx: Double, dy: Double) {
        if (Math.hypot(dx, dy) < minimumDistance) return
        for (step in 1..4) {
            val value = Value(CGPoint(0.0, 0.0), CGPoint(dx * step / 4, dy * step / 4), CGSize(dx * step / 4, dy * step / 4))
            changed.forEach { it(value) }
            if (step == 4) ended.forEach { it(value) }
        }
    }

    class Value(val startLocation: CGPoint, val location: CGPoint, val translation: CGSize) {
        val predictedEndTranslation: CGSize get() = translation
    }
}
