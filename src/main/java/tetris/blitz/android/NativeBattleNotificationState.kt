/*
 * Holds a seeded-updates flag and a list of battle records, and the defaults give an empty state.
 */
package tetris.blitz.android

data class NativeBattleNotificationState(
    val hasSeededBattleUpdates: Boolean = false,
    val records: List<NativeBattleNotificationStateRecord> = emptyList(),
)
