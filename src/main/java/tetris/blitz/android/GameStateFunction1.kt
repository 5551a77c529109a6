/*
 * Wraps one of thirty game state callbacks as a Kotlin one-argument function, each paired with the
 * same captured box. The index fixed at construction picks the callback. invoke casts its argument
 * to that callback's parameter type, forwards it with the box and returns the result unchanged as
 * Any?.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Hasher
import skip.lib.Tuple2

// Dispatches to one of the game state callbacks that share a captured reference, chosen by index.
class GameStateFunction1(val context: kotlin.jvm.internal.Ref.ObjectRef<Any?>, val index: Int) : (Any?) -> Any? {
    /**
     * The box itself is passed, not its element, so anything a callback stores in it is seen by
     * later calls and by every other holder of that box.
     */
    override fun invoke(p1: Any?): Any? {
        val value = p1
        // The cast runs only inside the chosen branch, so a value of the wrong type, or null,
        // throws before the callback runs; for example, index 7 with 42 calls
        // GameState.intLambda1(context, 42).
        return when (index) {
            0 -> GameState.arrayLambda0(context, value as Array<*>)
            1 -> GameState.intLambda0(context, value as Int)
            2 -> GameState.arrayLambda1(context, value as Array<*>)
            3 -> GameState.dictionaryLambda0(context, value as Dictionary<*, *>)
            4 -> GameState.dictionaryLambda1(context, value as Dictionary<*, *>)
            5 -> GameState.dictionaryLambda2(context, value as Dictionary<*, *>)
            6 -> GameState.dictionaryLambda3(context, value as Dictionary<*, *>)
            7 -> GameState.intLambda1(context, value as Int)
            8 -> GameState.tupleLambda0(context, value as Tuple2<*, *>)
            9 -> GameState.tupleLambda1(context, value as Tuple2<*, *>)
            10 -> GameState.placementCellLambda(context, value as GameState.PlacementCell)
            11 -> GameState.intLambda2(context, value as Int)
            12 -> GameState.intLambda3(context, value as Int)
            13 -> GameState.placedBlockLambda0(context, value as PlacedBlock)
            14 -> GameState.arrayLambda2(context, value as Array<*>)
            15 -> GameState.placedBlockLambda1(context, value as PlacedBlock)
            16 -> GameState.dictionaryLambda4(context, value as Dictionary<*, *>)
            17 -> GameState.intLambda4(context, value as Int)
            18 -> GameState.dictionaryLambda5(context, value as Dictionary<*, *>)
            19 -> GameState.dictionaryLambda6(context, value as Dictionary<*, *>)
            20 -> GameState.dictionaryLambda7(context, value as Dictionary<*, *>)
            21 -> GameState.arrayLambda3(context, value as Array<*>)
            22 -> GameState.coordinateLambda(context, value as MinoCellCoordinate)
            23 -> GameState.arrayLambda4(context, value as Array<*>)
            24 -> GameState.placedBlockLambda2(context, value as PlacedBlock)
            25 -> GameState.placedBlockLambda3(context, value as PlacedBlock)
            26 -> GameState.intLambda5(context, value as Int)
            27 -> GameState.intLambda6(context, value as Int)
            // Index 28 goes to the nested PieceState type instead of GameState, and every index
            // outside 0 to 28, negatives included, falls to the GameView branch below.
            28 -> GameState.PieceState.hasherLambda(context, value as Hasher)
            else -> GameView.powerupLambda(context, value as PowerupType)
        }
    }
}
