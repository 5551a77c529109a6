/*
 * Selects one of three Compose bodies that take two captured objects plus two doubles. The general
 * constructor accepts any kind, and the BattleLoadingTransitionView constructor fixes kind 1.
 * Kinds 0 and 1 read view as the BattleLoadingTransitionView and proxy as the BlitzSizeProxy.
 * Every other kind reads the same fields the other way round: proxy as the GameView and view as
 * the GeometryProxy.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;

/**
 * Composable content lambda; {@code kind} selects which view body is composed.
 */
public final class ViewContentLambda implements Function3 {
    public final int kind;
    /**
     * Typed Object because what it holds depends on kind; it is the transition view for kinds 0
     * and 1 and the GeometryProxy otherwise.
     */
    public final Object view;
    public final Object proxy;
    public final double fraction;
    public final double offset;

    /**
     * General constructor. For kinds other than 0 and 1, the GameView must be passed as proxy and
     * the GeometryProxy as view, or invoke throws ClassCastException.
     */
    public ViewContentLambda(Object proxy, Object view, double fraction, double offset, int kind) {
        this.kind = kind;
        this.proxy = proxy;
        this.view = view;
        this.fraction = fraction;
        this.offset = offset;
    }

    public ViewContentLambda(BattleLoadingTransitionView view, double fraction, BlitzSizeProxy proxy, double offset) {
        this.kind = 1;
        this.view = view;
        this.fraction = fraction;
        this.proxy = proxy;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object view = this.view;
        Object proxy = this.proxy;
        switch (kind) {
            default: {
                // In this default branch the roles are swapped: proxy is cast to GameView and
                // passed first, and view is cast to GeometryProxy.
                return GameView.composeGeometryContent((GameView)proxy, (GeometryProxy)view, this.fraction, this.offset, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 1: {
                return BattleLoadingTransitionView.composeTransitionOverlay((BattleLoadingTransitionView)view, this.fraction, (BlitzSizeProxy)proxy, this.offset, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 0: 
        }
        return BattleLoadingTransitionView.composeTransitionContent((BattleLoadingTransitionView)view, this.fraction, (BlitzSizeProxy)proxy, this.offset, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
    }
}
