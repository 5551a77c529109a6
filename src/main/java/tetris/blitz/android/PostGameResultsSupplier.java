/*
 * Holds the arguments for one of two row builders, an options slider row or a post-game result
 * row, and builds that row on invoke. Each constructor fixes the variant itself. As a result, the
 * untyped fields binding, view and handler carry different types depending on which constructor
 * ran.
 */
package tetris.blitz.android;

public final class PostGameResultsSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final String label;
    public final Object binding;
    public final Object view;
    public final double width;
    public final double height;
    public final Object handler;

    /**
     * For variant 0, binding holds a skip.ui.Binding, view holds the OptionsView and handler holds
     * a Function1.
     */
    public PostGameResultsSupplier(String string, skip.ui.Binding binding, OptionsView optionsView, double d, double d2, kotlin.jvm.functions.Function1 function1) {
        this.variant = 0;
        this.label = string;
        this.binding = binding;
        this.view = optionsView;
        this.width = d;
        this.height = d2;
        this.handler = function1;
    }

    /**
     * For variant 1, binding holds the panel, view holds the second string and handler holds the
     * Double, which may be null.
     */
    public PostGameResultsSupplier(OriginalPostGameResultsPanel originalPostGameResultsPanel, String string, double d, double d2, String string2, Double d3) {
        this.variant = 1;
        this.binding = originalPostGameResultsPanel;
        this.label = string;
        this.width = d;
        this.height = d2;
        this.view = string2;
        this.handler = d3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The casts below depend on the pairing above. They hold because the fields are final and
        // variant is set only in the constructors.
        switch (this.variant) {
            case 0:
                return OptionsView.sliderRowContent(this.label, (skip.ui.Binding) this.binding, (OptionsView) this.view, this.width, this.height, (kotlin.jvm.functions.Function1) this.handler);
            default:
                return OriginalPostGameResultsPanel.resultRowContent((OriginalPostGameResultsPanel) this.binding, this.label, this.width, this.height, (String) this.view, (Double) this.handler);
        }
    }
}
