/*
 * Routes rendering for PowerupSelectionView through a Function3 by binding the view to a selector
 * that names one of thirteen content methods. Invoke casts its three arguments to ComposeContext,
 * Composer and int and calls the chosen method with the view first, returning its result as an
 * Object. The selector is final, so each instance renders exactly one part of the selection
 * screen.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class PowerupSelectionViewRenderer implements Function3 {
    public final PowerupSelectionView view;

    // Chooses which content method invoke() forwards to
    public final int selector;

    /**
     * There is no range check: selectors above 11 or below 0 are kept and later reach the trailing
     * title method.
     */
    public PowerupSelectionViewRenderer(PowerupSelectionView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // Selector numbers do not follow method-name suffixes. Selector 7 calls
        // composePowerupSelectionContent3 and selector 9 calls composePowerupSelectionContent2, so
        // look up the case instead of guessing from a suffix when adding or changing a selector.
        switch (selector) {
            case 0:
                return PowerupSelectionView.bottomPlayControlsContent(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            case 1:
                return PowerupSelectionView.composeSelectionBody(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            case 2:
                return PowerupSelectionView.composeSelectionFooter(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 3:
                return PowerupSelectionView.composeBody(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            case 4:
                return PowerupSelectionView.landscapeBottomPlayBarBody(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 5:
                return PowerupSelectionView.composeBlitzResourceBar(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 6:
                return PowerupSelectionView.composeSelectionTitleRow(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            case 7:
                return PowerupSelectionView.composePowerupSelectionContent3(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            case 8:
                return PowerupSelectionView.composeSelectionRoot(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 9:
                return PowerupSelectionView.composePowerupSelectionContent2(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            case 10:
                return PowerupSelectionView.composeBottomPlayBar(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 11:
                return PowerupSelectionView.composeSelectionTitleChrome(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            // Selector 12 and every value outside 0 to 11 compose the selection title trailing
            // content.
            default:
                return PowerupSelectionView.composeSelectionTitleTrailing(this.view, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

        }
    }
}
