/*
 * Puts thirty static helpers from battle, reward delivery, alert and spin classes behind a single
 * Function1 type, and the selector alone decides which helper receives the argument. No object is
 * captured: the selector is the only state, and each call depends on its argument alone. Invoke
 * casts the argument to the type the chosen helper expects, whether Integer, String or a domain
 * type, and returns that helper's result as an Object.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class StaticFunctionDispatcher implements Function1 {
    // Chooses which static method invoke() forwards to
    public final int selector;

    /**
     * Any int is accepted; values above 28 or below 0 all reach isUnclaimedCell.
     */
    public StaticFunctionDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object p1) {

        // The expected argument type differs by case, so a selector must be paired with a matching
        // argument. For example, selector 14 expects a String and selector 3 a
        // CrossPlatformBattleOperation. A mismatch throws ClassCastException, while null passes
        // these reference casts and reaches the helper.
        switch (selector) {

            case 0:
                return BattleMysteryBoxQuestCard.mapQuestIndex((Integer) p1);

            case 1:
                return BattleMysteryRewardBlitzAlert.boxedIndex((Integer) p1);

            case 2:
                return BattleMysteryRewardBlitzAlert.boxedFinisherIndex((Integer) p1);

            case 3:
                return BattleOperationFlushCoordinator.accountPlayerIDOf((CrossPlatformBattleOperation) p1);

            case 4:
                return BattleOperationJournalStore.isKnownTauntSlot((Integer) p1);

            case 5:
                return BattleOperationJournalStore.isValidTauntId((Integer) p1);

            case 6:
                return BattleOperationJournalStore.isKnownTauntId((Integer) p1);

            case 7:
                return BattleOperationJournalStore.isValidReplayReference((MatchReplayRemoteReference) p1);

            case 8:
                return BattleOperationJournalStore.markSlotDirtyCallback((Integer) p1);

            case 9:
                return BattleOperationJournalStore.getOperationIdentifier((CrossPlatformBattleOperation) p1);

            case 10:
                return BattleOperationJournalStore.isNonEmptyString((String) p1);

            case 11:
                return BattleOperationJournalStore.noOpSlotCallback((Integer) p1);

            case 12:
                return BattleOperationJournalStore.isNonBlankIdentifier((String) p1);

            case 13:
                return BattleRankShieldView.mapShieldIndex((Integer) p1);

            case 14:
                return BattleRankedLeaderboardPanel.decodePhotoData((String) p1);

            case 15:
                // This helper is reached through the Companion instance of BattleRankedRules, not
                // through a static method on the class itself.
                return BattleRankedRules.Companion.fromString((String) p1);

            case 16:
                return BattleRewardDeliveryStore.isNonEmptyAppliedReceipt((String) p1);

            case 17:
                return BattleRewardDeliveryStore.noOpSlotDirty((Integer) p1);

            case 18:
                return BattleRewardDeliveryStore.receiptRecordNameOf((BattleRewardDeliveryTransaction) p1);

            case 19:
                return BattleRewardDeliveryStore.battleRecordNameOf((BattleRewardDeliveryTransaction) p1);

            case 20:
                return BattleRewardDeliveryStore.isNonEmptyAppliedBattle((String) p1);

            case 21:
                return BattleRewardDeliveryStore.markSharedSlotDirty((Integer) p1);

            case 22:
                return BattleRewardDeliveryStore.isNonEmptyMergedRecord((String) p1);

            case 23:
                return BattleRewardDeliveryStore.isNonEmptyReceiptRecord((String) p1);

            case 24:
                return BattleTauntBlitzAlert.handleTaunt((BattleTaunt) p1);

            case 25:
                return BlitzAlertPrompt.handleAction((BlitzAlertPromptAction) p1);

            case 26:
                return BlitzLevelUnlocksAlert.handleGuideRow((OriginalBlitzEconomy.LevelUnlockGuideRow) p1);

            case 27:
                return BlitzSpinManager.notifySlotDirty((Integer) p1);

            case 28:
                return BlitzSpinManager.randomBelow((Integer) p1);

            // Selector 29 and every unmatched value cast the argument to BlitzSpinCell, so an
            // Integer passed with an unlisted selector fails here with ClassCastException.
            default:
                return BlitzSpinManager.isUnclaimedCell((BlitzSpinCell) p1);
        }
    }
}
