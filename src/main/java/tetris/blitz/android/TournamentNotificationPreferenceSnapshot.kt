/*
 * Captures the three per-kind tournament notification switches as one value.
 */
package tetris.blitz.android

internal data class TournamentNotificationPreferenceSnapshot(
    val createdEnabled: Boolean,
    val wentLiveEnabled: Boolean,
    val claimableEnabled: Boolean,
)
