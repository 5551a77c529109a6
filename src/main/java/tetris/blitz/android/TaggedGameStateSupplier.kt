package tetris.blitz.android

import skip.lib.Set

// Zero-argument action on a GameState with a captured source and four bounds; [kind] picks the source type.
internal class TaggedGameStateSupplier(
    val state: GameState,
    val source: Any?,
    val originX: Int,
    val originY: Int,
    val extentX: Int,
    val extentY: Int,
    val kind: Int
) : () -> Any? {

    /**
     * The Set<Int> cast checks only that source is a Set; the element type is erased and
     * mismatches surface later.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kind 0 needs the range type and 1 a Set; any other kind casts source as the reference
        // type.
        return when (kind) {
            0 -> GameState.regionTaskForRange(state, source as IntRange, originX, originY, extentX, extentY)
            1 -> GameState.regionTaskForSet(state, source as Set<Int>, originX, originY, extentX, extentY)
            else -> GameState.regionTaskForRef(state, source as kotlin.jvm.internal.Ref.ObjectRef<Any?>, originX, originY, extentX, extentY)
        }
    }
}
