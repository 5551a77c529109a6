/*
 * Lets Compose draw a DarkBoardCellsBackground in parts. An instance with branch 0 forwards to
 * cellsContent, and an instance with any other branch forwards to gridLinesContent. Each passes
 * the stored background first.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DarkBoardBackgroundLambda implements Function3 {
    public final DarkBoardCellsBackground background;
    public final int branch;

    public DarkBoardBackgroundLambda(DarkBoardCellsBackground darkBoardCellsBackground, int i) {
        this.branch = i;
        this.background = darkBoardCellsBackground;
    }

    @Override
    public final Object invoke(Object $fileID, Object $line, Object arguments2) {
        // Every case casts the arguments in the same order: ComposeContext, then Composer, then
        // Integer. Callers must supply them in that order, or invoke throws ClassCastException.
        switch (branch) {
            case 0 -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return DarkBoardCellsBackground.cellsContent(background, context, composer, changed);
            }
            default -> {
                ComposeContext context = (ComposeContext) $fileID;
                Composer composer = (Composer) $line;
                int changed = (Integer) arguments2;
                return DarkBoardCellsBackground.gridLinesContent(background, context, composer, changed);
            }
        }
    }
}
