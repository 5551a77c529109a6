/*
 * Defers composing one part of an empty tournament row: the title for id 0, the body for id 1, and
 * the action for any other id.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentEmptyRowComposeFunction implements Function3 {
    public final int id;
    public final TournamentEmptyRow row;

    public TournamentEmptyRowComposeFunction(TournamentEmptyRow row, int id) {
        this.id = id;
        this.row = row;
    }

    /**
     * Each part is composed from the stored row plus the context, composer and flags cast from the
     * untyped Function3 arguments.
     */
    @Override
    public final Object invoke(Object context, Object composer, Object flags) {
        switch (id) {
            case 0:
                return TournamentEmptyRow.composeEmptyRowTitle(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
            case 1:
                return TournamentEmptyRow.composeEmptyRowBody(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
            default:
                return TournamentEmptyRow.composeEmptyRowAction(this.row, (ComposeContext)context, (Composer)composer, (Integer)flags);
        }
    }
}
