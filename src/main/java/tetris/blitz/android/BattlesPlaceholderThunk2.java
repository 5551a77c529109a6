/*
 * Holds two flags, a BattlesPlaceholderView and a BlitzSizeProxy so that one of two
 * BattlesPlaceholderView builders can run later with those four captured values, passed in the
 * same order.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattlesPlaceholderThunk2 implements Function0 {
    public final boolean primary;
    public final boolean secondary;
    public final BattlesPlaceholderView placeholderView;
    public final BlitzSizeProxy sizeProxy;
    public final int branch;

    public BattlesPlaceholderThunk2(boolean z, boolean z2, BattlesPlaceholderView battlesPlaceholderView, BlitzSizeProxy blitzSizeProxy, int i) {
        this.branch = i;
        this.primary = z;
        this.secondary = z2;
        this.placeholderView = battlesPlaceholderView;
        this.sizeProxy = blitzSizeProxy;
    }

    public final Object invoke() {
        // Branch 0 calls createBodyContent and every other value falls to buildBattleBody, so only
        // 0 picks the first builder.
        switch (this.branch) {
            case 0:
                return BattlesPlaceholderView.createBodyContent(this.primary, this.secondary, this.placeholderView, this.sizeProxy);
            default:
                return BattlesPlaceholderView.buildBattleBody(this.primary, this.secondary, this.placeholderView, this.sizeProxy);
        }
    }
}
