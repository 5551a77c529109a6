/*
 * Serves two unrelated two-argument callbacks from one class: kind 0 computes a groundswell hole
 * column from a game state, while any other kind renders the presentation root content.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import skip.ui.ComposeContext;

/**
 * Raw Function2, so both arguments arrive as Object and are cast per kind; mismatched types fail
 * at the cast.
 */
public final class GameStateMainAdapter implements Function2 {
    public final int kind;
    public final Object target;
    /**
     * Passed first to the call in either branch.
     */
    public final int index;

    public GameStateMainAdapter(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: return GameState.groundswellHoleColumn2((GameState) target, index, (Integer) first, (Integer) second);
            // Here the target must be a ComposeContext and the first argument a Composer.
            default: return MainKt.presentationRootContent(index, (ComposeContext) target, (Composer) first, (Integer) second);
        }
    }
}
