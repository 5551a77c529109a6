/*
 * Builds Compose body closures for a GameView laid out inside a GeometryProxy. Invoke unpacks the
 * ComposeContext, Composer and changed flags and passes them, after the proxy and the view, to one
 * of eight GameView layer builders. The two-argument constructor always selects the main game
 * content, while the three-argument one lets callers pick a specific layer.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;

/** Android body adapter for tetris-blitz closures invoked by SwiftUI containers. */
public final class GameViewComposable implements Function3 {
    private final GameView view;
    private final GeometryProxy proxy;
    /**
     * Values 0 to 6 pick the board, HUD, side panel, multiplier, preview, controls and main
     * content builders; 7 and all other values pick the effects layer.
     */
    private final int bodySelector;

    public GameViewComposable(GameView view, GeometryProxy proxy) {
        this.view = view;
        this.proxy = proxy;
        // Six maps to the composeMainGameContent case below, so instances built this way always
        // compose that content.
        bodySelector = 6;
    }

    public GameViewComposable(GameView view, GeometryProxy proxy, int bodySelector) {
        this.view = view;
        this.proxy = proxy;
        this.bodySelector = bodySelector;
    }

    @Override
    public Object invoke(Object table, Object composer, Object changedInt) {
        ComposeContext contextParam = (ComposeContext) table;
        Composer composerParam = (Composer) composer;
        int changedParam = ((Integer) changedInt).intValue();
        // In every call here the proxy comes before the view, the reverse of the view-first order
        // used by most other adapters in this package.
        switch (bodySelector) {
            case 0:
                return GameView.boardLayerContent(proxy, view, contextParam, composerParam, changedParam);
            case 1:
                return GameView.hudLayerContent(proxy, view, contextParam, composerParam, changedParam);
            case 2:
                return GameView.sidePanelContent(proxy, view, contextParam, composerParam, changedParam);
            case 3:
                return GameView.multiplierPanelLayout(proxy, view, contextParam, composerParam, changedParam);
            case 4:
                return GameView.previewPanelContent(proxy, view, contextParam, composerParam, changedParam);
            case 5:
                return GameView.controlsLayerContent(proxy, view, contextParam, composerParam, changedParam);
            case 6:
                return GameView.composeMainGameContent(proxy, view, contextParam, composerParam, changedParam);
            // Selector 7 and any value outside 0 to 6 build the effects layer.
            default:
                return GameView.effectsLayerContent(proxy, view, contextParam, composerParam, changedParam);
        }
    }
}
