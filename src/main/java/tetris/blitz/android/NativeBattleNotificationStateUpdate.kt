/*
 * Bundles a notification state with a list of notification events.
 */
package tetris.blitz.android

data class NativeBattleNotificationStateUpdate(
    val state: NativeBattleNotificationState,
    val events: List<NativeBattleNotificationEvent>,
)
