/*
 * Binds a BattlesPlaceholderView and a boolean so that a battle menu footer can be built later
 * through a no-argument function.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattlesPlaceholderThunk implements Function0 {

    public final BattlesPlaceholderView view;
    public final boolean flag;

    // Chooses which view method invoke() forwards to
    public final int selector;

    public BattlesPlaceholderThunk(BattlesPlaceholderView view, boolean flag, int selector) {
        this.selector = selector;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {

        // Selector 0 calls battleMenuFooterView; every other value calls createBattleMenuFooter
        // with the same view and flag.
        switch (selector) {
            default:
                return BattlesPlaceholderView.createBattleMenuFooter(this.view, this.flag);

            case 0:
                return BattlesPlaceholderView.battleMenuFooterView(this.view, this.flag);
        }
    }
}
