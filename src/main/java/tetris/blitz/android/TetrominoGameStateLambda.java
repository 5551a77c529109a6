/*
 * Captures a Tetromino and a GameState and applies one of three GameState helpers to a single
 * argument. The type that argument must have depends on caseIndex: a PieceAnimationState for case
 * 0, a Tuple2 for case 1 and a FeaturedMinoCell otherwise.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

public final class TetrominoGameStateLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final tetris.blitz.android.Tetromino tetromino;
    public final tetris.blitz.android.GameState state;

    public TetrominoGameStateLambda(tetris.blitz.android.Tetromino tetromino, tetris.blitz.android.GameState state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.tetromino = tetromino;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        tetris.blitz.android.GameState state = this.state;
        tetris.blitz.android.Tetromino tetromino = this.tetromino;
        // p1 is cast inside each branch, so the caller must supply the argument type that matches
        // the index or get a ClassCastException.
        switch (caseIndex) {
            case 0:
                return GameState.minimumTurnPlacementRoute2(tetromino, state, (tetris.blitz.android.PieceAnimationState)p1);
            case 1:
                return GameState.tetrominoPlacementRoute(tetromino, state, (Tuple2)p1);
            default:
                return GameState.dropPieceCell(tetromino, state, (tetris.blitz.android.FeaturedMinoCell)p1);
        }
    }
}
