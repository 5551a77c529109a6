/*
 * Holds a GameState and one PowerupQueueEntry so a single no-argument call can later run
 * enqueuePowerupEntry for code 0 or applyPowerupEntry for any other code. Both handlers receive
 * the state first and the entry second.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Zero-argument callback that forwards to the GameState handler picked by {@code variant}. */
public final class PowerupQueueEntryThunk implements Function0 {
    public final int variant;
    public final GameState state;
    public final GameState.PowerupQueueEntry entry;

    /**
     * The code is taken last. Two instances over the same state and entry, with codes 0 and 1,
     * give the enqueue and apply calls.
     */
    public PowerupQueueEntryThunk(GameState state, GameState.PowerupQueueEntry entry, int variant) {
        this.variant = variant;
        this.state = state;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        GameState.PowerupQueueEntry entry = this.entry;
        GameState state = this.state;
        switch (variant) {
            case 0:
                return GameState.enqueuePowerupEntry(state, entry);
            default:
                return GameState.applyPowerupEntry(state, entry);
        }
    }
}
