/*
 * Setter closure over a BlitzSpinPersistedState. Invoke casts its single argument to Date for
 * kinds 0 to 2 and to Array otherwise, then passes the state and the value to the matching assign
 * helper.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;

/**
 * Setter closure for BlitzSpinPersistedState; {@code kind} selects the property assigned.
 */
public final class SpinStateDateThunk implements Function1 {
    public final int kind;
    public final BlitzSpinPersistedState state;

    public SpinStateDateThunk(BlitzSpinPersistedState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object p1) {
        switch (this.kind) {
        case 0:
            return BlitzSpinPersistedState.assignNextFreeTicketAt(this.state, (Date)p1);
        case 1:
            return BlitzSpinPersistedState.assignBoardCreatedAt(this.state, (Date)p1);
        case 2:
            return BlitzSpinPersistedState.assignBoardResetAt(this.state, (Date)p1);
        case 3:
            // Kind 3 and the default branch both cast to Array, so using 3 for the applied
            // transaction IDs, or the reverse, passes the cast and writes the other property.
            return BlitzSpinPersistedState.assignBoard(
                this.state,
                (Array)p1
            );
        default:
            return BlitzSpinPersistedState.assignAppliedTransactionIDs(
                this.state,
                (Array)p1
            );
        }
    }
}
