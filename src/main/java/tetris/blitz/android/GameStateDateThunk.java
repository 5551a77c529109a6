/*
 * Defers one of two GameState calls, each taking a state, an app index and a Date, until invoke,
 * as a Kotlin Function0. There is no selector parameter: the (GameState, int, Date) constructor
 * picks B4, and the (GameState, Date, int) constructor picks W6.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.Date;

/** Deferred calls into {@link GameState}; the constructor used decides which one runs. */
public final class GameStateDateThunk implements Function0 {
    public final int selector;
    public final GameState $state;
    public final int $whichApp;
    public final Date $now;

    public GameStateDateThunk(GameState gameState, int i, Date date) {
        this.selector = 0;
        this.$state = gameState;
        this.$whichApp = i;
        this.$now = date;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        // Both branches pass the same three values in the same order; only the target differs.
        switch (this.selector) {
            case 0:
                return GameState.B4(this.$state, this.$whichApp, this.$now);
            default:
                return GameState.W6(this.$state, this.$whichApp, this.$now);
        }
    }

    /**
     * Only the swapped int and Date parameters set this overload apart, so reordering the
     * arguments at a call site changes which method runs.
     */
    public GameStateDateThunk(GameState gameState, Date date, int i) {
        this.selector = 1;
        this.$state = gameState;
        this.$now = date;
        this.$whichApp = i;
    }
}
