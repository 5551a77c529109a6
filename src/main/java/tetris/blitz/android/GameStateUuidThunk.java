/*
 * Deferred call capturing a GameState, a UUID and an index, which invoke forwards unchanged to one
 * of two GameState methods. Selector 0 picks the freeze-impact one; any other value picks the
 * power-freeze-start one.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.UUID;

public final class GameStateUuidThunk implements Function0 {
    public final int selector;
    public final GameState state;
    public final UUID uuid;
    public final int index;

    /**
     * The first int is stored as index and the last as selector, so swapping them silently changes
     * which method runs and what index it gets.
     */
    public GameStateUuidThunk(GameState gameState, UUID uuid, int i, int i2) {
        this.selector = i2;
        this.state = gameState;
        this.uuid = uuid;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return GameState.endFreezeImpactVisual$lambda$7(this.state, this.uuid, this.index);
            default:
                return GameState.endPowerFreezeStartVisual$lambda$153(this.state, this.uuid, this.index);
        }
    }
}
