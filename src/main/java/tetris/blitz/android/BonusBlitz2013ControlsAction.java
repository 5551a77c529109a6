/*
 * Returns a label view, body view, title view or label key for the bound controls, depending on
 * caseIndex. Each body calls a static BonusBlitz2013Controls method with the controls as its only
 * argument.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// Action bound to the controls; caseIndex selects which body runs.
public final class BonusBlitz2013ControlsAction implements Function0<Object> {
    public final int caseIndex;
    public final BonusBlitz2013Controls controls;

    public BonusBlitz2013ControlsAction(BonusBlitz2013Controls controls, int caseIndex) {
        this.caseIndex = caseIndex;
        this.controls = controls;
    }

    @Override public Object invoke() {
        int caseIndex = this.caseIndex;
        BonusBlitz2013Controls controls = this.controls;
        // Indexes 0 to 4 map one to one onto the listed methods; 5, and any value outside 0 to 4,
        // returns the free-spin label key.
        switch (caseIndex) {
            case 0:
                return BonusBlitz2013Controls.makeSpinLabelView(controls);
            case 1:
                return BonusBlitz2013Controls.makeBodyView(controls);
            case 2:
                return BonusBlitz2013Controls.makeBulkLabelView(controls);
            case 3:
                return BonusBlitz2013Controls.bulkSpinLabelKey(controls);
            case 4:
                return BonusBlitz2013Controls.makePrimaryTitleView(controls);
            default:
                return BonusBlitz2013Controls.freeSpinLabelKey(controls);
        }
    }
}
