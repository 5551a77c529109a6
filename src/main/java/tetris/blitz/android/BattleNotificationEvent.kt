/*
 * Describes a notification update for one battle: its ID, the update kind and an optional opponent
 * name, compared by value across all three fields.
 */
package tetris.blitz.android

internal class BattleNotificationEvent constructor(
    internal val battleID: String,
    internal val kind: BattleNotificationUpdateKind,
    internal val opponentName: String? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (other !is BattleNotificationEvent) {
            return false
        }
        return battleID == other.battleID && kind == other.kind && opponentName == other.opponentName
    }
}
