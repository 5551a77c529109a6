/*
 * Defers a GameState update for one mino, identified by UUID, until invoke runs. Tag 0 calls
 * updateMinoHighlight and any other tag updateMinoVisibility, both with the same state, mino ID
 * and boolean captured at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.UUID;

public final class GameStateUuidSupplier implements Function0 {
    public final int tag;
    public final GameState state;
    public final UUID minoID;
    /**
     * Passed unchanged as the third argument to whichever update runs.
     */
    public final boolean flag;

    public GameStateUuidSupplier(GameState gameState, UUID uuid, boolean z, int i) {
        this.tag = i;
        this.state = gameState;
        this.minoID = uuid;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                return GameState.updateMinoHighlight(this.state, this.minoID, this.flag);
            default:
                return GameState.updateMinoVisibility(this.state, this.minoID, this.flag);
        }
    }
}
