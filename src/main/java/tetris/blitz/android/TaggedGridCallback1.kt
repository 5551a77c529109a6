/*
 * Serves as a one-argument function for two handlers that both take a pair of grid dimensions. The
 * full constructor is private, so the tag is fixed by whichever public overload is called.
 */
package tetris.blitz.android

import skip.lib.InOut

// One-argument callback over two captured grid sizes; [kind] is fixed by the constructor used.
internal class TaggedGridCallback1 private constructor(
    val kind: Int,
    val gridRows: Int,
    val gridCols: Int,
    val sizeProxy: Any?
) : (Any?) -> Any? {

    /**
     * The BlitzSizeProxy overload selects tag 0; the overloads differ only in parameter types and
     * order.
     */
    constructor(gridRows: Int, sizeProxy: BlitzSizeProxy, gridCols: Int) : this(0, gridRows, gridCols, sizeProxy)

    constructor(sizeProxy: kotlin.jvm.internal.Ref.ObjectRef<Any?>, gridRows: Int, gridCols: Int) : this(1, gridRows, gridCols, sizeProxy)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            // InOut<Double> lets the handler write a Double back through p1 to the caller.
            0 -> BattleEmptyGrid.applyGridMetrics(this.gridRows, this.sizeProxy as BlitzSizeProxy, this.gridCols, p1 as InOut<Double>)
            else -> GameState.matchesPlacedBlockAt(this.sizeProxy as kotlin.jvm.internal.Ref.ObjectRef<Any?>, this.gridRows, this.gridCols, p1 as PlacedBlock)
        }
    }
}
