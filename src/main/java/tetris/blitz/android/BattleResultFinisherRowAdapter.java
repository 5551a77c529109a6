/*
 * Exposes the parts of a battle result finisher row as Compose content lambdas; each instance
 * holds the row and a kind, and invoke forwards its context, composer and unboxed change flags to
 * the builder for icon, title, subtitle, reward or badge.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleResultFinisherRowAdapter implements Function3<ComposeContext, Composer, Integer, Object> {
    public final int kind;
    /**
     * Passed unchanged as the first argument to every builder.
     */
    public final BattleResultFinisherRow row;

    public BattleResultFinisherRowAdapter(BattleResultFinisherRow row, int kind) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        int changedFlags = changed;
        switch (kind) {
            case 0: return BattleResultFinisherRow.composeIcon(row, context, composer, changedFlags);
            case 1: return BattleResultFinisherRow.composeTitle(row, context, composer, changedFlags);
            case 2: return BattleResultFinisherRow.composeSubtitle(row, context, composer, changedFlags);
            case 3: return BattleResultFinisherRow.composeReward(row, context, composer, changedFlags);
            // Kind 4, any larger value and any negative value all render the badge.
            default: return BattleResultFinisherRow.composeBadge(row, context, composer, changedFlags);
        }
    }
}
