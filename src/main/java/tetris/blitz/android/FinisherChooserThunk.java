/*
 * Defers one of six FinisherChooserAlert operations behind a no-argument invoke: selection
 * handling, the body, alert and pager builders, and two page-index reads. The captured alert is
 * the only value passed on.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Android thunk for SwiftUI view body/state locations in the finisher chooser. */
public final class FinisherChooserThunk implements Function0 {
    private final FinisherChooserAlert alert;
    /**
     * Values 0 to 4 pick specific operations; 5 and every other value, including negatives, read
     * the visible page index state.
     */
    private final int thunkSelector;

    public FinisherChooserThunk(FinisherChooserAlert alert, int thunkSelector) {
        this.alert = alert;
        this.thunkSelector = thunkSelector;
    }

    @Override
    public Object invoke() {
        switch (thunkSelector) {
            case 0:
                return FinisherChooserAlert.onNoFinisherSelected(alert);
            case 1:
                return FinisherChooserAlert.bodyBuilder(alert);
            case 2:
                return FinisherChooserAlert.readVisiblePageIndex(alert);
            case 3:
                return FinisherChooserAlert.alertBuilder(alert);
            case 4:
                return FinisherChooserAlert.pagerBuilder(alert);
            default:
                return FinisherChooserAlert.visiblePageIndexState(alert);
        }
    }
}
