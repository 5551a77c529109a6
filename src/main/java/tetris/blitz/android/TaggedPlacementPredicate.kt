/*
 * Adapts five GameState checks to a one-argument function that shares a mutable reference and the
 * game state. The tag chooses the check and decides whether p1 is cast to PlacedBlock, Int? or
 * Tetromino.
 */
package tetris.blitz.android

// One-argument predicate over a GameState and a captured reference; [kind] picks the check.
internal class TaggedPlacementPredicate(
    val context: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val state: GameState,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Any tag other than 0 to 3, including negatives, runs the spawn-based search in the else
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> GameState.makeColorShatterTargetsCheck(context, state, p1 as PlacedBlock)
            1 -> GameState.isMagnetDeformedPowerupBlock(context, state, p1 as PlacedBlock)
            2 -> GameState.isIndexEligible(context, state, p1 as Int?)
            3 -> GameState.findAllReachablePositions(context, state, p1 as Tetromino)
            else -> GameState.findAllReachablePositionsFromSpawn(context, state, p1 as Tetromino)
        }
    }
}
