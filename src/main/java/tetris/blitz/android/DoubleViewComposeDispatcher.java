/*
 * Adapts a view and a scale value to a three-argument compose function. invoke passes the view,
 * the scale and the cast context, composer and Integer to one of three background helpers chosen
 * by kind.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

public final class DoubleViewComposeDispatcher implements Function3 {
    public final double scale;
    public final int kind;
    public final View view;

    /**
     * Parameters arrive scale, kind, view, but the helpers receive the view first and then the
     * scale.
     */
    public DoubleViewComposeDispatcher(double scale, int kind, View view) {
        this.kind = kind;
        this.view = view;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kind 0 gives background content and kind 1 overlay content; every other value reaches
        // tintedContent.
        switch (this.kind) {
            case 0:
                return BackgroundKt.backgroundContent(this.view, this.scale, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
            case 1:
                return BackgroundKt.overlayContent(this.view, this.scale, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
        }
        return BackgroundKt.tintedContent(this.view, this.scale, (ComposeContext)p1, (androidx.compose.runtime.Composer)p2, (Integer)p3);
    }
}
