/*
 * Gathers nine composable bodies of FinisherChooserPage behind one Kotlin Function3 type, so each
 * can be handed to a Compose content slot as its own object. The page is captured once. On each
 * invoke it is forwarded, together with the caller's ComposeContext, Composer and int, to the
 * static body the selector names. That body's result is returned as is.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambdas of {@link FinisherChooserPage}; {@code selector} picks which one runs. */
public final class FinisherChooserPageContent implements Function3 {
    public final FinisherChooserPage page;
    public final int selector;

    public FinisherChooserPageContent(FinisherChooserPage finisherChooserPage, int i) {
        this.selector = i;
        this.page = finisherChooserPage;
    }

    @Override // kotlin.jvm.functions.Function3
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        // Mapping: 0 is m0, 1 is C4, 2 is J4, 3 is A4, 4 is K4, 5 is G4, 6 is N4, 7 is I4, and 8
        // or any other value is E4. Because the default branch takes every unlisted number, a
        // mistyped selector runs E4 instead of failing.
        switch (this.selector) {
            case 0:
                return FinisherChooserPage.m0(this.page, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return FinisherChooserPage.C4(this.page, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return FinisherChooserPage.J4(this.page, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                return FinisherChooserPage.A4(this.page, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 4:
                return FinisherChooserPage.K4(this.page, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 5:
                return FinisherChooserPage.G4(this.page, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 6:
                return FinisherChooserPage.N4(this.page, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 7:
                return FinisherChooserPage.I4(this.page, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return FinisherChooserPage.E4(this.page, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
