/*
 * Lists the two icons a replay library action can show.
 */
package tetris.blitz.android

internal enum class ReplayLibraryActionIcon {
    play,
    forward;
}
