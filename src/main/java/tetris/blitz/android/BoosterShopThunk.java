/*
 * Captures a booster type and a boolean so that one of three BoosterShopView builders can be run
 * later through a no-argument function.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BoosterShopThunk implements Function0 {

    public final BoosterType type;
    public final boolean flag;

    // Chooses which shop view method invoke() forwards to
    public final int selector;

    public BoosterShopThunk(BoosterType type, boolean flag, int selector) {
        this.selector = selector;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {

        // Selector 0 builds the booster title and 1 the row content; 2 and every other selector
        // build the row layout, all from the same type and flag.
        switch (selector) {
            case 0:
                return BoosterShopView.buildBoosterTitle(this.type, this.flag);
            case 1:
                return BoosterShopView.buildBoosterRowContent(this.type, this.flag);


            default:
                return BoosterShopView.buildRowLayout(this.type, this.flag);
        }
    }
}
