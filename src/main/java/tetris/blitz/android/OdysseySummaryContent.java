/*
 * Adapts two OdysseySummaryView compose-content methods to Function3, carrying the view, a boolean
 * and a size proxy into each call.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OdysseySummaryContent implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final BlitzSizeProxy sizeProxy;
    public final boolean flag;
    public final OdysseySummaryView view;

    /**
     * Parameter order chooses the variant: flag first builds variant 0, while view first, in the
     * second constructor, builds variant 1; both store the same three fields.
     */
    public OdysseySummaryContent(boolean flag, OdysseySummaryView odysseySummaryView, BlitzSizeProxy blitzSizeProxy) {
        this.variant = 0;
        this.flag = flag;
        this.view = odysseySummaryView;
        this.sizeProxy = blitzSizeProxy;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                // Both branches pass the fields in the same order, view, flag, size proxy,
                // followed by the compose arguments with the changed Integer unboxed.
                return OdysseySummaryView.composeFirstContent(this.view, this.flag, this.sizeProxy, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return OdysseySummaryView.composeSecondContent(this.view, this.flag, this.sizeProxy, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }

    public OdysseySummaryContent(OdysseySummaryView odysseySummaryView, boolean flag, BlitzSizeProxy blitzSizeProxy) {
        this.variant = 1;
        this.view = odysseySummaryView;
        this.flag = flag;
        this.sizeProxy = blitzSizeProxy;
    }
}
