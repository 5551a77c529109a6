/*
 * Tournament events that can post notifications, each gated by its own user switch.
 */
package tetris.blitz.android

internal enum class TournamentNotificationKind {
    CREATED,
    WENT_LIVE,
    CLAIMABLE,
}
