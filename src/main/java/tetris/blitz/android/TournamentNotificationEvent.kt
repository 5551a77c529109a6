/*
 * One tournament notification to post: its kind, target record and optional name.
 */
package tetris.blitz.android

internal data class TournamentNotificationEvent(
    val kind: TournamentNotificationKind,
    val recordID: String,
    val name: String? = null,
)
