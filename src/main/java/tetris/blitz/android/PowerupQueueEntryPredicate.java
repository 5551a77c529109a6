/*
 * Captures one powerup queue entry and turns it into a one-argument predicate that compares it
 * with another entry. It uses the GameState comparison for case 0 and the GameView one otherwise.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class PowerupQueueEntryPredicate implements Function1 {

    public PowerupQueueEntryPredicate(GameState.PowerupQueueEntry entry, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object object) {
        // Both branches produce a primitive boolean that is boxed once at the end, so invoke
        // returns a Boolean for every case.
        boolean matches;
        switch (this.caseIndex) {
            case 0:
                // The captured entry is always the first argument and the invocation argument the
                // second, and the argument must be a PowerupQueueEntry or the cast throws.
                matches = GameState.comparePowerupQueueEntries(this.entry, (GameState.PowerupQueueEntry) object);
                break;
            default:
                matches = GameView.isSameQueueEntry(this.entry, (GameState.PowerupQueueEntry) object);
                break;
        }
        return Boolean.valueOf(matches);
    }

    public final int caseIndex;
    public final GameState.PowerupQueueEntry entry;
}
