/*
 * Immutable title and body text pair with data-class value equality.
 */
package tetris.blitz.android

internal data class BattleNotificationCopy (
    val title: String,
    val body: String
)
