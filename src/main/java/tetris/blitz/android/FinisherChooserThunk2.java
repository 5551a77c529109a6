/*
 * Binds one FinisherChooserPage to a no-argument function that forwards it to one of nine static
 * FinisherChooserPage actions, chosen by the mode set at construction, and returns the action's
 * result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class FinisherChooserThunk2 implements Function0 {
    public FinisherChooserThunk2(FinisherChooserPage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 7 map in order to select, equip, previous, next, purchase, preview, close and
        // info; any other value, such as 8 or -1, reaches resetAction.
        switch (this.mode) {
            case 0:
                return FinisherChooserPage.selectAction(this.page);
            case 1:
                return FinisherChooserPage.equipAction(this.page);
            case 2:
                return FinisherChooserPage.previousAction(this.page);
            case 3:
                return FinisherChooserPage.nextAction(this.page);
            case 4:
                return FinisherChooserPage.purchaseAction(this.page);
            case 5:
                return FinisherChooserPage.previewAction(this.page);
            case 6:
                return FinisherChooserPage.closeAction(this.page);
            case 7:
                return FinisherChooserPage.infoAction(this.page);
            default:
                return FinisherChooserPage.resetAction(this.page);
        }
    }

    public final int mode;

    public final FinisherChooserPage page;
}
