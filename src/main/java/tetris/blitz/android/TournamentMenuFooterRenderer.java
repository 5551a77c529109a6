/*
 * Adapts a TournamentMenuFooter to a three-argument Kotlin function whose variant selects one of
 * five footer parts: links, buttons, legal, divider or background. The constructor stores the
 * footer and the variant. Each invoke casts its ComposeContext and Composer arguments, unboxes the
 * Integer and returns whatever the chosen static method returns.
 */
package tetris.blitz.android;

public final class TournamentMenuFooterRenderer implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final TournamentMenuFooter footer;

    public TournamentMenuFooterRenderer(TournamentMenuFooter tournamentMenuFooter, int i) {
        this.variant = i;
        this.footer = tournamentMenuFooter;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Variants 0 to 3 map, in order, to links, buttons, legal and divider. Any other value,
        // say 4 or 10, gives footerBackground, and a null third argument throws on unboxing.
        switch (this.variant) {
            case 0:
                return TournamentMenuFooter.footerLinks(this.footer, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return TournamentMenuFooter.footerButtons(this.footer, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return TournamentMenuFooter.footerLegal(this.footer, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return TournamentMenuFooter.footerDivider(this.footer, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            default:
                return TournamentMenuFooter.footerBackground(this.footer, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
