/*
 * Defers one of four stat-row builders from different Odyssey screens, each taking the same label
 * and value strings; id picks which screen's builder runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OdysseySwitchSupplier implements Function0 {
    public final int id;
    public final String label;
    public final String value;

    public OdysseySwitchSupplier(int id, String label, String value) {
        this.id = id;
        this.label = label;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // No view object is captured, so the builders work from the two strings alone; an id
        // outside 0–2 yields OdysseyHomeView.statTileView.
        switch (id) {
            case 0:
                return OdysseyInventorySheet.statRow2(this.label, this.value);
            case 1:
                return OdysseyShopView.shopStatRow(this.label, this.value);
            case 2:
                return OdysseySummaryView.statLineBuilder(this.label, this.value);
            default:
                return OdysseyHomeView.statTileView(this.label, this.value);
        }
    }
}
