/*
 * Gives a game over view one no-argument callback class for its evaluation, state bindings and
 * sequence steps; each instance captures the view and a kind, and invoke returns what the chosen
 * static accessor returns.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameOverViewAdapter implements Function0<Object> {
    public final int kind;
    public final GameOverView view;

    public GameOverViewAdapter(GameOverView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Kinds 1 to 8 and 14 to 17 fetch bindings, while 0 and 9 to 13 evaluate, hide unlocks,
        // handle results, build the body, skip the sequence or clear the alert; the kind must
        // match what the caller expects, as the result is only Object.
        switch (kind) {
            case 0: return GameOverView.evaluate(view);
            case 1: return GameOverView.getSoundPlayersBinding(view);
            case 2: return GameOverView.getSequenceStartedAtBinding(view);
            case 3: return GameOverView.getSequenceFinishedBinding(view);
            case 4: return GameOverView.getInitialCurrencySnapshotBinding(view);
            case 5: return GameOverView.getInitialXPSnapshotBinding(view);
            case 6: return GameOverView.getHasClaimedCurrencyBinding(view);
            case 7: return GameOverView.getHasClaimedXPBinding(view);
            case 8: return GameOverView.getHasConsumedItemsBinding(view);
            case 9: return GameOverView.hideLevelUnlocks(view);
            case 10: return GameOverView.handleResults(view);
            case 11: return GameOverView.buildBody(view);
            case 12: return GameOverView.skipSequence(view);
            case 13: return GameOverView.clearLevelUpAlert(view);
            case 14: return GameOverView.getSettingsBinding(view);
            case 15: return GameOverView.getActiveSequenceKeyBinding(view);
            case 16: return GameOverView.getLevelUpAlertBinding(view);
            // Kind 17 and any value outside 0 to 16 return the showing level unlocks binding.
            default: return GameOverView.getShowingLevelUnlocksBinding(view);
        }
    }
}
