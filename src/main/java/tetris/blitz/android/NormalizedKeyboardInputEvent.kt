/*
 * Pairs a keyboard input string with a handling phase, so two events are equal only when both
 * fields match.
 */
package tetris.blitz.android

internal class NormalizedKeyboardInputEvent(
    internal val input: String,
    internal val phase: ClassicHandlingInputPhase,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is NormalizedKeyboardInputEvent) return false
        return input == other.input && phase == other.phase
    }

    /**
     * Combines both field hashes with multiplier 31, so events that are equal also hash alike.
     */
    override fun hashCode(): Int = 31 * input.hashCode() + phase.hashCode()
}
