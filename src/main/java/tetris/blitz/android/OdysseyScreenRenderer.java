/*
 * Compose content callback carrying a title and subtitle string for empty-state sections. Selector
 * 0 targets the inventory sheet, 1 the shop, 2 the summary view, and any other value the home
 * view. Each target receives title, subtitle, the cast ComposeContext and Composer, and the
 * unboxed Integer, in that order.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OdysseyScreenRenderer implements Function3 {
    public final String subtitle;
    public final int selector;
    public final String title;

    /**
     * The argument order is selector, title, subtitle. Swapping the two strings would hand them to
     * the target in each other's positions without any error.
     */
    public OdysseyScreenRenderer(int i, String str, String str2) {
        this.selector = i;
        this.title = str;
        this.subtitle = str2;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.selector) {
            case 0:
                return OdysseyInventorySheet.emptyState$lambda$27(this.title, this.subtitle, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return OdysseyShopView.emptyShopState$lambda$18(this.title, this.subtitle, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                return OdysseySummaryView.sectionEmpty$lambda$81(this.title, this.subtitle, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            default:
                return OdysseyHomeView.sectionEmpty$lambda$40(this.title, this.subtitle, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
