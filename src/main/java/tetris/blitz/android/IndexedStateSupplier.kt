package tetris.blitz.android

/** Supplier that reads a captured reference together with its [GameState], chosen by [selector]. */
internal class IndexedStateSupplier(@JvmField val argument: kotlin.jvm.internal.Ref.ObjectRef<Any?>, @JvmField val state: GameState, @JvmField val selector: Int) : () -> Any? {
    /**
     * Selector 0 reads the snapshot, and every other value reads the target.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> GameState.readStateSnapshot(state, argument)
        else -> GameState.readStateTarget(state, argument)
    }
}
