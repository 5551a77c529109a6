/*
 * Wraps a battle section header as a Compose content lambda that renders either its title or its
 * accessory, forwarding the context, composer and change flags it receives.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class BattleSectionHeaderAdapter implements Function3<ComposeContext, Composer, Integer, Object> {
    public final int kind;
    public final BattleSectionHeader header;

    public BattleSectionHeaderAdapter(BattleSectionHeader header, int kind) {
        this.kind = kind;
        this.header = header;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        // Converting the boxed flags to int fails with NullPointerException on null.
        int changedFlags = changed;
        switch (kind) {
            case 0: return BattleSectionHeader.composeTitle(header, context, composer, changedFlags);
            // Every kind other than 0 lands here.
            default: return BattleSectionHeader.composeAccessory(header, context, composer, changedFlags);
        }
    }
}
