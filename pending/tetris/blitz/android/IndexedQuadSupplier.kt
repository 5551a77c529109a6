/*
 * Holds four captured values and a selector. invoke passes the four values, in order, to one of
 * seven static helpers and returns that helper's result. Argument positions differ by branch:
 * selectors 0, 5 and 6 put the owning view second, while selectors 1 to 4 put the GameState first.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.CGSize
import skip.lib.Set

/** Supplier over four captured values that forwards to the builder chosen by [selector]. */
class IndexedQuadSupplier(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val selector: Int
) : () -> Any? {
    /**
     * Several casts name generic types such as Ref.ObjectRef<Any?> and Set<*>, and only their raw
     * class is checked at runtime, so a holder with unexpected contents passes the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (selector) {
        0 -> BattleResultPreviewAlert.rankedResultPanel2(
            first as BattleRankTransition,
            second as BattleResultPreviewAlert,
            third as BattleRankedParticipantSettlement,
            fourth as BattleRankedDetails
        )
        // Selectors 1 to 3 pass mutable Ref.ObjectRef holders, so the helper can replace what they
        // hold, and any other code sharing the same holder sees the change after invoke.
        1 -> GameState.magnetPowerupActivationHandler(
            first as GameState,
            second as UUID,
            third as kotlin.jvm.internal.Ref.ObjectRef<Any?>,
            fourth as Set<*>
        )
        2 -> GameState.startSmartPlacementAnimation(
            first as GameState,
            second as PiecePlacementAnimation,
            third as kotlin.jvm.internal.Ref.ObjectRef<Any?>,
            fourth as GameState.SmartPlacement
        )
        3 -> GameState.performClearCycleStep(
            first as GameState,
            second as kotlin.jvm.internal.x,
            third as kotlin.jvm.internal.Ref.ObjectRef<Any?>,
            fourth as kotlin.jvm.internal.Ref.ObjectRef<Any?>
        )
        4 -> GameState.activateLazersPowerupWith(
            first as GameState,
            second as Date,
            third as Array<*>,
            fourth as Set<*>
        )
        // Selector 5 casts third to a function type; at runtime only the arity is checked, not the
        // return type.
        5 -> GameView.buildSizedAction(
            first as CGSize,
            second as GameView,
            third as () -> Unit,
            fourth as String
        )
        else -> OptionsView.buildSoundtrackChoiceRow(
            first as String,
            second as OptionsView,
            third as GameMusicSlot,
            fourth as GameplaySoundtrack
        )
    }
}
