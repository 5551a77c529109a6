/*
 * Binds a MainMenuView to one MatchReplay, so a no-argument callback can play the replay (0),
 * share it (1) or, for any other index, delete it.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DeferredMainMenuCall implements Function0 {
    public final MainMenuView view;
    public final MatchReplay replay;
    public final int caseIndex;

    public DeferredMainMenuCall(MainMenuView view, MatchReplay replay, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        // The replay is captured once, and every call acts on this same replay object.
        this.replay = replay;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return MainMenuView.playReplay(this.view, this.replay);
            case 1:
                return MainMenuView.shareReplay(this.view, this.replay);
            default:
                return MainMenuView.deleteReplay(this.view, this.replay);
        }
    }
}
