/*
 * Binds a GameState to one of eight two-argument static GameState methods, chosen by caseIndex on
 * each call. Most branches cast both arguments to Integer and place the state between them. Cases
 * 2, 3 and 6 take an InOut or PlacedBlock values instead, so callers must supply the argument
 * types of the branch they chose.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

import skip.lib.InOut;

public final class DeferredGameStateBinaryCall implements Function2 {
    public final GameState state;
    public final int caseIndex;

    /**
     * Here caseIndex comes before the state in the parameter list.
     */
    public DeferredGameStateBinaryCall(int caseIndex, GameState state) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.caseIndex) {
            case 0:
                return GameState.rowColumnStep((Integer) first, this.state, (Integer) second);
            case 1:
                return GameState.boardCellStep((Integer) first, this.state, (Integer) second);
            case 2:
                // Here the first argument is an InOut, and the state is passed first rather than
                // second.
                return GameState.visiblePlacedBlockCount2(this.state, (InOut) first, (PlacedBlock) second);
            case 3:
                return GameState.makeJubileeFlairSnapshotBlock((Integer) first, this.state, (PlacedBlock) second);
            case 4:
                return GameState.normalizeShatteredFrenzyMinos2((Integer) first, this.state, (Integer) second);
            case 5:
                return GameState.connectSpinnerNeighborsCheck((Integer) first, this.state, (Integer) second);
            case 6:
                return GameState.matchReplayChecksumFilter(this.state, (PlacedBlock) first, (PlacedBlock) second);
            default:
                return GameState.animateStartingBoardRainStep((Integer) first, this.state, (Integer) second);
        }
    }
}
