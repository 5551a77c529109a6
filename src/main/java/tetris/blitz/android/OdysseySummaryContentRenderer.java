/*
 * Supplies the seven content blocks of an OdysseySummaryView through one three-argument Kotlin
 * function type. Each block can then be handed around as a separate content callback while sharing
 * the same summary view. The constructor fixes the view and a variant. Invoke casts the
 * ComposeContext, Composer and Integer it receives and forwards them, after the view, to the
 * static method the variant selects, returning that method's result.
 */
package tetris.blitz.android;

public final class OdysseySummaryContentRenderer implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final OdysseySummaryView summaryView;

    /**
     * The parameter order is view first and variant second, the reverse of the field order.
     */
    public OdysseySummaryContentRenderer(OdysseySummaryView odysseySummaryView, int i) {
        this.variant = i;
        this.summaryView = odysseySummaryView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Variant 0 gives the header, 1 the score, 2 the stats, 3 the rewards, 4 the perks and 5
        // the actions. Any other variant, such as 6, gives the background content. A null third
        // argument throws on intValue before the target runs.
        switch (this.variant) {
            case 0:
                return OdysseySummaryView.summaryHeaderContent(this.summaryView, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return OdysseySummaryView.summaryScoreContent(this.summaryView, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return OdysseySummaryView.summaryStatsContent(this.summaryView, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return OdysseySummaryView.summaryRewardsContent(this.summaryView, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return OdysseySummaryView.summaryPerksContent(this.summaryView, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                return OdysseySummaryView.summaryActionsContent(this.summaryView, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            default:
                return OdysseySummaryView.summaryBackgroundContent(this.summaryView, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
