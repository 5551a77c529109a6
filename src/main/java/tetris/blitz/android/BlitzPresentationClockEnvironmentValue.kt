/*
 * Carries an optional presentation clock snapshot, which stays null when none is supplied.
 */
package tetris.blitz.android

internal class BlitzPresentationClockEnvironmentValue(
    internal val snapshot: MatchReplayPresentationClockSnapshot? = null,
)
