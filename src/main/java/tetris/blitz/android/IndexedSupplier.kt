/*
 * A supplier over a shared Ref.ObjectRef holder. Its invoke passes the holder to one of thirty
 * static readers across GameState, the spinner solver, the replay library, options and the reward
 * and acceptance stores, and returns that reader's result. Unlike IndexedStateSupplier, it
 * captures no GameState, so each reader receives only the holder. Every call reads again, so a
 * later write to the same holder changes the next result.
 */
package tetris.blitz.android

/** Supplier that reads a captured reference through the accessor chosen by [selector]. */
class IndexedSupplier(@JvmField val argument: kotlin.jvm.internal.Ref.ObjectRef<Any?>, @JvmField val selector: Int) : () -> Any? {
    /**
     * Selectors 0 to 28 are explicit; any other value, negative or above 28, reads
     * TournamentRewardDeliveryStore.readDeliveryArchive.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> GameState.readSpawnQueue(argument)
        1 -> GameState.readClearedLines(argument)
        2 -> GameState.readComboChain(argument)
        3 -> GameState.readActiveCells(argument)
        4 -> GameState.readBoardSize(argument)
        5 -> GameState.readNextPieces(argument)
        6 -> GameState.readHeldPiece(argument)
        7 -> GameState.readDropTimer(argument)
        8 -> GameState.readLandedBlocks(argument)
        // Selector 9 is the one branch that calls a nested GameState.PieceState helper. Selectors
        // 10 to 12 and 25 to 28 call functions on a Companion object.
        9 -> GameState.PieceState.readPieceCells(argument)
        10 -> LegacySpinnerTSpinSolver.Companion.readCandidateRotations(argument)
        11 -> LegacySpinnerTSpinSolver.Companion.readBestSolution(argument)
        12 -> LegacySpinnerTSpinSolver.Companion.readVisitedStates(argument)
        13 -> MatchReplayLibraryStore.manifestOf(argument)
        14 -> OptionsView.controllerInputBindings(argument)
        15 -> OptionsView.readSelectedSkin(argument)
        // Selectors 16 to 24 all read from RankedBattleRewardDeliveryStore. Since every branch
        // gets the same holder, only the selector decides which archive reader runs.
        16 -> RankedBattleRewardDeliveryStore.readPendingArchive(argument)
        17 -> RankedBattleRewardDeliveryStore.readReceivedArchive(argument)
        18 -> RankedBattleRewardDeliveryStore.readMergedArchive(argument)
        19 -> RankedBattleRewardDeliveryStore.readClaimedArchive(argument)
        20 -> RankedBattleRewardDeliveryStore.readDeliveredArchive(argument)
        21 -> RankedBattleRewardDeliveryStore.readCurrentArchive(argument)
        22 -> RankedBattleRewardDeliveryStore.readHeldArchive(argument)
        23 -> RankedBattleRewardDeliveryStore.readStoredArchive(argument)
        24 -> RankedBattleRewardDeliveryStore.readPreviousArchive(argument)
        25 -> TournamentMenuAcceptanceStore.Companion.readAcceptedIDs(argument)
        26 -> TournamentMenuAcceptanceStore.Companion.readAcceptanceArchive(argument)
        27 -> TournamentMenuAcceptanceStore.Companion.readStoredAcceptances(argument)
        28 -> TournamentMenuAcceptanceStore.Companion.readPendingAcceptances(argument)
        else -> TournamentRewardDeliveryStore.readDeliveryArchive(argument)
    }
}
