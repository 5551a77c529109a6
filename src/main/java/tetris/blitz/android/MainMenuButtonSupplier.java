/*
 * Captures everything one main-menu button needs, ten values from label to compact, and replays
 * them as a no-argument Kotlin function. The variant picks whether invoke builds the button's
 * primary or secondary content through MainMenuView. Both paths pass the same values in the same
 * order, so the two results differ only by the method called.
 */
package tetris.blitz.android;

public final class MainMenuButtonSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final String label;
    public final boolean selected;
    public final boolean focused;
    public final skip.ui.Color tint;
    public final MainMenuView menuView;
    public final MainMenuView.MainMenuButtonTone tone;
    public final String subtitle;
    public final String caption;
    public final boolean prominent;
    public final boolean compact;

    /**
     * The variant comes last here, after the ten captured values, while the fields list it first.
     * Callers must keep this argument order, because the four booleans z, z2, z3 and z4 share a
     * type and a swap would still compile.
     */
    public MainMenuButtonSupplier(String string, boolean z, boolean z2, skip.ui.Color color, MainMenuView mainMenuView, MainMenuView.MainMenuButtonTone mainMenuButtonTone, String string2, String string3, boolean z3, boolean z4, int i) {
        this.variant = i;
        this.label = string;
        this.selected = z;
        this.focused = z2;
        this.tint = color;
        this.menuView = mainMenuView;
        this.tone = mainMenuButtonTone;
        this.subtitle = string2;
        this.caption = string3;
        this.prominent = z3;
        this.compact = z4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 selects menuButtonPrimaryContent, and any other value selects
        // menuButtonSecondaryContent.
        switch (this.variant) {
            case 0:
                boolean z = this.prominent;
                boolean z2 = this.compact;
                return MainMenuView.menuButtonPrimaryContent(this.label, this.selected, this.focused, this.tint, this.menuView, this.tone, this.subtitle, this.caption, z, z2);
            default:
                boolean z3 = this.prominent;
                boolean z4 = this.compact;
                return MainMenuView.menuButtonSecondaryContent(this.label, this.selected, this.focused, this.tint, this.menuView, this.tone, this.subtitle, this.caption, z3, z4);
        }
    }
}
