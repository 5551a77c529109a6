/*
 * Pairs an item identifier with a numeric uid and a weight; two instances are equal only when all
 * three fields match.
 */
package tetris.blitz.android

internal class BattleMysteryBoxWeightedItem constructor(
    internal val uid: Int,
    internal val itemID: String,
    internal val weight: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (other !is BattleMysteryBoxWeightedItem) {
            return false
        }
        return uid == other.uid && itemID == other.itemID && weight == other.weight
    }
}
