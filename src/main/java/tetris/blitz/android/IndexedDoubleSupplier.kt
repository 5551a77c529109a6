/*
 * A supplier over a shared Ref.ObjectRef holder. Each invoke asks one of thirty static readers,
 * chosen by the selector, for a value derived from that holder and returns it. Because it reads
 * through the holder on every call, the result reflects whatever any closure last stored in the
 * same holder.
 */
package tetris.blitz.android

/** Supplier that reads a captured reference through the accessor chosen by [selector]. */
class IndexedDoubleSupplier(@JvmField val target: kotlin.jvm.internal.Ref.ObjectRef<Any?>, @JvmField val selector: Int) : () -> Any? {
    /**
     * Selectors 0 to 28 are explicit, and any other value, including negatives, calls
     * GameState.readStepIndex. No cast happens here, so a wrong selector reaches some reader
     * without an immediate failure.
     */
    override fun invoke(): Any? = when (selector) {
        // Selectors 0 to 2 use the same SpinnerTargetSearch owner as selectors 0 to 2 of
        // IndexedArgFunction, so the two can work on one shared holder.
        0 -> SpinnerTargetSearch.readTargetCells(target)
        1 -> SpinnerTargetSearch.readSearchQueue(target)
        2 -> SpinnerTargetSearch.readVisitedTargets(target)
        3 -> BattleOperationJournalStore.readClaimArchive(target)
        4 -> BattleOperationJournalStore.readEnqueueArchive(target)
        5 -> BattleOperationJournalStore.readMarkCompletedArchive(target)
        6 -> BattleRewardDeliveryStore.readCurrentArchive(target)
        7 -> BattleRewardDeliveryStore.readHeldArchive(target)
        8 -> BattleRewardDeliveryStore.readMergedArchive(target)
        // From selector 9 on, every explicit branch reads through GameState, as does the fallback.
        9 -> GameState.readDropPath(target)
        10 -> GameState.readRouteCells(target)
        11 -> GameState.readBestPlacement(target)
        12 -> GameState.readCandidateMoves(target)
        13 -> GameState.readVisitedPositions(target)
        14 -> GameState.readPlacementPrediction(target)
        15 -> GameState.readTurnCount(target)
        16 -> GameState.readFrameRect(target)
        17 -> GameState.readOccupiedKeys(target)
        18 -> GameState.readCompactionMap(target)
        19 -> GameState.readCanvasSize(target)
        20 -> GameState.readShiftedColumns(target)
        21 -> GameState.readElapsedTime(target)
        22 -> GameState.readDelaySeconds(target)
        23 -> GameState.readLandedColumns(target)
        24 -> GameState.readComboPieces(target)
        25 -> GameState.readPendingCount(target)
        26 -> GameState.readMovedCandidate(target)
        27 -> GameState.readClearedCells(target)
        28 -> GameState.readRainPlan(target)
        else -> GameState.readStepIndex(target)
    }
}
