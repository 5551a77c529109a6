/*
 * Holds one captured target and a kind so a single one-argument function class can back thirty
 * unrelated callbacks across alerts, overlays, daily challenges, stores and game state. On each
 * call kind picks a static method, and both the stored target and the incoming argument are cast
 * to the types that method needs. Targets, arguments and results all pass as Object, so any
 * mismatch between kind and the supplied values shows up only as a ClassCastException when invoke
 * runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Data;
import skip.foundation.Date;
import skip.lib.Array;

public final class ObjectArgDispatcher implements Function1 {
    public final int kind;
    /**
     * Its class depends on kind: a BattleRankInfoBlitzAlert for 0, a BattleRank for 3, a
     * DailyChallengeSetRecord for 18 and so on, as the casts below show.
     */
    public final Object target;

    public ObjectArgDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        int k = this.kind;
        Object t = this.target;
        // Kinds 0 to 28 have cases and any other value uses the final call. Example: kind 10 with
        // an overlay target makes invoke(date) call CascadistSweepOverlay.timelineContent(overlay,
        // date).
        switch (k) {
            // Here the argument goes first and the target second; most other kinds pass the target
            // first.
            case 0: return BattleRankInfoBlitzAlert.rankRow((BattleRank)p1, (BattleRankInfoBlitzAlert)t);
            case 1: return BattleRankShieldView.shieldContent((BattleRankShieldView)t, (BlitzSizeProxy)p1);
            case 2: return BattleRankedLeaderboardPanel.dividedRowView((BattleRankedLeaderboardPanel)t, (BattleRankedLeaderboardRow)p1);
            // Both values are ranks, so the result compares the captured rank with each rank
            // passed in.
            case 3: return BattleRankedRules.Companion.compareRanks((BattleRank)t, (BattleRank)p1);
            case 4: return BattleRewardDeliveryStore.isTransactionForReceipt((CrossPlatformBattleRewardReceipt)t, (BattleRewardDeliveryTransaction)p1);
            case 5: return BattleTauntBlitzAlert.tauntRow((BattleTauntBlitzAlert)t, (BattleTaunt)p1);
            case 6: return BlitzAlert.alertContent((BlitzAlert)t, (BlitzSizeProxy)p1);
            // Kinds 7, 10, 12, 19, 20 and 21 call timelineContent, and kind 13 calls
            // timelineBuilder; each takes a Date argument, so the same stored overlay is redrawn
            // for whatever time the caller supplies.
            case 7: return BlitzAmorOverlay.timelineContent((BlitzAmorOverlay)t, (Date)p1);
            case 8: return BlitzLevelProgressPill.pillContent((BlitzLevelProgressPill)t, (BlitzSizeProxy)p1);
            case 9: return BlitzMeasureLayoutKt$blitzMeasureLayout$policy$1$1.placeChild((androidx.compose.ui.layout.g1)t, (androidx.compose.ui.layout.f1)p1);
            case 10: return CascadistSweepOverlay.timelineContent((CascadistSweepOverlay)t, (Date)p1);
            case 11: return ClassicHandlingEngine.applyTapBufferedRotations((ClassicHandlingEngine)t, (Array)p1);
            case 12: return ClassicHardDropTrailView.timelineContent((ClassicHardDropTrailView)t, (Date)p1);
            case 13: return CosmicShiftOverlay.timelineBuilder((CosmicShiftOverlay)t, (Date)p1);
            case 14: return DailyChallengeCatalog.Companion.matchesChallengeId((DailyChallengeID)t, (DailyChallengeDefinition)p1);
            // Kinds 14 to 18 use daily-challenge targets and arguments; kind 15 expects a boxed
            // Integer argument.
            case 15: return DailyChallengeGameSession.isInUpperHalf((DailyChallengePieceEvent)t, (Integer)p1);
            case 16: return DailyChallengeManager.updateCurrentSet((DailyChallengeManager)t, (DailyChallengeSetRecord)p1);
            case 17: return DailyChallengeManager.matchesRun((DailyChallengeRun)t, (DailyChallengeSlotRecord)p1);
            case 18: return DailyChallengeSetRecord.assignSlots((DailyChallengeSetRecord)t, (Array)p1);
            case 19: return DragonTrailOverlay.timelineContent((DragonTrailOverlay)t, (Date)p1);
            case 20: return FrenzyFreakFlashOverlay.timelineContent((FrenzyFreakFlashOverlay)t, (Date)p1);
            case 21: return FrenzySpiralBoardBackground.timelineContent((FrenzySpiralBoardBackground)t, (Date)p1);
            case 22: return GameCenterBattleLaunchContext.applyOpponentPhotoPNGData((GameCenterBattleLaunchContext)t, (Data)p1);
            case 23: return GameState.isGeminiDeltaSweepTarget((GameState.GeminiDeltaSweepCell)t, (PlacedBlock)p1);
            // The target must be a boxed Integer here; a Long or other number stored as target
            // fails the cast.
            case 24: return GameState.matchesAnchorIndex((Integer)t, (GameState.JubileeFlairPlacementAnchor)p1);
            case 25: return GameState.activateMinoVortexPowerup2((GameState.MinoVortexFlyingMino)t, (GameState.MinoVortexFlyingMino)p1);
            // Kinds 25, 27 and 28 cast target and argument to the same class, pairing one stored
            // value with each value passed in.
            case 26: return GameState.placementMatchesPiece((GameState.PieceState)t, (GameState.SmartPlacement)p1);
            case 27: return GameState.triggerScorePopup((ScorePopup)t, (ScorePopup)p1);
            case 28: return GameState.triggerStarfallCollision3((GameState.StarfallCollisionPresentation)t, (GameState.StarfallCollisionPresentation)p1);
        }
        // Kind 29 and every unmatched value end here with a MinoCellCoordinate target and a
        // PlacedBlock argument.
        return GameState.applyFrenzyFreakLightningStrike2((MinoCellCoordinate)t, (PlacedBlock)p1);
    }
}
