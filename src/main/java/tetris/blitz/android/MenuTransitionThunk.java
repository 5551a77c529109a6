/*
 * Wraps a MenuTransitionCoordinator as a no-argument function. Code 0 runs
 * MenuTransitionCoordinator$perform$3.runStep and any other code calls finishTransition, returning
 * whatever that call returns.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Zero-argument callback that forwards to the menu transition step picked by {@code variant}. */
public final class MenuTransitionThunk implements Function0 {
    public final int variant;
    public final MenuTransitionCoordinator coordinator;

    public MenuTransitionThunk(MenuTransitionCoordinator coordinator, int variant) {
        this.variant = variant;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        MenuTransitionCoordinator coordinator = this.coordinator;
        // Both branches receive the same coordinator, so instances built with codes 0 and 1 act on
        // the same object in whatever order the caller invokes them.
        switch (variant) {
            case 0:
                return MenuTransitionCoordinator$perform$3.runStep(coordinator);
            default:
                return MenuTransitionCoordinator.finishTransition(coordinator);
        }
    }
}
