/*
 * Names the three tones a standard button can take: orange, gray and green.
 */
package tetris.blitz.android

internal enum class OriginalBlitzStandardButtonTone {
    orange,
    gray,
    green
}
