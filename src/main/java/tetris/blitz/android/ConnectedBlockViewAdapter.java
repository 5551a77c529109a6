/*
 * Wraps a connected block view as Compose content that draws either its fill or its connections,
 * passing the context, composer and change flags through.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ConnectedBlockViewAdapter implements Function3<ComposeContext, Composer, Integer, Object> {
    public final int kind;
    public final ConnectedBlockView view;

    public ConnectedBlockViewAdapter(ConnectedBlockView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(ComposeContext context, Composer composer, Integer changed) {
        // Unboxing the flags throws NullPointerException on null.
        int changedFlags = changed;
        switch (kind) {
            case 0: return ConnectedBlockView.composeFill(view, context, composer, changedFlags);
            // Every kind except 0 draws connections.
            default: return ConnectedBlockView.composeConnections(view, context, composer, changedFlags);
        }
    }
}
