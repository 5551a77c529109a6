/*
 * Splits a top bar into separately composable pieces: each adapter holds the bar and a kind, and
 * invoke forwards the compose context, composer and unboxed change flags to the builder for the
 * coin pill, gold counter, level pill, top row, level progress pill, coin row or whole body.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BlitzTopBarAdapter implements Function3<ComposeContext, Composer, Integer, Object> {
    public final int kind;
    public final BlitzTopBar bar;

    public BlitzTopBarAdapter(BlitzTopBar bar, int kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        // Unboxing throws NullPointerException if changed is null.
        int changedFlags = changed;
        switch (kind) {
            case 0: return BlitzTopBar.composeCoinPill(bar, context, composer, changedFlags);
            case 1: return BlitzTopBar.composeGoldCounter(bar, context, composer, changedFlags);
            case 2: return BlitzTopBar.composeLevelPill(bar, context, composer, changedFlags);
            case 3: return BlitzTopBar.composeTopRow(bar, context, composer, changedFlags);
            case 4: return BlitzTopBar.composeLevelProgressPill(bar, context, composer, changedFlags);
            case 5: return BlitzTopBar.composeCoinRow(bar, context, composer, changedFlags);
            // Kind 6 and any other unlisted value render the full body.
            default: return BlitzTopBar.composeBody(bar, context, composer, changedFlags);
        }
    }
}
