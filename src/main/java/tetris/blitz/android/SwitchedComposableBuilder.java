/*
 * Captures a ReplayLibraryView and a BlitzSizeProxy as a three-argument composable function that
 * forwards to sizedListContent, sizedHeaderContent or sizedEmptyContent, selected by mode.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class SwitchedComposableBuilder implements Function3 {
    /**
     * Without an explicit mode this constructor uses 2, which falls to the default branch and so
     * to sizedEmptyContent.
     */
    public SwitchedComposableBuilder(ReplayLibraryView library, BlitzSizeProxy size) {
        this.mode = 2;
        this.size = size;
        this.library = library;
    }

    public SwitchedComposableBuilder(ReplayLibraryView library, BlitzSizeProxy size, int mode) {
        this.mode = mode;
        this.size = size;
        this.library = library;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0:
                // The targets take the size before the library, the reverse of the constructor
                // order.
                return ReplayLibraryView.sizedListContent(this.size, this.library, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
            case 1:
                return ReplayLibraryView.sizedHeaderContent(this.size, this.library, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
            default:
                return ReplayLibraryView.sizedEmptyContent(this.size, this.library, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
        }
    }

    public final int mode;

    public final BlitzSizeProxy size;

    public final ReplayLibraryView library;
}
