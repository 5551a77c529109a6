/*
 * Binds one Tetromino to three one-argument operations. Variant 0 maps a NativeCell through
 * TetrisBlitzNativeBoardView, 1 merges a Dictionary into the piece, and any other value applies a
 * Dictionary to it. Variant 1 and the default both cast the argument to Dictionary, so only the
 * variant decides between merging and applying.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Dictionary;

public final class TetrominoAction implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final Tetromino piece;
    public TetrominoAction(Tetromino piece, int variant) {
        this.variant = variant;
        this.piece = piece;
    }

    @Override
    public Object invoke(Object p1) {
        switch (variant) {
            case 0: {
                var cell = (TetrisBlitzNativeBoardView.NativeCell)p1;
                return TetrisBlitzNativeBoardView.pieceCell(piece, cell);
            }
            case 1: {
                var dict = (Dictionary)p1;
                return Tetromino.mergeDictionary(piece, dict);
            }
            default: {
                var dict = (Dictionary)p1;
                return Tetromino.applyDictionary(piece, dict);
            }
        }
    }
}
