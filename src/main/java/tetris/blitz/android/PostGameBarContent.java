package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Routes composition for one PostGameTopBar to one of three bodies, variants 0, 1 and 4.
 */
public final class PostGameBarContent implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final PostGameTopBar bar;

    public PostGameBarContent(PostGameTopBar postGameTopBar, int variant) {
        this.variant = variant;
        this.bar = postGameTopBar;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                // intValue on a null changed value throws NullPointerException.
                return PostGameTopBar.composeFirstContent(this.bar, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return PostGameTopBar.composeSecondContent(this.bar, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Variant 4 and any value outside 0..1 compose the fifth content.
            default:
                return PostGameTopBar.composeFifthContent(this.bar, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
