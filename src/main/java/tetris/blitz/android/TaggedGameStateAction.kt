package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array

// Zero-argument action on a GameState with two captured values and a count; [kind] picks the step.
internal class TaggedGameStateAction(
    val state: GameState,
    val subject: Any?,
    val detail: Any?,
    val count: Int,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Kind 0 expects a PowerupType and an Array; any other kind expects a Date and the
        // reference. count passes through unchanged.
        return when (this.kind) {
            0 -> GameState.activateGeminiDeltaPowerupStep(state, subject as PowerupType, detail as Array<*>, count)
            else -> GameState.advanceTimedSequence(state, subject as Date, detail as kotlin.jvm.internal.Ref.ObjectRef<Any?>, count)
        }
    }
}
