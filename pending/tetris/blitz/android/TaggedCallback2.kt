/*
 * Packs a two-argument function object that, on each call, switches on an integer tag and forwards
 * a receiver and both arguments to one of fourteen static handlers. One class can therefore stand
 * in for many different two-parameter lambdas. The creator supplies the receiver and the tag.
 * invoke casts the receiver and the arguments back to the types the chosen handler expects and
 * returns that handler's result unchanged.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CGSize
import skip.ui.EdgeInsets
import skip.ui.ScenePhase
import skip.ui.View

// Two-argument callback whose target is chosen by [kind]; [receiver] is cast back per case.
class TaggedCallback2(
    val receiver: Any?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    /**
     * Every tag outside 0 through 12, negatives included, reaches the else branch, so a wrong tag
     * fails in that branch's casts. Nullable casts such as Boolean? and Int? let a null argument
     * through, but non-null casts such as CGSize or ScenePhase throw on null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.kind) {
            0 -> ClassicKeyCaptureView.onCaptureFocusChanged(this.receiver as ClassicKeyCaptureView, p1 as Boolean?, p2 as Boolean?)
            1 -> OriginalBlitzMenuScaleModifier.scaledContent(this.receiver as View, p1 as CGSize, p2 as EdgeInsets)
            2 -> SpinnerTargetSearch.compareTargets(this.receiver as SpinnerTargetSearch, p1 as SpinnerTarget, p2 as SpinnerTarget)
            3 -> TournamentLeaderboardAggregator.Companion.compareStandings(this.receiver as HostedTournament, p1 as TournamentLeaderboardAggregator.PlayerStanding, p2 as TournamentLeaderboardAggregator.PlayerStanding)
            4 -> BlitzSizeReader.onSizeChanged(this.receiver as BlitzSizeReader, p1 as Double?, p2 as Double?)
            5 -> BlitzTopBar.handleGoldBalanceChangeAction(this.receiver as BlitzTopBar, p1 as Int?, p2 as Int?)
            6 -> `ComposableSingletons$MainKt`.composePresentationRoot(this.receiver as androidx.compose.runtime.saveable.c, p1 as androidx.compose.runtime.m, p2 as Int?)
            7 -> DailyChallengesView.resolveAttempt(this.receiver as DailyChallengesView, p1 as DailyChallengeRun, p2 as Boolean?)
            8 -> {
                val array = this.receiver as Array<*>
                // Case 8 casts the captured array first but passes it last, so the handler's
                // parameter order differs from the field order.
                GameState.compareIndices(p1 as Int?, p2 as Int?, array)
            }
            // Ref.ObjectRef is a shared mutable box, so whatever the handler stores in it stays
            // visible to the code that built this callback.
            9 -> GameState.shiftNormalBlocksDownAfterLineClear(this.receiver as kotlin.jvm.internal.Ref.ObjectRef<Any?>, p1 as Int?, p2 as Int?)
            10 -> OdysseyRunView.onScenePhaseChanged(this.receiver as OdysseyRunView, p1 as ScenePhase, p2 as ScenePhase)
            11 -> OptionsView.onControlSchemeChanged(this.receiver as OptionsView, p1 as ControlScheme, p2 as ControlScheme)
            12 -> PlacementGlideView.onGlideFlagChanged(this.receiver as PlacementGlideView, p1 as Boolean?, p2 as Boolean?)
            else -> PowerupSelectionView.pendingPowerupPurchaseTotal(this.receiver as PowerupSelectionView, p1 as Int?, p2 as PowerupType)
        }
    }
}
