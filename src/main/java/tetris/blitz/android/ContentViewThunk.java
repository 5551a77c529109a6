/*
 * Wraps the ContentView actions that open options, help or save files, or close the overlay, as
 * no-argument callbacks bound to one view. The index given at construction selects which action
 * invoke runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Several content view actions in one class; {@code $id} picks which one runs. */
public final class ContentViewThunk implements Function0 {
    public final int $id;
    public final ContentView view;

    public ContentViewThunk(ContentView view, int index) {
        this.$id = index;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch($id) {
            case 0: return ContentView.openOptions(this.view);
            case 1: return ContentView.openHelp(this.view);
            case 2: return ContentView.openSaveFiles(this.view);
            // Every index other than 0, 1 or 2 closes the overlay.
            default: return ContentView.closeOverlay(this.view);
        }
    }
}
