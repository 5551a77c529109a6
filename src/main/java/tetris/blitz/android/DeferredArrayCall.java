/*
 * Pairs an array with a transform function, and when called with an Integer hands all three to one
 * of two GameState.Companion helpers. It uses randomResultSymbol for caseIndex 0 and
 * randomRollSymbol otherwise.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class DeferredArrayCall implements Function1 {
    public final Function1 transform;
    public final Array items;
    public final int caseIndex;

    public DeferredArrayCall(Array items, Function1 transform, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
        this.transform = transform;
    }

    @Override
    public final Object invoke(Object value) {
        // Every index other than 0, including out-of-range values, picks the roll helper.
        switch (this.caseIndex) {
            case 0:
                return GameState.Companion.randomResultSymbol(this.items, this.transform, (Integer) value);
            default:
                return GameState.Companion.randomRollSymbol(this.items, this.transform, (Integer) value);
        }
    }
}
