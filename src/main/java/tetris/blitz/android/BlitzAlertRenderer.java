/*
 * Adapts a BlitzAlert to a three-argument Kotlin function that produces its title content for
 * variant 0 or its body content for any other variant. The Compose context and composer are
 * forwarded as given.
 */
package tetris.blitz.android;

public final class BlitzAlertRenderer implements kotlin.jvm.functions.Function3 {
    public final int variant;
    public final BlitzAlert alert;

    public BlitzAlertRenderer(BlitzAlert blitzAlert, int i) {
        this.variant = i;
        this.alert = blitzAlert;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return BlitzAlert.alertTitleContent(this.alert, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
            default:
                return BlitzAlert.alertBodyContent(this.alert, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
