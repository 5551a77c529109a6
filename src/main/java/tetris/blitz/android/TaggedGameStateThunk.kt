package tetris.blitz.android

import skip.foundation.UUID

// Zero-argument action on a GameState with a captured id and reference; [kind] picks the step.
internal class TaggedGameStateThunk(
    val state: GameState,
    val uuid: UUID,
    val context: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Only kind 0 runs the freeze step; every other value begins the frenzy row refill with
        // the same captured values.
        return when (this.kind) {
            0 -> GameState.activateFreezePowerupStep(state, uuid, context)
            else -> GameState.beginFrenzyRowRefill(state, uuid, context)
        }
    }
}
