/*
 * Puts seven composable bodies of HelpWikiView behind one Kotlin Function3 type, so each can be
 * supplied as its own content object. The view is captured once and passed first, followed by the
 * ComposeContext, Composer and int from the caller.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link HelpWikiView}; {@code selector} picks which one runs. */
public final class HelpWikiViewContent implements Function3 {
    public final HelpWikiView view;
    public final int selector;

    public HelpWikiViewContent(HelpWikiView helpWikiView, int i) {
        this.selector = i;
        this.view = helpWikiView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Mapping: 0 is B4, 1 is X4, 2 is k5, 3 is q5, 4 is u5, 5 is C4, and 6 or any other value
        // is g5. A null third argument throws NullPointerException on unboxing before any target
        // runs.
        switch (this.selector) {
            case 0:
                return HelpWikiView.B4(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return HelpWikiView.X4(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return HelpWikiView.k5(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return HelpWikiView.q5(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return HelpWikiView.u5(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                return HelpWikiView.C4(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return HelpWikiView.g5(this.view, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
