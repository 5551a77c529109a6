/*
 * Captures three ints and a kind as a one-argument function. invoke passes the three ints in
 * stored order plus the cast argument to one of two game-state methods.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class IntQuadPlacementDispatcher implements Function1 {
    public final int first;
    public final int second;
    public final int third;
    public final int kind;

    public IntQuadPlacementDispatcher(int first, int second, int third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kind 0 expects a PlacedBlock argument; every other kind casts it to SmartPlacement, so
        // the caller's element type must match the kind it chose.
        switch (this.kind) {
            case 0:
                return GameState.isSuperCrusherSegmentBlock(this.first, this.second, this.third, (PlacedBlock)p1);
            default:
                return GameState.applyMatchReplayEvent(this.first, this.second, this.third, (GameState.SmartPlacement)p1);
        }
    }
}
