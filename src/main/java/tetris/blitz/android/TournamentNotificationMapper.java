/*
 * Binds a TournamentLiveNotificationState to one of two static update functions as a Kotlin
 * Function1. Index 0 casts the argument to a Dictionary and calls applyScheduledStartDates. Any
 * other index casts it to a Set and calls applyHandledOccurrenceIDs, so the argument type must
 * match the index or the cast throws.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Dictionary;
import skip.lib.Set;

public final class TournamentNotificationMapper implements Function1 {
    public final int dispatchIndex;
    public final TournamentLiveNotificationState state;

    @Override
    public final Object invoke(Object value) {
        switch (this.dispatchIndex) {
            case 0:
                return TournamentLiveNotificationState.applyScheduledStartDates(this.state, (Dictionary) value);
            default:
                return TournamentLiveNotificationState.applyHandledOccurrenceIDs(this.state, (Set) value);
        }
    }

    public TournamentNotificationMapper(TournamentLiveNotificationState state, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.state = state;
    }
}
