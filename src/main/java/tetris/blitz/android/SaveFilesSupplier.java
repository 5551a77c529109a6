/*
 * Defers one of four SaveFilesView actions behind Function0, capturing an index and the view and
 * passing both when invoked.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class SaveFilesSupplier implements Function0 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final int index;
    public final SaveFilesView view;

    /**
     * The two-argument form with the index first always builds variant 3; the three-argument form
     * takes the variant explicitly.
     */
    public SaveFilesSupplier(int index, SaveFilesView saveFilesView) {
        this.variant = 3;
        this.index = index;
        this.view = saveFilesView;
    }

    public SaveFilesSupplier(SaveFilesView saveFilesView, int index, int variant) {
        this.variant = variant;
        this.view = saveFilesView;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                int index = this.index;
                SaveFilesView saveFilesView = this.view;
                return SaveFilesView.firstAction(index, saveFilesView);
            case 1:
                int index2 = this.index;
                SaveFilesView saveFilesView2 = this.view;
                return SaveFilesView.secondAction(index2, saveFilesView2);
            case 2:
                int index3 = this.index;
                SaveFilesView saveFilesView3 = this.view;
                return SaveFilesView.thirdAction(index3, saveFilesView3);
            default:
                // Variant 3 and any value outside 0 to 2 run the fourth action; each action takes
                // the index before the view.
                return SaveFilesView.fourthAction(this.index, this.view);
        }
    }
}
