/*
 * A one-argument callback bound to a shared Ref.ObjectRef holder. invoke casts the incoming value
 * to the type its selector expects, then passes both the holder and the value to one static helper
 * and returns that helper's result. Instances that share a holder share its contents, so an assign
 * helper run through one instance changes what any other closure over that holder reads next.
 * Thirty selectors exist, and the value's type is checked only when invoke runs.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.Set

/** One-argument function that updates a captured reference through the handler chosen by [selector]. */
class IndexedArgFunction(@JvmField val target: kotlin.jvm.internal.Ref.ObjectRef<Any?>, @JvmField val selector: Int) : (Any?) -> Any? {
    /**
     * Selectors 0 to 28 each name a handler; any other value falls to GameState.assignRainDrops,
     * which casts the value to Array.
     */
    override fun invoke(value: Any?): Any? = when (selector) {
        0 -> SpinnerTargetSearch.assignTargetCells(target, value as Array<*>)
        1 -> SpinnerTargetSearch.assignSearchQueue(target, value as Array<*>)
        2 -> SpinnerTargetSearch.assignVisitedTargets(target, value as Array<*>)
        3 -> BattleNotificationPlanner.Companion.collectIdentifier(target, value as String)
        // Selectors 4 and 8 cast the value to a single operation or transaction, while the
        // neighbouring store branches expect a whole archive.
        4 -> BattleOperationJournalStore.matchesEnqueuedOperationID(target, value as CrossPlatformBattleOperation)
        5 -> BattleOperationJournalStore.assignClaimArchive(target, value as BattleOperationJournalArchive)
        6 -> BattleOperationJournalStore.assignEnqueueArchive(target, value as BattleOperationJournalArchive)
        7 -> BattleOperationJournalStore.assignMarkCompletedArchive(target, value as BattleOperationJournalArchive)
        8 -> BattleRewardDeliveryStore.archiveAlreadyApplied(target, value as BattleRewardDeliveryTransaction)
        9 -> BattleRewardDeliveryStore.storeArchiveInHolder(target, value as BattleRewardDeliveryArchive)
        10 -> BattleRewardDeliveryStore.assignMergedArchive(target, value as BattleRewardDeliveryArchive)
        11 -> BattleRewardDeliveryStore.replaceArchive(target, value as BattleRewardDeliveryArchive)
        12 -> GameOverView.isUniquePowerup(target, value as PowerupType)
        13 -> GameState.assignRoutePath(target, value as Array<*>)
        14 -> GameState.assignCandidateCells(target, value as Array<*>)
        15 -> GameState.diverseTopPlacementsAppend(target, value as GameState.PlacementCell)
        // Only selector 16 casts to a nullable type (Int?), so a null value reaches its helper.
        // The Array, Dictionary, Set and object casts in the other branches are non-null and throw
        // on null.
        16 -> GameState.odysseyRepeatPieceFeaturesForTesting(target, value as Int?)
        17 -> GameState.assignPlacementRoute(target, value as Array<*>)
        18 -> GameState.assignTurnRoute(target, value as Array<*>)
        19 -> GameState.assignDirectRoute(target, value as Array<*>)
        20 -> GameState.assignSegmentCells(target, value as Array<*>)
        21 -> GameState.assignVisitedCells(target, value as Array<*>)
        22 -> GameState.assignFrontierCells(target, value as Array<*>)
        23 -> GameState.applyCosmicShiftCompressionUpdate(target, value as Dictionary<*, *>)
        24 -> GameState.compressCosmicShiftBoard(target, value as Dictionary<*, *>)
        25 -> GameState.assignPlacedBlock(target, value as PlacedBlock)
        26 -> GameState.assignOccupiedSet(target, value as Set<*>)
        27 -> GameState.assignColumnSet(target, value as Set<*>)
        28 -> GameState.assignLayoutRows(target, value as Array<*>)
        else -> GameState.assignRainDrops(target, value as Array<*>)
    }
}
