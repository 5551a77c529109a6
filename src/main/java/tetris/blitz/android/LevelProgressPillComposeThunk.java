/*
 * Compose-content closure over a BlitzLevelProgressPill. Invoke unpacks the context, composer and
 * render flags and builds the pill's label for kind 0 or its track for any other kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Compose-content closure for BlitzLevelProgressPill, selected by {@code kind}.
 */
public final class LevelProgressPillComposeThunk implements Function3 {
    public final int kind;
    public final BlitzLevelProgressPill pill;

    public LevelProgressPillComposeThunk(BlitzLevelProgressPill pill, int kind) {
        this.kind = kind;
        this.pill = pill;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext)p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)p2;
        int renderFlags = ((Integer)p3).intValue();
        if (this.kind == 0) {
            return BlitzLevelProgressPill.composePillLabel(this.pill, composeContext, composer, renderFlags);
        }
        // Reached for every kind but 0, so there is no separate check for the track code.
        return BlitzLevelProgressPill.composePillTrack(this.pill, composeContext, composer, renderFlags);
    }
}
