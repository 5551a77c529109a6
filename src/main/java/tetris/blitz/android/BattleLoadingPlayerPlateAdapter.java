/*
 * Turns a player plate into a Compose content lambda; invoking it renders either the plate's
 * leading or trailing part with the context, composer and change flags it is handed.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleLoadingPlayerPlateAdapter implements Function3<ComposeContext, Composer, Integer, Object> {
    public final int kind;
    public final BattleLoadingPlayerPlate plate;

    public BattleLoadingPlayerPlateAdapter(BattleLoadingPlayerPlate plate, int kind) {
        this.kind = kind;
        this.plate = plate;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        // Unboxing here throws NullPointerException if changed is null.
        int changedFlags = changed;
        // Only kind 0 picks the leading part; every other value renders the trailing one.
        switch (kind) {
            case 0: return BattleLoadingPlayerPlate.composeLeading(plate, context, composer, changedFlags);
            default: return BattleLoadingPlayerPlate.composeTrailing(plate, context, composer, changedFlags);
        }
    }
}
