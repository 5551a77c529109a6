/*
 * Compose-content closure: invoke unpacks the context, composer and render-flag integer it
 * receives. It then passes them with the captured BattleLoadingAvatar to the image builder for
 * kind 0, the placeholder for kind 1 and the overlay for any other kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Compose-content closure for the battle loading avatar, selected by {@code kind}.
 */
public final class BattleLoadingAvatarThunk implements Function3 {
    public final int kind;
    public final BattleLoadingAvatar avatar;

    public BattleLoadingAvatarThunk(BattleLoadingAvatar avatar, int kind) {
        this.kind = kind;
        this.avatar = avatar;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext)p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)p2;
        // Unboxing throws NullPointerException if the third argument is null, and a non-Integer
        // throws ClassCastException, both before any branch runs.
        int renderFlags = ((Integer)p3).intValue();
        if (this.kind == 0) {
            return BattleLoadingAvatar.composeAvatarImage(this.avatar, composeContext, composer, renderFlags);
        }
        if (this.kind == 1) {
            return BattleLoadingAvatar.composeAvatarPlaceholder(this.avatar, composeContext, composer, renderFlags);
        }
        return BattleLoadingAvatar.composeAvatarOverlay(this.avatar, composeContext, composer, renderFlags);
    }
}
