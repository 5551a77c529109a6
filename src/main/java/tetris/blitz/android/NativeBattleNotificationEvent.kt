/*
 * Carries one battle notification's kind, record ID and optional opponent name.
 */
package tetris.blitz.android

data class NativeBattleNotificationEvent(
    val kind: BattleNotificationKind,
    val recordID: String,
    val opponentName: String? = null,
)
