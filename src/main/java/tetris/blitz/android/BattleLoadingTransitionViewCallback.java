/*
 * Pairs a BattleLoadingTransitionView with a progress value so a no-argument callback can later
 * run one of four static bodies with both. The index, set at construction, picks the body, and
 * invoke just forwards the two stored values.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Runs one of BattleLoadingTransitionView's callback bodies with a stored value, chosen by index. */
public final class BattleLoadingTransitionViewCallback implements Function0 {

    public final int index;

    /**
     * This shorter constructor fixes index at 1, so it only builds statusVConnector callbacks.
     */
    public BattleLoadingTransitionViewCallback(double progress, BattleLoadingTransitionView Companion) {
        index = 1;
        this.progress = progress;
        this.Companion = Companion;
    }

    public BattleLoadingTransitionViewCallback(BattleLoadingTransitionView Companion, double progress, int index) {
        this.index = index;
        this.Companion = Companion;
        this.progress = progress;
    }

    /**
     * Final and captured at construction, so every invoke sees the progress value from when the
     * callback was built, not any later one.
     */
    public final double progress;

    public final BattleLoadingTransitionView Companion;

    @Override
    public final Object invoke() {
                // Each branch passes progress before the view; indices 3 and above, and negative
                // ones, all go to transitionOpacity.
                switch (index) {
            case 0:
                return BattleLoadingTransitionView.promptView(progress, Companion);
            case 1:
                return BattleLoadingTransitionView.statusVConnector(progress, Companion);
            case 2:
                return BattleLoadingTransitionView.titleFontSize(progress, Companion);
            default:
                return BattleLoadingTransitionView.transitionOpacity(progress, Companion);
        }
    }
}
