/*
 * Binds a BattleSectionHeader to a kind code, and invoke returns headerTitle for kind 0 and
 * headerAction for every other value.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Closure that calls one of BattleSectionHeader's helpers, selected by {@code kind}.
 */
public final class BattleSectionHeaderThunk implements Function0 {
    public final int kind;
    public final BattleSectionHeader header;

    public BattleSectionHeaderThunk(BattleSectionHeader header, int kind) {
        this.kind = kind;
        this.header = header;
    }

    @Override
    public Object invoke() {
        if (this.kind == 0) {
            return BattleSectionHeader.headerTitle(this.header);
        }
        // Reached for any kind but 0, including negative codes.
        return BattleSectionHeader.headerAction(this.header);
    }
}
