/*
 * Carries a size, a GameView, a deferred content thunk and a label into a Compose body. Invoke
 * casts the three Compose arguments inline and passes everything to either the sized label content
 * or its overlay variant.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import skip.lib.CGSize;
import skip.ui.ComposeContext;

/** Android body adapter for game-view closures that capture a size, content and label. */
public final class GameViewSizedComposable implements Function3 {
    private final CGSize size;
    private final GameView view;
    private final Function0 content;
    private final String label;
    /**
     * 0 selects the sized label content; any other value selects the overlay builder.
     */
    private final int bodySelector;

    public GameViewSizedComposable(CGSize size, GameView view, Function0 content, String label, int bodySelector) {
        this.size = size;
        this.view = view;
        this.content = content;
        this.label = label;
        this.bodySelector = bodySelector;
    }

    @Override
    public Object invoke(Object table, Object composer, Object changedInt) {
        // The captured content thunk is handed on as-is; invoke itself never calls it.
        switch (bodySelector) {
            case 0:
                return GameView.sizedLabelContent(size, view, content, label, (ComposeContext) table,
                        (Composer) composer, ((Integer) changedInt).intValue());
            default:
                return GameView.sizedLabelOverlay(size, view, content, label, (ComposeContext) table,
                        (Composer) composer, ((Integer) changedInt).intValue());
        }
    }
}
