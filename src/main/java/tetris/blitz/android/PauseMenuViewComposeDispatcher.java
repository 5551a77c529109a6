/*
 * Maps five PauseMenuView compose functions onto one Function3 class bound to a view. Each branch
 * gets the same view, context, composer and flags, and the selector alone decides which part of
 * the menu is composed.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Shared compose lambda class; selector picks which PauseMenuView content runs.
public final class PauseMenuViewComposeDispatcher implements Function3 {
    public final int selector;
    /**
     * The only captured state besides the selector, and passed first to every branch.
     */
    public final PauseMenuView view;

    public PauseMenuViewComposeDispatcher(PauseMenuView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        PauseMenuView view = this.view;
        // Casts and unboxing happen before the switch, so argument errors show up the same way for
        // every selector.
        ComposeContext composeContext = (ComposeContext) p1;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p2;
        int flags = ((Integer) p3).intValue();
        Object result;
        switch (selector) {
            case 0: {
                result = PauseMenuView.composeBackdrop(view, composeContext, composer, flags);
                break;
            }
            case 1: {
                result = PauseMenuView.composeLandscapeColumn(view, composeContext, composer, flags);
                break;
            }
            case 2: {
                result = PauseMenuView.composeSliderColumn(view, composeContext, composer, flags);
                break;
            }
            case 3: {
                result = PauseMenuView.composeActionColumn(view, composeContext, composer, flags);
                break;
            }
            // Selector 4 and any value outside 0 to 3 compose the body.
            default: {
                result = PauseMenuView.composeBody(view, composeContext, composer, flags);
            }
        }
        return result;
    }
}
