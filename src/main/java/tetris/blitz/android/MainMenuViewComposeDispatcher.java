/*
 * Holds a double and a MainMenuView. When Compose invokes it, it passes both, with the context,
 * composer and change mask, to MainMenuView.composeMenuContent for code 0 or to composeMenuOverlay
 * for any other code. The double is captured once at construction, so rendering with a different
 * value needs a new instance.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable callback that forwards to the MainMenuView content picked by {@code variant}. */
public final class MainMenuViewComposeDispatcher implements Function3 {
    public final int variant;
    public final double value;
    public final MainMenuView view;

    public MainMenuViewComposeDispatcher(double value, MainMenuView view, int variant) {
        this.variant = variant;
        this.value = value;
        this.view = view;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        // Both branches cast the untyped arguments the same way, so a non-Integer or null change
        // mask throws before the MainMenuView function is reached.
        switch (variant) {
            case 0:
                {
                    ComposeContext context = (ComposeContext) contextArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    return MainMenuView.composeMenuContent(value, view, context, composer, changed);
                }
            default:
                {
                    ComposeContext context = (ComposeContext) contextArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    return MainMenuView.composeMenuOverlay(value, view, context, composer, changed);
                }
        }
    }
}
