/*
 * Wraps five SaveFilesView builders as three-argument content functions bound to one view. invoke
 * forwards the view and the ComposeContext, Composer and Integer it receives to the builder chosen
 * by id and returns its result.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content that calls the SaveFilesView builder selected by id. */
public final class SaveFilesViewComposable2 implements Function3 {
    public final int id;
    public final SaveFilesView view;

    /**
     * Ids 0 to 3 have their own cases, and 4 or any other value reaches composeRenameAlert. Id 3
     * calls composeRenameAlertBody, so an id that is one off selects the other rename builder
     * without any error.
     */
    public SaveFilesViewComposable2(int id, SaveFilesView view) {
        this.id = id;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Every case casts p1, p2 and p3 the same way, so wrong argument types fail with
        // ClassCastException whatever the id.
        switch (this.id) {
            case 0:
                return SaveFilesView.composeSaveFilesContent(this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 1:
                return SaveFilesView.composeSaveFilesSection(this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 2:
                return SaveFilesView.composeSaveFilesOverlay(this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            case 3:
                return SaveFilesView.composeRenameAlertBody(this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
            default:
                return SaveFilesView.composeRenameAlert(this.view, (ComposeContext) p1, (Composer) p2, (Integer) p3);
        }
    }
}
