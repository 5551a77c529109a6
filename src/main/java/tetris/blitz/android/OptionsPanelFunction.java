/*
 * Captures the inputs of one of two composable rows and passes them to the matching static builder
 * when Compose calls it with a ComposeContext, Composer and Integer. The two kinds share fields,
 * so each Object slot holds a different type depending on which constructor ran.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import skip.ui.Binding;
import skip.ui.ComposeContext;

// Kind 0 composes an options input row, kind 1 a post-game results row.
public final class OptionsPanelFunction implements Function3 {

    public final int kind;
    /**
     * A Binding for kind 0, or an OriginalPostGameResultsPanel for kind 1.
     */
    public final Object primary;
    public final double firstMeasure;
    public final double secondMeasure;
    /**
     * An OptionsView for kind 0, or a String for kind 1.
     */
    public final Object secondary;
    /**
     * A Function1 for kind 0, or a Double for kind 1. The cast in invoke only succeeds because the
     * kind always matches the constructor that stored the value.
     */
    public final Object extra;
    public final String label;

    public OptionsPanelFunction(String label, Binding primary, OptionsView secondary, double firstMeasure, double secondMeasure, Function1 extra) {
        this.kind = 0;
        this.label = label;
        this.primary = primary;
        this.firstMeasure = firstMeasure;
        this.secondMeasure = secondMeasure;
        this.secondary = secondary;
        this.extra = extra;
    }

    public OptionsPanelFunction(OriginalPostGameResultsPanel primary, String label, double firstMeasure, double secondMeasure, String secondary, Double extra) {
        this.kind = 1;
        this.primary = primary;
        this.label = label;
        this.firstMeasure = firstMeasure;
        this.secondMeasure = secondMeasure;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object a1, Object a2, Object a3) {
        switch (kind) {
            // Kind 0 is served by default. No constructor yields any other value, so this branch
            // only ever sees 0.
            default: return OptionsView.composeHandlingFrameManualInputRow(label, (Binding)primary, (OptionsView)secondary, firstMeasure, secondMeasure, (Function1)extra, (ComposeContext)a1, (Composer)a2, (Integer)a3);
            case 1: return OriginalPostGameResultsPanel.composeRow((OriginalPostGameResultsPanel)primary, label, firstMeasure, secondMeasure, (String)secondary, (Double)extra, (ComposeContext)a1, (Composer)a2, (Integer)a3);
        }
    }
}
