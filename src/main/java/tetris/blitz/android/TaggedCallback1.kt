/*
 * Wraps three captured values and an integer tag as a one-argument function. invoke switches on
 * the tag and forwards the values, together with the incoming argument, to one of four handlers.
 * Field names fit only tag 2; the other tags store Sets, Ref.ObjectRef, CGRect, arrays or Date in
 * the same slots.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.CGRect
import skip.lib.Set
import skip.ui.GeometryProxy

// One-argument callback whose target is chosen by [kind]; the captured values are cast back per case.
class TaggedCallback1(
    val presenter: Any?,
    val geometry: Any?,
    val definition: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Fixes the tag at 2 and swaps its first two parameters into the presenter and geometry slots,
     * which case 2 later casts in that order.
     */
    internal constructor(geometry: GeometryProxy, presenter: AchievementToastPresenter, definition: AchievementDefinition) : this(presenter, geometry, definition, 2)

    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> TimeWarpRewindOverlay.rewindTimelineContent(this.presenter as TimeWarpRewindOverlay, this.geometry as GeometryProxy, this.definition as CGRect, p1 as Date)
            // The Ref.ObjectRef lets the handler update a value shared with the code that created
            // this callback.
            1 -> AchievementProgressSnapshot.collectPendingReward(this.presenter as Set<*>, this.geometry as Set<*>, this.definition as kotlin.jvm.internal.Ref.ObjectRef<Any?>, p1 as AchievementPendingReward)
            // Case 2 passes geometry before presenter, matching the handler's parameter order
            // rather than the field order.
            2 -> AchievementToastPresenter.toastTimelineContent(this.geometry as GeometryProxy, this.presenter as AchievementToastPresenter, this.definition as AchievementDefinition, p1 as Date)
            else -> GhostPieceBlocksView.ghostBlockContent(this.presenter as Array<*>, this.geometry as GhostPieceBlocksView, this.definition as Date, p1 as Int?)
        }
    }
}
