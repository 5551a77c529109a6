/*
 * Wraps one PowerupSelectionView in a Kotlin Function0 so that an action, a builder or a state
 * read on it can run later, with caseIndex picking which. Some cases return actions or views, and
 * others read values such as the game state or whether content is visible or loading. The view is
 * the only captured value, so every case works from that one instance.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Calls the PowerupSelectionView helper selected by caseIndex.
public final class PowerupSelectionViewThunk2 implements Function0 {
    public final int caseIndex;
    public final PowerupSelectionView view;

    public PowerupSelectionViewThunk2(PowerupSelectionView view, int caseIndex) {
        this.view = view;
        this.caseIndex = caseIndex;
    }

    @Override
    public Object invoke() {
        // Thirty branches map indexes 0 to 28 to named helpers, and the default covers 29 and
        // anything else; existing numbers must stay stable because the code that creates these
        // thunks passes them in.
        switch (this.caseIndex) {
            case 0:
                return PowerupSelectionView.bottomPlayControlsAction(this.view);
            case 1:
                return PowerupSelectionView.bottomPlayCoinBalance(this.view);
            case 2:
                return PowerupSelectionView.bottomPlayBarBuilder(this.view);
            case 3:
                return PowerupSelectionView.selectionTitleChromeView(this.view);
            case 4:
                return PowerupSelectionView.returnToMainMenuAction(this.view);
            case 5:
                return PowerupSelectionView.powerupSelectionCloseAction(this.view);
            case 6:
                return PowerupSelectionView.finishSelectionAction(this.view);
            case 7:
                return PowerupSelectionView.powerupSelectionDismissAction(this.view);
            case 8:
                return PowerupSelectionView.powerupSelectionContentBuilder(this.view);
            case 9:
                return PowerupSelectionView.powerupSelectionContentView(this.view);
            case 10:
                // The result is wrapped with Boolean.valueOf so invoke can return an Object; case
                // 17 does the same for isShowingLoading.
                return Boolean.valueOf(PowerupSelectionView.isContentVisible(this.view));
            case 11:
                return PowerupSelectionView.powerupSelectionGroup(this.view);
            case 12:
                return PowerupSelectionView.blitzResourceBarView(this.view);
            case 13:
                return PowerupSelectionView.beginGameTransitionAction(this.view);
            case 14:
                return PowerupSelectionView.finishGameTransition(this.view);
            case 15:
                return PowerupSelectionView.selectionTitleChromeContent(this.view);
            case 16:
                return PowerupSelectionView.selectionTitleChromeBuilder(this.view);
            case 17:
                return Boolean.valueOf(PowerupSelectionView.isShowingLoading(this.view));
            case 18:
                return PowerupSelectionView.backButtonAction(this.view);
            case 19:
                return PowerupSelectionView.coinCostBuilder(this.view);
            case 20:
                return PowerupSelectionView.selectionRootAction(this.view);
            case 21:
                return PowerupSelectionView.selectionRootAction3(this.view);
            case 22:
                return PowerupSelectionView.selectionRootDismissAction(this.view);
            case 23:
                return PowerupSelectionView.returnToMainMenuFromGame2(this.view);
            case 24:
                return PowerupSelectionView.returnToMainMenu2(this.view);
            case 25:
                return PowerupSelectionView.evaluatedStateAt0(this.view);
            case 26:
                return PowerupSelectionView.evaluateBackSlot(this.view);
            case 27:
                return PowerupSelectionView.evaluateCoinSlot(this.view);
            case 28:
                return PowerupSelectionView.getGameState(this.view);
            // Index 29 and any value outside 0 to 28 fetch the second selection root.
            default:
                return PowerupSelectionView.getSelectionRoot2(this.view);
        }
    }
}
