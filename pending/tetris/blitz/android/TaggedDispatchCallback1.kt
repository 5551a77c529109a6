/*
 * Acts as a one-argument function object that holds two captured values and an integer tag. Each
 * call switches on the tag and hands both captured values, plus the incoming argument, to one of
 * thirty static handlers. The receiver's role changes from case to case: it is sometimes a view,
 * sometimes a String, Set, Date, UUID or array. The creator must therefore pair each tag with
 * values of exactly the types its branch casts to. Whatever the chosen handler returns is passed
 * back unchanged.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.Timer
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.Set
import skip.lib.Tuple2
import skip.lib.Tuple3
import skip.ui.GeometryProxy

// One-argument callback with two captured values; [kind] picks the handler they are forwarded to.
class TaggedDispatchCallback1(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : (Any?) -> Any? {

    /**
     * Tags above 28 or below 0 all run the else branch. Nullable casts such as Int? accept a null
     * p1, while non-null casts such as HelpWikiEntry or PlacedBlock throw when p1 is null.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> BattlesPlaceholderView.onTauntAction(this.receiver as BattlesPlaceholderView, this.argument as BattlePlaceholderOpponent, p1 as BattleTaunt)
            1 -> GameStartSequenceOverlay.makeOverlayGeometryView(this.receiver as GameStartSequenceOverlay, this.argument as Date, p1 as GeometryProxy)
            // Here the receiver is a String and the view is the second captured value, the reverse
            // of the view-first layout in most other cases.
            2 -> HelpWikiView.matchesSearch(this.receiver as String, this.argument as HelpWikiView, p1 as HelpWikiEntry)
            3 -> SaveFilesView.makeSlotColumnBuilder(this.receiver as SaveFilesView, this.argument as Array<*>, p1 as Int?)
            4 -> TetrisBlitzNativeBoardView.matchesPlacementCell(this.receiver as Tetromino, this.argument as GameState.SmartPlacement, p1 as TetrisBlitzNativeBoardView.NativeCell)
            5 -> TournamentsPlaceholderView.isAcceptedTournamentVisible(this.receiver as TournamentsPlaceholderView, this.argument as Set<*>, p1 as HostedTournament)
            6 -> AchievementManager.isIncompleteFor(this.receiver as AchievementMetric, this.argument as AchievementManager, p1 as AchievementDefinition)
            // The second captured value is a Ref.ObjectRef, a shared mutable box, so anything the
            // handler writes into it is seen by whoever created this callback.
            7 -> AchievementProgressSnapshot.claimNewId(this.receiver as Set<*>, this.argument as kotlin.jvm.internal.Ref.ObjectRef<Any?>, p1 as Int?)
            8 -> BattleRankShieldView.rankPipView(this.receiver as BattleRankShieldView, this.argument as BlitzSizeProxy, p1 as Int?)
            9 -> BlitzSpinView.outcomeBodyBuilder(this.receiver as BlitzSpinOutcome, this.argument as BlitzSpinView, p1 as Date)
            10 -> CurrentPieceBlocksView.currentBlockContent(this.receiver as Array<*>, this.argument as CurrentPieceBlocksView, p1 as Int?)
            11 -> DailyChallengeCatalog.Companion.matchesDifficultyAndScheme(this.receiver as DailyChallengeDifficulty, this.argument as ControlScheme, p1 as DailyChallengeDefinition)
            // Both captured values are cast to Int?, so either one may be null when it reaches the
            // handler.
            12 -> GameState.popPopcornForTesting(this.receiver as Int?, this.argument as Int?, p1 as PlacedBlock)
            13 -> GameState.makeColorShatterTargetsNameCheck(this.receiver as String, this.argument as Set<*>, p1 as String)
            14 -> GameState.triggerFlashAnimationStep(this.receiver as GameState, this.argument as Date, p1 as Timer)
            15 -> GameState.isOdysseyODoublePerkApplicable(this.receiver as UUID, this.argument as Set<*>, p1 as PlacedBlock)
            16 -> GameState.connectSpinnerNeighborsFilter(this.receiver as GameState, this.argument as MinoCellCoordinate, p1 as Int?)
            17 -> GameState.finishLockedPieceResolution2(this.receiver as Array<*>, this.argument as GameState, p1 as PlacedBlock)
            18 -> GameState.isInDragonTrailBand(this.receiver as GameState.DragonTrailBand, this.argument as GameState, p1 as PlacedBlock)
            19 -> GameState.finalTuckStartIndex2(this.receiver as Array<*>, this.argument as PieceAnimationState, p1 as Int?)
            20 -> GameView.buildOriginalActionTextOverlay(this.receiver as GameView, this.argument as OriginalBlitzActionCallout, p1 as GeometryProxy)
            21 -> GameView.onHandlingPieceSpawn(this.receiver as GameState, this.argument as ClassicHandlingEngine, p1 as ClassicHandlingPieceSpawnReason)
            // The captured value is a function stored as Any? and cast back to () -> Unit; a
            // non-function value here throws on invoke, not at construction.
            22 -> GameView.handleHoldSlotTap(this.receiver as GameView, this.argument as () -> Unit, p1 as CGPoint)
            23 -> HelpWikiView.entryListStack(this.receiver as HelpWikiView, this.argument as Array<*>, p1 as Int?)
            24 -> syncSystemBarsEffect(this.receiver as androidx.activity.q, this.argument as androidx.activity.p0, p1 as androidx.compose.runtime.a0)
            25 -> MainMenuView.isTournamentActiveAt(this.receiver as Date, this.argument as MainMenuView, p1 as HostedTournament)
            26 -> MultiGhostView.ghostFrameContent(this.receiver as MultiGhostView, this.argument as Date, p1 as Tuple2<*, *>)
            27 -> PieceBlocksGroupView.groupBlockContent(this.receiver as Array<*>, this.argument as PieceBlocksGroupView, p1 as Int?)
            28 -> PlacementGlideView.glideBlockContent(this.receiver as PlacementGlideView, this.argument as Tuple3<*, *, *>, p1 as Int?)
            else -> PowerupSelectionView.isPowerupVisible(this.receiver as Set<*>, this.argument as PowerupSelectionView, p1 as PowerupType)
        }
    }
}
