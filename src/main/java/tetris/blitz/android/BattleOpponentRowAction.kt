/*
 * Drives the action button on a Battle opponent row: wait is the only disabled case, and the
 * enabled state picks the tone, green for play and battleResults and gray for wait.
 */
package tetris.blitz.android

internal enum class BattleOpponentRowAction {
    play,

    wait,

    battleResults;

    internal val isEnabled: Boolean
        get() = when (this) {
        BattleOpponentRowAction.play,
        BattleOpponentRowAction.battleResults -> true
        BattleOpponentRowAction.wait -> false
        }

    internal val title: kotlin.String
        get() = when (this) {
        BattleOpponentRowAction.battleResults -> "BATTLE\nRESULTS"
        BattleOpponentRowAction.play -> "PLAY"
        BattleOpponentRowAction.wait -> "WAIT"
        }

    internal val titleSize: Double
        get() = when (this) {
        // The two-line "BATTLE\nRESULTS" title gets size 17, and the one-word titles get 27.
        BattleOpponentRowAction.battleResults -> 17.0
        else -> 27.0
        }

    internal val buttonTone: OriginalBlitzStandardButtonTone
        get() = if (isEnabled) OriginalBlitzStandardButtonTone.green else OriginalBlitzStandardButtonTone.gray
}
