/*
 * Bundles twenty-three unrelated one-argument callbacks into one Function1 class keyed by classId.
 * Both the stored target and the argument given to invoke() are untyped. Each branch casts them to
 * its own pair of types and passes them, in that order, to a static method or companion member,
 * returning its result unchanged. Callers must build the dispatcher with the classId that matches
 * the target they store, since no check precedes the casts.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.CGPoint;
import skip.lib.KeyedDecodingContainer;
import skip.lib.Tuple2;

public final class StoreArchiveDispatch implements Function1 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    /**
     * Its type varies by branch, from store records and views to a byte array, a weekday value or
     * a decoding container. The wrong type for the classId fails with a ClassCastException in
     * invoke().
     */
    public final Object target;

    public StoreArchiveDispatch(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public Object invoke(Object p0) {
        switch (classId) {
            case 0:
                // Cases 0 and 1 cast target and argument to the same type, so the call receives
                // two values of one kind. Case 19 instead pairs a claim with a delivery
                // transaction.
                return RankedBattleRewardDeliveryStore.isSameTransaction(
                        (RankedBattleRewardDeliveryTransaction) target,
                        (RankedBattleRewardDeliveryTransaction) p0);
            case 1:
                return RankedBattleRewardDeliveryStore.isSameReceipt(
                        (CrossPlatformRankedBattleRewardReceipt) target,
                        (CrossPlatformRankedBattleRewardReceipt) p0);
            case 2:
                // Case 2 is the only branch taking a Date. Cases 5 and 6 take a CGPoint and
                // kotlin.Unit respectively.
                return RepeaterHologramOverlay.hologramFrame((RepeaterHologramOverlay) target, (Date) p0);
            case 3:
                return SaveSlotManager.updateSlotNames((SaveSlotManager) target, (Array) p0);
            case 4:
                return SpinnerSolution.updateInputPath((SpinnerSolution) target, (Array) p0);
            case 5:
                return TappableGhostPiece.handleTap((TappableGhostPiece) target, (CGPoint) p0);
            case 6:
                return TetrisBlitzNativeBoardView.boardChanged((TetrisBlitzNativeBoardView) target, (kotlin.Unit) p0);
            case 7:
                return TetrisBlitzStandardButtonViewKt.drawView(
                        (TetrisBlitzStandardButtonView) target,
                        (androidx.compose.ui.graphics.drawscope.e) p0);
            case 8:
                return TournamentAttemptJournalArchive.assignAttempts(
                        (TournamentAttemptJournalArchive) target,
                        (Array) p0);
            case 9:
                return TournamentAttemptProgress.applyUsedPowerups(
                        (TournamentAttemptProgress) target,
                        (Array) p0);
            case 10:
                return TournamentCatalogStore.onTournamentsLoaded(
                        (TournamentCatalogStore) target,
                        (Array) p0);
            case 11:
                return TournamentCheckpointWebRecord.assignFields(
                        (TournamentCheckpointWebRecord) target,
                        (TournamentCheckpointWebFields) p0);
            case 12:
                return TournamentCheckpointWebResponse.applyRecords(
                        (TournamentCheckpointWebResponse) target,
                        (Array) p0);
            case 13:
                return TournamentCloudKitWebQueryResponse.assignRecords(
                        (TournamentCloudKitWebQueryResponse) target,
                        (Array) p0);
            case 14:
                return TournamentCloudKitWebRecord.assignFields(
                        (TournamentCloudKitWebRecord) target,
                        (TournamentCloudKitWebFields) p0);
            case 15:
                // Cases 15 and 18 call companion members with a target that is not a view: a byte
                // array with a Long here, and a weekday with an Integer at case 18.
                return TournamentDeterministicIdentifier.Companion.stableHex((byte[]) target, (Long) p0);
            case 16:
                return TournamentNotificationAcceptanceSnapshot.makeParticipantIdentity(
                        (TournamentNotificationAcceptanceSnapshot) target,
                        (String) p0);
            case 17:
                return TournamentPlayerIdentityStore.applyRememberedPlayerIDs(
                        (TournamentPlayerIdentityStore) target,
                        (Array) p0);
            case 18:
                return TournamentRecurrenceSchedule.Companion.occurrenceDate((TournamentRecurrenceWeekday) target, (Integer) p0);
            case 19:
                return TournamentRewardDeliveryStore.matchesClaim(
                        (TournamentRewardClaim) target,
                        (TournamentRewardDeliveryTransaction) p0);
            case 20:
                // Here target is a KeyedDecodingContainer rather than an instance of
                // TournamentRewardRule, and the argument is a Tuple2.
                return TournamentRewardRule.decodeEntry((KeyedDecodingContainer) target, (Tuple2) p0);
            case 21:
                return TournamentRewardWebRecord.applyFields(
                        (TournamentRewardWebRecord) target,
                        (TournamentRewardWebFields) p0);
        }
        // classId 22 and any value not matched above end here, expecting a
        // TournamentRewardWebResponse target and an Array argument.
        return TournamentRewardWebResponse.applyRecords(
                (TournamentRewardWebResponse) target,
                (Array) p0);
    }
}
