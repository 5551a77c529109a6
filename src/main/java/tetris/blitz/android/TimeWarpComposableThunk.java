/*
 * Binds one TimeWarpPreviewMino into a three-argument composable function. Mode 0 forwards to
 * minoContent and any other mode to minoOverlayContent, each receiving the mino followed by the
 * ComposeContext, Composer and Integer cast from the call's arguments.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TimeWarpComposableThunk implements Function3 {
    public TimeWarpComposableThunk(TimeWarpPreviewMino mino, int mode) {
        this.mode = mode;
        this.mino = mino;
    }

    @Override
    public final Object invoke(Object para1, Object para2, Object para3) {
        switch (this.mode) {
            case 0:
                return TimeWarpPreviewMino.minoContent(this.mino, (ComposeContext) para1, (androidx.compose.runtime.Composer) para2, (Integer) para3);
            default:
                return TimeWarpPreviewMino.minoOverlayContent(this.mino, (ComposeContext) para1, (androidx.compose.runtime.Composer) para2, (Integer) para3);
        }
    }

    public final int mode;

    public final TimeWarpPreviewMino mino;
}
