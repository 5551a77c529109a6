/*
 * Stands in for many parameterless closures by storing three captured values and an integer tag.
 * When invoked, it switches on the tag and passes those values to one of twenty-six static
 * handlers, returning that handler's result. Nothing is checked at construction; all casting
 * happens in invoke, so a value of the wrong type for its tag is only detected when the action
 * runs. The slot a given type occupies varies by tag: a GameState or view is usually first, but a
 * String, Date, CGSize or array may lead instead.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.URL
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.CGRect
import skip.lib.CGSize
import skip.lib.Tuple2
import skip.ui.Binding
import skip.ui.Color
import skip.ui.GeometryProxy

// Zero-argument action with three captured values; [kind] picks the handler they are forwarded to.
class TaggedDispatchSupplier(
    val receiver: Any?,
    val argument: Any?,
    val context: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * The suppression covers generic casts such as Binding<Int>, Array<*> and
     * Function1<PlacedBlock, Unit>, whose type arguments are erased at runtime and so cannot be
     * verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Every tag above 24 or below 0 runs the else branch.
        return when (this.kind) {
            0 -> BattlesPlaceholderView.showBattleResult(this.receiver as BattlePlaceholderOpponent, this.argument as GameCenterBattleResultSummary, context as BattlesPlaceholderView)
            1 -> BonusBlitz2013Controls.onToneButtonTap(this.receiver as OriginalBlitzStandardButtonTone, this.argument as String, context as BonusBlitz2013Controls)
            2 -> BundledCreditsRow.onSourceVideoTap(this.receiver as BundledMusicSourceVideo, this.argument as BundledCreditsRow, context as URL)
            3 -> GameStartSequenceOverlay.makeOverlayLayersView(this.receiver as GameStartSequenceOverlay, this.argument as Date, context as GeometryProxy)
            4 -> GameState.animateTwinRamsSlide(this.receiver as GameState, this.argument as Date, context as GameState.TwinRamsLayoutPlan)
            5 -> GameState.beginPendingAllClearRainIfReady(this.receiver as GameState, this.argument as UUID, context as GameState.AllClearRainPlan)
            6 -> GameState.runMinoRainPlan(this.receiver as GameState, this.argument as UUID, context as GameState.MinoRainLayoutPlan)
            7 -> GameState.runBulldozerPlan(this.receiver as GameState, this.argument as Date, context as GameState.BulldozerLayoutPlan)
            8 -> GameState.activatePendingTimeShift(this.receiver as GameState, this.argument as GameState.PendingTimeShiftActivation, context as TimeShiftPresentation)
            // Tags 9, 15 and 22 carry a Function0<Unit> as the third value, cast back from Any?
            // before it is forwarded.
            9 -> OdysseyInventorySheet.section(this.receiver as String, this.argument as Color, context as Function0<Unit>)
            10 -> OptionsView.handlingFrameSliderRowItem(this.receiver as String, this.argument as OptionsView, context as ClassicHandlingHelpTopic)
            11 -> OriginalFrenzyMeterView.meterFillContent(this.receiver as OriginalFrenzyMeterView, this.argument as Color, context as Color)
            12 -> TournamentLeaderboardFooter.footerButtonView(this.receiver as String, this.argument as TournamentLeaderboardFooter, context as OriginalBlitzStandardButtonTone)
            13 -> DailyChallengesView.createRun(this.receiver as DailyChallengesView, this.argument as DailyChallengeDifficulty, context as DailyChallengeDefinition)
            // Both references are shared mutable boxes, so values the handler stores in them are
            // seen by the code that captured them.
            14 -> GameState.commitRefValues(this.receiver as GameState, this.argument as kotlin.jvm.internal.Ref.ObjectRef<Any?>, context as kotlin.jvm.internal.Ref.ObjectRef<Any?>)
            15 -> GameState.animateStartingBoardRain(this.receiver as kotlin.jvm.internal.x, this.argument as GameState, context as Function0<Unit>)
            16 -> GameState.activateBlitzAmorPowerupHandler(this.receiver as GameState, this.argument as GameState.BlitzAmorPresentationState, context as GameState.BlitzAmorColumnSweep)
            17 -> GameState.supernovaEventScheduler(this.receiver as GameState, this.argument as UUID, context as Function1<PlacedBlock, Unit>)
            18 -> GameState.spawnPieceWithReason(this.receiver as GameState, this.argument as Tetromino, context as ClassicHandlingPieceSpawnReason)
            19 -> GameState.placementRotationSoundScheduler(this.receiver as GameState, this.argument as PiecePlacementAnimation, context as SpinKind)
            // Only the Array type is checked here; the element type stays unknown until the
            // handler reads the items.
            20 -> GameState.fireNostalgicLazers(this.receiver as GameState, this.argument as Date, context as Array<*>)
            21 -> GameView.multiplierPanelBuilder(this.receiver as String, this.argument as CGSize, context as GameView)
            22 -> GameView.sizedPanelContent(this.receiver as CGSize, this.argument as GameView, context as Function0<Unit>)
            23 -> GameView.buildEndGameFinisherOverlay(this.receiver as GameView, this.argument as CGRect, context as GeometryProxy)
            // Only the Binding type is verified here, not that it holds an Int, so a mismatched
            // binding surfaces later when its value is read.
            24 -> OptionsView.handlingBufferRowItem(this.receiver as String, this.argument as OptionsView, context as Binding<Int>)
            else -> TappableGhostPiece.onGhostPieceTap(this.receiver as Array<*>, this.argument as TappableGhostPiece, context as Tuple2<*, *>)
        }
    }
}
