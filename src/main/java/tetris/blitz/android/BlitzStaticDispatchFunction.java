/*
 * Turns thirty static helpers into a single one-argument function class. The only state is the
 * case number: invoke casts its argument to the type that case expects and returns the helper's
 * result unchanged. Because nothing else is captured, two instances with the same case number
 * behave identically. The cast targets range from Integer and String to game enums and Data, so
 * passing a value of the wrong type fails at the cast with ClassCastException.
 */
package tetris.blitz.android;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import skip.foundation.Data;
import skip.lib.Tuple2;
import skip.ui.ScenePhase;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class BlitzStaticDispatchFunction implements Function1 {

    /**
     * Takes only the case number. No range check is made, so a value outside 0 to 28 silently
     * selects the default branch.
     */
    public BlitzStaticDispatchFunction(int i) {
        super();
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mapping example: new BlitzStaticDispatchFunction(21) applied to a
        // DailyChallengeDifficulty calls DailyChallengesView.difficultyKey with it. The same
        // argument under case 20 would throw, because case 20 casts to
        // DailyChallengePowerupReward.
        switch (this.caseIndex) {
            case 0:
                return BlitzSpinManager.countsAsUnclaimed((BlitzSpinCell) obj);
            case 1:
                return BlitzSpinManager.discardSlot((Integer) obj);
            case 2:
                return BlitzSpinManager.Companion.nonNegative((Integer) obj);
            case 3:
                return BoardCanvasView.flashPositionKey((Tuple2) obj);
            case 4:
                return ClassicHandlingEngine.toRotationAction((ClassicHandlingRotation) obj);
            case 5:
                return ClassicHardDropTrailView.trailItem((Integer) obj);
            case 6:
                // Case 6 is the only branch that takes an Android Context rather than a game or
                // Foundation value.
                return ComposableSingletons$MenuTransitionOverlayKt.createTransitionProgressView((Context) obj);
            case 7:
                return ConnectedBlockView.imageView((String) obj);
            case 8:
                return ConnectedBlockView.overlayView((String) obj);
            case 9:
                return ConsumableManager.rawValueOf((PowerupType) obj);
            case 10:
                return ContentView.onScenePhaseChange((ScenePhase) obj);
            case 11:
                return CrossPlatformBattleIdentitySnapshot.fromData((Data) obj);
            case 12:
                return CrossPlatformBattleIdentitySnapshot.Companion.copyString((String) obj);
            case 13:
                return CrossPlatformBattleRoundSnapshot.parsePowerupType((String) obj);
            case 14:
                return CrossPlatformBattleRoundSnapshot.parseActivatedPowerupType((String) obj);
            case 15:
                return CrossPlatformBattleRoundSnapshot.powerupToRawValue((PowerupType) obj);
            case 16:
                return CrossPlatformBattleRoundSnapshot.activatedPowerupToRawValue((PowerupType) obj);
            case 17:
                return CurrentPieceBlocksView.blockContent((Integer) obj);
            case 18:
                return CurrentPieceBlocksView.blockKey((Integer) obj);
            case 19:
                return DailyChallengeManager.isNotLastHurrah((FinisherType) obj);
            case 20:
                return DailyChallengeResultView.powerupIconBuilder((DailyChallengePowerupReward) obj);
            case 21:
                return DailyChallengesView.difficultyKey((DailyChallengeDifficulty) obj);
            case 22:
                return FallingAnimationBlocksView.blockKey((Tuple2) obj);
            case 23:
                return FinisherPageIndicator.pageDot((Integer) obj);
            case 24:
                return FinisherType.isSelectableOriginalBlitzCase((FinisherType) obj);
            case 25:
                return FinisherType.isSelectableCustomCase((FinisherType) obj);
            case 26:
                return FinisherType.isSelectableNewCase((FinisherType) obj);
            case 27:
                return GameCenterTurnBasedBattleSummary.isRankedBattleSupported((BattleRankedDetails) obj);
            case 28:
                return GameOverView.isPlaying((BlitzAudioPlayer) obj);
            // Reached by 29 and by every other unlisted value, negatives included.
            default:
                return GameOverView.powerupSequenceKey((PowerupType) obj);
        }
    }

    /**
     * The only field, so instances carry no captured values.
     */
    public final int caseIndex;
}
