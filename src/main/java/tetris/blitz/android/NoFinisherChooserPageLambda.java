/*
 * Wraps a NoFinisherChooserPage as Function0 callbacks for confirming, cancelling, choosing none,
 * moving to the previous or next choice, and dismissing the page. classId picks the action, and
 * invoke calls it with the stored page. Any value outside 0 to 4 dismisses the page.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class NoFinisherChooserPageLambda implements Function0 {
    // Selects which page callback invoke dispatches to.
    public final int classId;
    public final NoFinisherChooserPage page;

    public NoFinisherChooserPageLambda(NoFinisherChooserPage noFinisherChooserPage, int i) {
        this.classId = i;
        this.page = noFinisherChooserPage;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return NoFinisherChooserPage.confirmSelection(this.page);
            case 1:
                return NoFinisherChooserPage.cancelSelection(this.page);
            case 2:
                return NoFinisherChooserPage.selectNone(this.page);
            case 3:
                return NoFinisherChooserPage.selectPrevious(this.page);
            case 4:
                return NoFinisherChooserPage.selectNext(this.page);
            default:
                return NoFinisherChooserPage.dismissPage(this.page);
        }
    }
}
