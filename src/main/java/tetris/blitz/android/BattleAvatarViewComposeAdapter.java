/*
 * Binds a BattleAvatarView to a Kotlin Function3 used as composable content. invoke receives a
 * ComposeContext, a Composer and an Integer, and forwards them after the stored view to one of
 * four static content functions picked by the selector.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class BattleAvatarViewComposeAdapter implements Function3 {
    public final int selector;
    public final BattleAvatarView view;

    public BattleAvatarViewComposeAdapter(BattleAvatarView battleAvatarView, int selector) {
        this.selector = selector;
        this.view = battleAvatarView;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        BattleAvatarView battleAvatarView = this.view;
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Unboxed to int here, so a null third argument throws NullPointerException before any
        // target runs.
        int intValue = (Integer) p3;
        switch (this.selector) {
            case 0:
                return BattleAvatarView.bodyContent(battleAvatarView, composeContext, composer, intValue);
            case 1:
                return BattleAvatarView.resolvedContentWrapper(battleAvatarView, composeContext, composer, intValue);
            case 2:
                return BattleAvatarView.bodyWrapper(battleAvatarView, composeContext, composer, intValue);
            // Selector 3 and any value outside 0 to 2 end up here.
            default:
                return BattleAvatarView.styledAvatarContent(battleAvatarView, composeContext, composer, intValue);
        }
    }
}
