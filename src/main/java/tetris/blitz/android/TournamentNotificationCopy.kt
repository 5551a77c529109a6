package tetris.blitz.android

/**
 * Title and body text of a tournament notification.
 */
internal data class TournamentNotificationCopy(val title: String, val body: String)
