/*
 * Records which of a block's four sides, top, bottom, left and right, have a neighbor, as a
 * mutable value type. Each setter wraps its write in willmutate and didmutate calls for the
 * MutableStruct machinery. scopy returns a new instance carrying the same four flags.
 */
package tetris.blitz.android

import skip.lib.MutableStruct

class BlockNeighborInfo: MutableStruct {
    internal var hasTop: Boolean
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var hasBottom: Boolean
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var hasLeft: Boolean
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var hasRight: Boolean
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * With every flag at its default of false, the block has no neighbors on any side.
     */
    constructor(hasTop: Boolean = false, hasBottom: Boolean = false, hasLeft: Boolean = false, hasRight: Boolean = false) {
        this.hasTop = hasTop
        this.hasBottom = hasBottom
        this.hasLeft = hasLeft
        this.hasRight = hasRight
    }

    /**
     * These two MutableStruct fields start as null and zero.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    override fun scopy(): MutableStruct = BlockNeighborInfo(hasTop, hasBottom, hasLeft, hasRight)

    /**
     * Two instances are equal exactly when all four flags match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BlockNeighborInfo) return false
        return this.hasTop == other.hasTop && this.hasBottom == other.hasBottom && this.hasLeft == other.hasLeft && this.hasRight == other.hasRight
    }
}
