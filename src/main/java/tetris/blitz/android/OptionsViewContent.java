/*
 * Holds two composable bodies of OptionsView that work on a GameMusicSlot, as a Kotlin Function3.
 * The view and slot are fixed at construction and passed first, followed by the ComposeContext,
 * Composer and int of each call.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link OptionsView} for a music slot; {@code selector} picks which one runs. */
public final class OptionsViewContent implements Function3 {
    public final GameMusicSlot $slot;
    public final OptionsView view;
    public final int selector;

    public OptionsViewContent(OptionsView optionsView, GameMusicSlot gameMusicSlot, int i) {
        this.selector = i;
        this.view = optionsView;
        this.$slot = gameMusicSlot;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Selector 0 runs S7, and every other value runs t7.
        switch (this.selector) {
            case 0:
                return OptionsView.S7(this.view, this.$slot, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return OptionsView.t7(this.view, this.$slot, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
