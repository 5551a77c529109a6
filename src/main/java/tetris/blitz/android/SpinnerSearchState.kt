/*
 * Search node holding a piece's position, rotation, move flags, removed and removalOrder arrays,
 * path length and serial, all fixed. targetLinePotential is the only mutable field. As a
 * MutableStruct, writes to that field are wrapped in willmutate and didmutate, and scopy builds a
 * separate state with the same values.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.sref

internal class SpinnerSearchState(internal val x: Int, internal val y: Int, internal val rotation: Int, internal val lastMoveWasRotation: Boolean, internal val usedFifthRotationTest: Boolean, removed: Array<Int>, removalOrder: Array<Int>, internal val pathLength: Int, internal val serial: Int, targetLinePotential: Int = 0) : MutableStruct {
    internal val removed: Array<Int> = removed.sref()
    internal val removalOrder: Array<Int> = removalOrder.sref()

    @Suppress("MUTATING_WHEN_PARAMETER")
    internal var targetLinePotential: Int = targetLinePotential
        get() = field
        set(newValue) {
            willmutate()
            try {
                field = newValue
            } finally {
                didmutate()
            }
        }

    /**
     * Sends the constructor value through the setter, so the mutation hooks run once during
     * construction, before supdate is initialised.
     */
    init {
        this.targetLinePotential = targetLinePotential
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    /**
     * Copies the current targetLinePotential, not the value first passed to the constructor.
     */
    override fun scopy(): MutableStruct = SpinnerSearchState(x, y, rotation, lastMoveWasRotation, usedFifthRotationTest, removed, removalOrder, pathLength, serial, targetLinePotential)

    override fun didmutate() {
        super<MutableStruct>.didmutate()

    }

    override fun willmutate() {
        super<MutableStruct>.willmutate()

    }
}
