/*
 * Bundles four composable bodies of PowerupSelectionView that take a selection flag, as a Kotlin
 * Function3. The view and flag are fixed at construction and passed first to the chosen body,
 * followed by the caller's ComposeContext, Composer and int.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link PowerupSelectionView}; {@code selector} picks which one runs. */
public final class PowerupSelectionViewContent implements Function3 {
    public final PowerupSelectionView view;
    public final boolean $isSelected;
    public final int selector;

    /**
     * This two-argument form fixes the selector at 2, so invoke always runs g6.
     */
    public PowerupSelectionViewContent(PowerupSelectionView powerupSelectionView, boolean z) {
        this.selector = 2;
        this.$isSelected = z;
        this.view = powerupSelectionView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Selector 0 runs J4, 1 runs Q5 and 2 runs g6; 3 and any value outside 0 to 2 run v6.
        switch (this.selector) {
            case 0:
                return PowerupSelectionView.J4(this.view, this.$isSelected, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return PowerupSelectionView.Q5(this.view, this.$isSelected, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return PowerupSelectionView.g6(this.view, this.$isSelected, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return PowerupSelectionView.v6(this.view, this.$isSelected, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

    /**
     * Here the caller chooses the branch. Passing 2 gives the same result as the two-argument
     * constructor.
     */
    public PowerupSelectionViewContent(PowerupSelectionView powerupSelectionView, boolean z, int i) {
        this.selector = i;
        this.view = powerupSelectionView;
        this.$isSelected = z;
    }
}
