/*
 * Maps one argument through one of thirty static helpers, twenty-nine on GameView and one on
 * GameState.Companion, chosen by the branch fixed at construction. The instance holds no other
 * state, so a given branch always calls the same helper.
 */
package tetris.blitz.android;

import androidx.compose.ui.r;

import kotlin.jvm.functions.Function1;

public final class GameViewSwitchLambda implements Function1 {
    public final int branch;

    public GameViewSwitchLambda(int i) {
        branch = i;
    }

    @Override
    public final Object invoke(Object value) {
        // Cases are listed in string order rather than numeric order, which has no effect on
        // dispatch. Branch 2 still reaches boosterSetFor, and branch 10 reaches
        // resolveDailyChallengeRun.
        return switch (branch) {
            // Only branch 0 reaches a GameState helper, and its input must be a
            // GameState.SupernovaSlotSymbol.
            case 0 -> GameState.Companion.isPowerupResultSymbol((GameState.SupernovaSlotSymbol) value);
            // Besides branch 0, branches 1, 12, 14, 19, 20, 21 and 24 take inputs other than
            // MatchReplayConfiguration, so the argument type must follow the branch or the cast
            // throws ClassCastException.
            case 1 -> GameView.applyComposeValue((r) value);
            case 10 -> GameView.resolveDailyChallengeRun((MatchReplayConfiguration) value);
            case 11 -> GameView.isReplayConfigurationActive((MatchReplayConfiguration) value);
            case 12 -> GameView.perkValueFor((OdysseyPerkType) value);
            case 13 -> GameView.powerupSettingsFor((MatchReplayConfiguration) value);
            case 14 -> GameView.powerupValueFor((PowerupType) value);
            case 15 -> GameView.matchReplayConfigurationValue((MatchReplayConfiguration) value);
            case 16 -> GameView.startingLevelFor((MatchReplayConfiguration) value);
            case 17 -> GameView.tournamentModeFor((MatchReplayConfiguration) value);
            case 18 -> GameView.resolveTournamentSpinMode((MatchReplayConfiguration) value);
            case 19 -> GameView.isBoosterActive((BoosterType) value);
            case 2 -> GameView.boosterSetFor((MatchReplayConfiguration) value);
            case 20 -> GameView.createDailyChallengeSession((DailyChallengeRun) value);
            case 21 -> GameView.configurationOf((MatchReplay) value);
            case 22 -> GameView.matchReplayConfigurationDictionary((MatchReplayConfiguration) value);
            case 23 -> GameView.boosterTypesFor((MatchReplayConfiguration) value);
            case 24 -> GameView.mapStringValue((String) value);
            case 25 -> GameView.soundtrackForReplay((MatchReplayConfiguration) value);
            case 26 -> GameView.soundtrackFor((MatchReplayConfiguration) value);
            case 27 -> GameView.matchReplayConfigurationSet((MatchReplayConfiguration) value);
            case 28 -> GameView.configurationSetFor((MatchReplayConfiguration) value);
            case 3 -> GameView.quickPlaceAssignmentModeFor((MatchReplayConfiguration) value);
            case 4 -> GameView.handlingSettingsFor((MatchReplayConfiguration) value);
            case 5 -> GameView.createClassicHandlingSettings((MatchReplayConfiguration) value);
            case 6 -> GameView.initTiming((MatchReplayConfiguration) value);
            case 7 -> GameView.gravitySettingsFor((MatchReplayConfiguration) value);
            case 8 -> GameView.createReplayArray((MatchReplayConfiguration) value);
            case 9 -> GameView.levelSettingsFor((MatchReplayConfiguration) value);
            // The default covers 29 and every other unmatched value, including negatives, and it
            // expects a MatchReplayConfiguration.
            default -> GameView.controlSchemeFor((MatchReplayConfiguration) value);
        };
    }
}
