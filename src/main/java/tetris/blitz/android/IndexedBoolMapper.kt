/*
 * A function over one index that runs one of two GameState helpers. The public constructor a
 * caller picks fixes the selector, so the selector is never passed directly.
 */
package tetris.blitz.android

/** Predicate over an index that forwards to the [GameState] check chosen by the constructor used. */
internal class IndexedBoolMapper private constructor(
    @JvmField val selector: Int,
    @JvmField val first: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    @JvmField val firstInt: Int,
    @JvmField val secondInt: Int,
    @JvmField val last: Any?
) : (Any?) -> Any? {
    /**
     * Builds selector 0; last is stored as Any? and cast back to Ref.ObjectRef inside invoke.
     */
    constructor(first: kotlin.jvm.internal.Ref.ObjectRef<Any?>, firstInt: Int, secondInt: Int, last: kotlin.jvm.internal.Ref.ObjectRef<Any?>) :
        this(0, first, firstInt, secondInt, last)

    /**
     * Builds selector 1 by putting the holder in first and the GameState in last. The two
     * parameters swap places, so both shapes fit the same fields.
     */
    constructor(first: GameState, firstInt: Int, secondInt: Int, last: kotlin.jvm.internal.Ref.ObjectRef<Any?>) :
        this(1, last, firstInt, secondInt, first)

    /**
     * Both branches cast p1 to Int?, so a null index is passed on to the helper rather than
     * rejected here.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> GameState.applyGravityAndCheckChainStep(
            first,
            firstInt,
            secondInt,
            last as kotlin.jvm.internal.Ref.ObjectRef<Any?>,
            p1 as Int?
        )
        else -> GameState.matchesUnsettledBlockAt(
            last as GameState,
            firstInt,
            secondInt,
            first,
            p1 as Int?
        )
    }
}
