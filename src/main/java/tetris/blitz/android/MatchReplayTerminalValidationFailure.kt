/*
 * Names the two terminal validation failures, scoreAndLines and checksum.
 */
package tetris.blitz.android

internal enum class MatchReplayTerminalValidationFailure {
    scoreAndLines,
    checksum
}
