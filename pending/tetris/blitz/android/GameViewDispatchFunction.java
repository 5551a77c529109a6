/*
 * Wraps thirty static single-argument targets behind one Kotlin Function1 type. The int chosen at
 * construction decides, on every call, which target gets the argument. Since that int is the only
 * state, any two instances with the same kind route the same way.
 */
package tetris.blitz.android;

import androidx.compose.ui.r;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Tuple2;

// Forwards a single argument to the stateless lambda body selected by kind.
public final class GameViewDispatchFunction implements Function1 {

    /**
     * Fixed at construction. Values 0 to 28 pick a numbered case, and every other value, negatives
     * included, falls to the default target.
     */
    public final int kind;

    public GameViewDispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts the untyped argument to its target's parameter type, so an argument of
        // the wrong class throws ClassCastException before the target runs. For example, kind 4
        // given a String fails on the Integer cast. Whatever the target returns is handed back as
        // the Object result.
        switch (kind) {
            case 0: return GameView.heldPieceInfoRow((GameState.HeldPieceInfo)obj);
            case 1: return GameView.powerupTooltip((PowerupType)obj);
            case 2: return GameView.makeTupleCell((Tuple2)obj);
            case 3: return GameView.onUnitTap((kotlin.Unit)obj);
            case 4: return GameView.isBackgroundLayerVisible((Integer)obj);
            case 5: return GameView.statusLabelText((String)obj);
            case 6: return GameView.extractPowerupQueueKey((Tuple2)obj);
            case 7: return GameView.handlingFlagFor((MatchReplayConfiguration)obj);
            case 8: return GameView.presentationClockValue((BlitzPresentationClockEnvironmentValue)obj);
            case 9: return GameView.odysseyTargetScoreFor((Integer)obj);
            case 10: return GameView.formatElapsedDate((Date)obj);
            case 11: return GameplaySoundtrack.Companion.soundtrackIdentifier((GameplaySoundtrack)obj);
            case 12: return GameplaySoundtrack.Companion.soundtrackDisplayName((GameplaySoundtrack)obj);
            case 13: return GhostPieceBlocksView.ghostRowKey((Integer)obj);
            case 14: return GhostPieceBlocksView.ghostColumnKey((Integer)obj);
            case 15: return GuidelineSkylineView.skylineBodyModifier((r)obj);
            case 16: return HeldPieceView.heldPieceIndexLabel((Integer)obj);
            case 17: return HeldPieceView.heldPieceSlotView((Integer)obj);
            case 18: return HelpMinoVisual.Companion.visualForTier((CosmicShiftMinoTier)obj);
            case 19: return HelpWikiCatalog.Companion.entryForFinisher((FinisherType)obj);
            case 20: return HelpWikiCatalog.Companion.entryForPowerup((PowerupType)obj);
            case 21: return HostedTournament.mapLongValue((Long)obj);
            case 22: return KeyboardInputEventDeduplicator.normalizeKeyIdentifier((String)obj);
            case 23: return MainMenuView.openBattleSummary((GameCenterTurnBasedBattleSummary)obj);
            case 24: return MainMenuView.dismissBattleSummary((GameCenterTurnBasedBattleSummary)obj);
            case 25: return MainMenuView.battleSummaryStatus((GameCenterTurnBasedBattleSummary)obj);
            case 26: return MainMenuView.menuPowerupLabel((PowerupType)obj);
            case 27: return MatchReplayGameplayBridge.Companion.replayValueForString((String)obj);
            case 28: return MatchReplayGameplayBridge.Companion.replayValueForPowerup((PowerupType)obj);
            // Reached for kind 29 and for any kind outside 0 to 28, so an unknown kind is not
            // rejected but routed here.
            default: return MatchReplayGameplayBridge.Companion.replayValueForMusicTrack((LibraryMusicTrack)obj);
        }
    }
}
