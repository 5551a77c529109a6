/*
 * Serves eleven MainMenuView compose functions through one Function3 class. Each instance binds a
 * view and a selector, and every branch calls its static MainMenuView method with the same four
 * arguments: view, context, composer and flags. Nothing else is captured, so two instances with
 * the same view differ only by selector.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Shared compose lambda class; selector picks which MainMenuView content runs.
public final class MainMenuViewComposeDispatcher2 implements Function3 {
    public final int selector;
    /**
     * The only captured state besides the selector; every branch passes it as the first argument.
     */
    public final MainMenuView view;

    public MainMenuViewComposeDispatcher2(MainMenuView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        MainMenuView view = this.view;
        // The three casts run before the switch, so a wrong argument type fails whatever the
        // selector is.
        ComposeContext composeContext = (ComposeContext) p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p2;
        // Flags must arrive as a non-null Integer, or unboxing throws NullPointerException.
        int flags = ((Integer) p3).intValue();
        Object result;
        switch (selector) {
            case 0: {
                result = MainMenuView.composeMenuContent(view, composeContext, composer, flags);
                break;
            }
            case 1: {
                result = MainMenuView.composeMenuBackground(view, composeContext, composer, flags);
                break;
            }
            case 2: {
                result = MainMenuView.composeMenuHeader(view, composeContext, composer, flags);
                break;
            }
            case 3: {
                result = MainMenuView.composeMenuFooter(view, composeContext, composer, flags);
                break;
            }
            case 4: {
                result = MainMenuView.composeMenuOverlay(view, composeContext, composer, flags);
                break;
            }
            case 5: {
                result = MainMenuView.composeMenuButtons(view, composeContext, composer, flags);
                break;
            }
            case 6: {
                result = MainMenuView.composeMenuBadge(view, composeContext, composer, flags);
                break;
            }
            case 7: {
                result = MainMenuView.composeMenuTitle(view, composeContext, composer, flags);
                break;
            }
            case 8: {
                result = MainMenuView.composeMenuPanel(view, composeContext, composer, flags);
                break;
            }
            case 9: {
                result = MainMenuView.composeMenuRow(view, composeContext, composer, flags);
                break;
            }
            // Handles selector 10 and also any value outside 0 to 9, for example a negative
            // selector.
            default: {
                result = MainMenuView.composeMenuColumn(view, composeContext, composer, flags);
            }
        }
        return result;
    }
}
