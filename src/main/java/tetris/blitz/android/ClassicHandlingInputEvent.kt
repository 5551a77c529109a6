/*
 * Pairs one input with its phase, such as hardDrop with began, and treats two events as equal when
 * both values match.
 */
package tetris.blitz.android

class ClassicHandlingInputEvent {
    internal val input: ClassicHandlingInput
    internal val phase: ClassicHandlingInputPhase

    internal constructor(input: ClassicHandlingInput, phase: ClassicHandlingInputPhase) {
        this.input = input
        this.phase = phase
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ClassicHandlingInputEvent)
            return false
        return this.input == other.input && this.phase == other.phase
    }
}
