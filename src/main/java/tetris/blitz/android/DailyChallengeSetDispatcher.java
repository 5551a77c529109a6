/*
 * Wraps a daily challenge session as a one-argument function taking a Set. invoke casts its
 * argument to Set and applies it to the session as distinct columns or distinct spin shapes,
 * chosen by kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Set;

public final class DailyChallengeSetDispatcher implements Function1 {
    public final int kind;
    public final DailyChallengeGameSession session;

    public DailyChallengeSetDispatcher(DailyChallengeGameSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Object invoke(Object p1) {
        int k = this.kind;
        DailyChallengeGameSession s = this.session;
        // Kind 0 applies the set as columns; every other kind applies it as spin shapes.
        switch (k) {
            case 0:
                return DailyChallengeGameSession.applyDistinctColumns(s, (Set)p1);
        }
        return DailyChallengeGameSession.applyDistinctSpinShapes(s, (Set)p1);
    }
}
