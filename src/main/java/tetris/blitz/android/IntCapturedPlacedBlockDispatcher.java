/*
 * Captures one int and a kind so a single one-argument function class can call thirty static
 * methods, each taking the captured int first and the argument second. kind fixes both the target
 * and the class the argument is cast to, so the caller must pass elements of the matching type.
 * Results are returned as Object exactly as the targets produce them.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class IntCapturedPlacedBlockDispatcher implements Function1 {
    public final int kind;
    /**
     * Passed first to every target; its meaning, such as a row, column, slot or id, depends on
     * which method kind selects.
     */
    public final int value;

    public IntCapturedPlacedBlockDispatcher(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1) {
        int captured = this.value;
        int k = this.kind;
        // Kinds 0 to 28 have cases and any other value uses the final call. Example: kind 9 with
        // value 3 turns invoke(block) into GameState.isBlockAtRow(3, block).
        switch (k) {
            // Kinds 0 through 4 target achievement and battle store classes; the argument must be
            // an AchievementDefinition, PowerupType, Integer, CrossPlatformBattleOperation or
            // BattleRewardDeliveryTransaction respectively.
            case 0: return AchievementCatalog.Companion.matchesDefinition(captured, (AchievementDefinition)p1);
            case 1: return AchievementManager.isPowerupUnlocked(captured, (PowerupType)p1);
            case 2: return AchievementManager.matchesId(captured, (Integer)p1);
            case 3: return BattleOperationJournalStore.matchesSaveSlot(captured, (CrossPlatformBattleOperation)p1);
            case 4: return BattleRewardDeliveryStore.hasSaveSlot(captured, (BattleRewardDeliveryTransaction)p1);
            // From kind 5 on every target is on GameState. The argument is a PlacedBlock or an
            // Integer depending on the kind, and a wrong type throws ClassCastException here.
            case 5: return GameState.removeOneBasicXForPowerupForTesting(captured, (Integer)p1);
            case 6: return GameState.rowHasCascadeBlockAt(captured, (PlacedBlock)p1);
            case 7: return GameState.activateLazersPowerupRowCheck(captured, (PlacedBlock)p1);
            case 8: return GameState.isCosmicShiftCompressible(captured, (PlacedBlock)p1);
            case 9: return GameState.isBlockAtRow(captured, (PlacedBlock)p1);
            case 10: return GameState.isGravityChainBlock(captured, (PlacedBlock)p1);
            case 11: return GameState.applyGravityAndCheckChain4(captured, (PlacedBlock)p1);
            case 12: return GameState.restoreEmptiedFrenzyRowsPair(captured, (Integer)p1);
            case 13: return GameState.isBlockAtColumn(captured, (PlacedBlock)p1);
            case 14: return GameState.isBlockOutsideColumn(captured, (PlacedBlock)p1);
            case 15: return GameState.bulldozerCoveredCell(captured, (Integer)p1);
            case 16: return GameState.pickGroundswellHoleColumn(captured, (Integer)p1);
            case 17: return GameState.isBlockAboveRow(captured, (PlacedBlock)p1);
            case 18: return GameState.bulldozerStopColumnCheck(captured, (PlacedBlock)p1);
            case 19: return GameState.generateStartingBlocksCheck(captured, (PlacedBlock)p1);
            case 20: return GameState.isStartingBlockGenerationMatch(captured, (PlacedBlock)p1);
            case 21: return GameState.shiftFrenzyRowsUpwardTest(captured, (Integer)p1);
            case 22: return GameState.isMinoRainLayoutMatch(captured, (PlacedBlock)p1);
            case 23: return GameState.isBlockBelowRow(captured, (PlacedBlock)p1);
            case 24: return GameState.continueLineClearCompaction3(captured, (Integer)p1);
            case 25: return GameState.groundswellOffsetForTesting(captured, (Integer)p1);
            case 26: return GameState.rowHasNoClearBlock2(captured, (PlacedBlock)p1);
            // Kind 27 is the only case whose argument is a GeminiDeltaSweepCell.
            case 27: return GameState.activateGeminiDeltaPowerup2(captured, (GameState.GeminiDeltaSweepCell)p1);
            case 28: return GameState.indexMatches(captured, (Integer)p1);
        }
        // Kind 29 and every value outside 0 through 28 end here with a PlacedBlock argument.
        return GameState.isPrinterPowerupTarget(captured, (PlacedBlock)p1);
    }
}
