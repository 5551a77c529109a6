package tetris.blitz.android

/** Predicate over a [PlacedBlock] that forwards to the [GameState] check chosen by [selector]. */
class IndexedPlacedBlockPredicate(
    @JvmField val first: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    @JvmField val second: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    @JvmField val selector: Int
) : (Any?) -> Any? {
    override fun invoke(block: Any?): Any? {
        // The cast runs before the selector is read, so an argument that is not a PlacedBlock
        // throws for either selector.
        val placedBlock = block as PlacedBlock
        return when (selector) {
            0 -> GameState.applyCosmicShiftCompression2Check(first, second, placedBlock)
            else -> GameState.matchesCompressedBlock(first, second, placedBlock)
        }
    }
}
