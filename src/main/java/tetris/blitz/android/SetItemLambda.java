/*
 * Binds a Set into a Function1, so membership checks and filters can be handed to collection
 * operations that call it once per element. The constructor stores the set and classId. invoke
 * casts its single argument to the element type the chosen case expects, such as PlacedBlock,
 * Integer, String or PowerupType. It then calls the matching static with the set as the first
 * argument. Most cases target GameState, and a few target achievement, battle store and settings
 * types.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Set;

public final class SetItemLambda implements Function1 {
    // Selects which set check invoke dispatches to.
    public final int classId;
    public final Set set;

    public SetItemLambda(Set set, int i) {
        this.classId = i;
        this.set = set;
    }

    /**
     * obj must match the case's element type; for example, passing an Integer to case 9 throws
     * ClassCastException before the target runs.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // Cases 0 and 7 expect nested GameState types, a pending powerup queue item and a
                // popcorn cloud presentation respectively.
                return GameState.markCrusherBulldozerComboSource(this.set, (GameState.PendingPowerupQueueItem) obj);
            case 1:
                return AchievementProgressSnapshot.containsRewardId(this.set, (Integer) obj);
            case 2:
                return AchievementProgressSnapshot.containsCompletedId(this.set, (Integer) obj);
            case 3:
                return BattleOperationJournalStore.containsInSet(this.set, (String) obj);
            case 4:
                return BattleRewardDeliveryStore.setContainsName(this.set, (String) obj);
            case 5:
                return BattleRewardDeliveryStore.setContainsRecord(this.set, (String) obj);
            case 6:
                // This is the only case that calls through a Companion object rather than a static
                // on the type.
                return GameSettings.Companion.setContainsSoundtrack(this.set, (GameplaySoundtrack) obj);
            case 7:
                return GameState.containsPopcornCloud(this.set, (GameState.PopcornCloudPresentation) obj);
            case 8:
                return GameState.shouldRemoveTunnelVisionBlock(this.set, (PlacedBlock) obj);
            case 9:
                return GameState.isBlockInSet(this.set, (PlacedBlock) obj);
            case 10:
                return GameState.containsPlacedBlock(this.set, (PlacedBlock) obj);
            case 11:
                return GameState.isPowerupTypeInSet(this.set, (PowerupType) obj);
            case 12:
                return GameState.hasBlockInSet(this.set, (PlacedBlock) obj);
            case 13:
                return GameState.isLazersActivationRow(this.set, (Integer) obj);
            case 14:
                return GameState.isClearCycleBlock(this.set, (PlacedBlock) obj);
            case 15:
                return GameState.applyGroundswellBeam2(this.set, (PlacedBlock) obj);
            case 16:
                return GameState.quakeBlockIDs2(this.set, (PlacedBlock) obj);
            case 17:
                return GameState.removePopcornOverflowBlocks2(this.set, (PlacedBlock) obj);
            case 18:
                return GameState.containsRowIndex(this.set, (Integer) obj);
            case 19:
                return GameState.performClearCycleSetFilter(this.set, (PlacedBlock) obj);
            case 20:
                return GameState.isClearCycleSetMatch(this.set, (PlacedBlock) obj);
            case 21:
                return GameState.matchesLazersResolveBlock(this.set, (PlacedBlock) obj);
            case 22:
                return GameState.matchesBlockInSet(this.set, (PlacedBlock) obj);
            case 23:
                return GameState.countEmptiedFrenzyRows(this.set, (Integer) obj);
            case 24:
                return GameState.linkedChainBlockIDs2(this.set, (PlacedBlock) obj);
            case 25:
                return GameState.isLinkedChainBlockID(this.set, (PlacedBlock) obj);
            case 26:
                return GameState.shouldRemoveDeltaSweptBlock(this.set, (PlacedBlock) obj);
            case 27:
                return GameState.generateStartingBlocks2(this.set, (PlacedBlock) obj);
            case 28:
                return GameState.tournamentSnapshotTypeFilter(this.set, (PowerupType) obj);
            // Any classId outside 0 to 28 ends up in shouldRemoveBasicXBlock.
            default:
                return GameState.shouldRemoveBasicXBlock(this.set, (PlacedBlock) obj);
        }
    }
}
