/*
 * Turns a single one-argument callback class into many different callbacks by choosing the target
 * helper from an integer fixed at construction. Each call to invoke reads that integer, casts the
 * argument to the type the chosen helper expects, and returns that helper's result as an Object.
 * The only state is the final selector, so an instance acts the same on every call. A caller that
 * passes an argument of the wrong type gets a ClassCastException at the cast, not inside the
 * helper.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

/**
 * Carries only a selector, so one class backs many one-argument tournament callbacks. Each case
 * casts the argument to the type its target expects.
 */
public final class TournamentStaticDispatchFunction implements Function1 {
    /**
     * Fixed for the life of the instance. Values 0 through 28 pick a matching case, and every
     * other value falls through to the default case.
     */
    public final int selector;

    /**
     * Any int is accepted here without a range check, so an unknown selector does not fail at
     * construction but quietly takes the default branch when invoke runs.
     */
    public TournamentStaticDispatchFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj0) {
        // The argument must match its selector. Selectors 0, 24, 25 and 26 need an Integer.
        // Selectors 9, 17, 18, 19, 21, 22, 27, 28 and the default need a String. Only case 12
        // passes it through uncast. Any selector outside 0 to 28 runs
        // TournamentRewardGrant.isNonEmpty.
        switch (selector) {
            // For example, new TournamentStaticDispatchFunction(0).invoke(5) casts 5 to Integer
            // and returns whatever TappableGhostPiece.cellKey gives for it.
            case 0:
                return TappableGhostPiece.cellKey((Integer) obj0);
            case 1:
                // Selectors 1 through 6 all take a TournamentAttemptJournal. Swapping two of these
                // numbers at a creation site still casts and runs, but it calls a different
                // journal check with no error.
                return TournamentAttemptJournalStore.isActiveJournal((TournamentAttemptJournal) obj0);
            case 2:
                return TournamentAttemptJournalStore.isActiveForProgress((TournamentAttemptJournal) obj0);
            case 3:
                return TournamentAttemptJournalStore.pendingRecordsOf((TournamentAttemptJournal) obj0);
            case 4:
                return TournamentAttemptJournalStore.isActiveForBegin((TournamentAttemptJournal) obj0);
            case 5:
                return TournamentAttemptJournalStore.isSettled((TournamentAttemptJournal) obj0);
            case 6:
                return TournamentAttemptJournalStore.isActiveForCheckpoint((TournamentAttemptJournal) obj0);
            case 7:
                return TournamentCheckpointWebFields.powerupRawValue((TournamentPowerup) obj0);
            case 8:
                return TournamentCheckpointWebRecord.toData((TournamentCheckpointWebBytesField) obj0);
            case 9:
                return TournamentCheckpointWebRecord.toPowerup((String) obj0);
            case 10:
                return TournamentCheckpointWebRecord.toDate((TournamentCheckpointWebCreated) obj0);
            case 11:
                return TournamentCheckpointWebResponse.hasServerErrorCode((TournamentCheckpointWebRecord) obj0);
            case 12:
                // Because there is no cast here, any object, including null, is handed to
                // convertValue unchanged.
                return TournamentJSONCodec.Companion.convertValue(obj0);
            case 13:
                return TournamentLeaderboardAggregator.Companion.mapRemoteRecord((TournamentAttemptRemoteRecord) obj0);
            case 14:
                return TournamentLeaderboardCloudKitService.canonicalCheckpointDate((Date) obj0);
            case 15:
                // Companion member reached through the companion instance.
                return TournamentLiveNotificationPlanner.Companion.planWindow((TournamentLiveNotificationWindow) obj0);
            case 16:
                return TournamentMenuAcceptanceStore.Companion.acceptanceKey((TournamentParticipantIdentity) obj0);
            case 17:
                return TournamentMenuAcceptanceStore.Companion.normalizedKey((String) obj0);
            case 18:
                return TournamentNotificationAcceptanceBridge.Companion.parseIdentifier((String) obj0);
            case 19:
                return TournamentNotificationAcceptanceBridge.Companion.normalizeIdentifier((String) obj0);
            case 20:
                return TournamentNotificationAcceptanceSnapshot.hasValidContract((TournamentParticipantIdentity) obj0);
            case 21:
                return TournamentPlayerIdentityStore.dataFromString((String) obj0);
            case 22:
                return TournamentPlayerProfile.Companion.normalizeText((String) obj0);
            case 23:
                return TournamentRecurrenceSchedule.Companion.weekdayRawValue((TournamentRecurrenceWeekday) obj0);
            case 24:
                return TournamentRecurrenceSchedule.Companion.weekdayForNumber((Integer) obj0);
            case 25:
                return TournamentRewardDeliveryStore.notifySlotDirty((Integer) obj0);
            case 26:
                return TournamentRewardDeliveryStore.ignoreSlotDirty((Integer) obj0);
            case 27:
                return TournamentRewardDeliveryStore.isNonEmptyIdentifier((String) obj0);
            case 28:
                return TournamentRewardDeliveryStore.isNonEmptyName((String) obj0);
            default:
                // Selector 29 or -1 with a String argument runs this check, while a non-String
                // argument throws at the cast.
                return TournamentRewardGrant.isNonEmpty((String) obj0);
        }
    }
}
