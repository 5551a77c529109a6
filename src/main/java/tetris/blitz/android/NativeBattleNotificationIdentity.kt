/*
 * Groups an account player ID, save slot and display name as one value.
 */
package tetris.blitz.android

data class NativeBattleNotificationIdentity(
    val accountPlayerID: String,
    val saveSlot: Int,
    val displayName: String,
)
