/*
 * Pairs a battle ID with a BattleObservedPhase to be kept in notification state.
 */
package tetris.blitz.android

data class NativeBattleNotificationStateRecord(
    val battleID: String,
    val phase: BattleObservedPhase,
)
