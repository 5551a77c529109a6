/*
 * Packages no-argument callbacks that apply one helper to two bound objects: selections in spin,
 * challenge, finisher and settings screens; removal of finished GameState visual effects; audio
 * playback; and frame or shape content for several views. The index, a receiver and one argument
 * are fixed at construction. invoke casts both objects to the types the chosen case needs and
 * forwards them.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.Date;
import skip.lib.Array;
import skip.ui.UnevenRoundedRectangle;

/** Several lambda bodies in one class; {@code $id} picks which one runs. */
public final class IndexedThunk implements Function0 {
    public final int $id;
    /**
     * Usually the object the helper acts on, but some cases store a different type in this slot,
     * as the branches below show.
     */
    public final Object $receiver;
    public final Object $arg0;

    /**
     * No check ties the index to the object types, so a mismatched pair fails with
     * ClassCastException only when invoke runs.
     */
    public IndexedThunk(int index, Object self, Object arg0) {
        this.$id = index;
        this.$receiver = self;
        this.$arg0 = arg0;
    }

    @Override
    public final Object invoke() {
        switch($id) {
            case 0: return BlitzSpinView.selectSpinPack((BlitzSpinView) this.$receiver, (BlitzSpinPack) this.$arg0);
            // The receiver slot holds a button tone and the argument a String; no BlitzSpinView is
            // involved despite the class name.
            case 1: return BlitzSpinView.makeStandardButton((OriginalBlitzStandardButtonTone) this.$receiver, (String) this.$arg0);
            // The Array comes first and the view second, the opposite of most cases.
            case 2: return CurrentPieceBlocksView.blocksContent((Array) this.$receiver, (CurrentPieceBlocksView) this.$arg0);
            // The view is read from the receiver slot, but the helper wants the size proxy first
            // and the view second.
            case 3: {
                DailyChallengesView view = (DailyChallengesView) this.$receiver;
                return DailyChallengesView.sizedContent((BlitzSizeProxy) this.$arg0, view);
            }
            case 4: return DailyChallengesView.selectDifficulty((DailyChallengesView) this.$receiver, (DailyChallengeDifficulty) this.$arg0);
            case 5: return FallingAnimationBlocksView.frameContent((FallingAnimationBlocksView) this.$receiver, (Date) this.$arg0);
            case 6: return FinisherChooserAlert.selectFinisher((FinisherChooserAlert) this.$receiver, (FinisherType) this.$arg0);
            case 7: return GameOverView.playAudio((GameOverView) this.$receiver, (BlitzAudioPlayer) this.$arg0);
            case 8: return GameSettings.selectPowerup((GameSettings) this.$receiver, (PowerupType) this.$arg0);
            // Cases 9 to 23 mostly remove one finished presentation item from the bound GameState,
            // such as a collision, callout, flash or popup; each item type is matched to its own
            // index.
            case 9: return GameState.removeStarfallCollision((GameState) this.$receiver, (GameState.StarfallCollisionPresentation) this.$arg0);
            case 10: return GameState.removeActionCallout((GameState) this.$receiver, (OriginalBlitzActionCallout) this.$arg0);
            case 11: return GameState.removeBlitzAmorPresentation((GameState) this.$receiver, (GameState.BlitzAmorPresentationState) this.$arg0);
            case 12: return GameState.removeDragonTrailBand((GameState) this.$receiver, (GameState.DragonTrailBand) this.$arg0);
            case 13: return GameState.completePowerup((GameState) this.$receiver, (PowerupType) this.$arg0);
            case 14: return GameState.removePowerupVignette((GameState) this.$receiver, (GameState.PowerupVignetteVisualState) this.$arg0);
            case 15: return GameState.removeLinkerLazerTarget((GameState) this.$receiver, (GameState.LinkerLazerTarget) this.$arg0);
            case 16: return GameState.removeHardDropTrail((GameState) this.$receiver, (ClassicHardDropTrailPresentation) this.$arg0);
            case 17: return GameState.removeSpinnerTarget((GameState) this.$receiver, (GameState.SpinnerRemovalTarget) this.$arg0);
            case 18: return GameState.removeTimerBarFlash((GameState) this.$receiver, (GameState.TimerBarFlashState) this.$arg0);
            // The roles are swapped: the audio player is in the receiver slot and the GameState in
            // the argument slot.
            case 19: return GameState.playAudio((BlitzAudioPlayer) this.$receiver, (GameState) this.$arg0);
            case 20: return GameState.removeBoltPlacementEffect((GameState) this.$receiver, (GameState.BoltPlacementEffectState) this.$arg0);
            case 21: return GameState.removeScorePopup((GameState) this.$receiver, (ScorePopup) this.$arg0);
            case 22: return GameState.removeNukeFlash((GameState) this.$receiver, (GameState.NukeFlashVisualState) this.$arg0);
            case 23: return GameState.removeMultiplierIncrease((GameState) this.$receiver, (MultiplierIncreasePresentation) this.$arg0);
            // Also swapped: the tournament score context is the receiver and the GameView the
            // argument.
            case 24: return GameView.applyTournamentScoreContext((TournamentGameplayScoreContext) this.$receiver, (GameView) this.$arg0);
            case 25: return GhostBlockView.shapeContent((GhostBlockView) this.$receiver, (UnevenRoundedRectangle) this.$arg0);
            case 26: return GhostPieceBlocksView.frameContent((GhostPieceBlocksView) this.$receiver, (Date) this.$arg0);
            case 27: return MultiGhostView.frameContent((MultiGhostView) this.$receiver, (Date) this.$arg0);
            case 28: return MultiGhostView.selectPlacement((MultiGhostView) this.$receiver, (GameState.SmartPlacement) this.$arg0);
            // Reached by any index not listed, and it assumes an OdysseyHomeView receiver and a
            // size proxy argument.
            default: {
                OdysseyHomeView view = (OdysseyHomeView) this.$receiver;
                return OdysseyHomeView.sizedContent((BlitzSizeProxy) this.$arg0, view);
            }
        }
    }
}
