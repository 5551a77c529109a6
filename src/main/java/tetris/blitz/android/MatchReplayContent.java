/*
 * Adapts two MatchReplayPlaybackSessionView compose-content methods to Function3, passing the
 * bound view with the ComposeContext, Composer and unboxed changed value.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class MatchReplayContent implements Function3 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final MatchReplayPlaybackSessionView view;

    public MatchReplayContent(MatchReplayPlaybackSessionView matchReplayPlaybackSessionView, int variant) {
        this.variant = variant;
        this.view = matchReplayPlaybackSessionView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int variant = this.variant;
        MatchReplayPlaybackSessionView matchReplayPlaybackSessionView = this.view;
        ComposeContext composeContext = (ComposeContext) obj;
        Composer composer = (Composer) obj2;
        // Unboxing here throws NullPointerException on a null third argument, before either
        // content method is reached.
        int changed = ((Integer) obj3).intValue();
        // Variant 0 picks the first content; every other value, negatives included, picks the
        // second.
        return variant != 0 ? MatchReplayPlaybackSessionView.composeSecondContent(matchReplayPlaybackSessionView, composeContext, composer, changed) : MatchReplayPlaybackSessionView.composeFirstContent(matchReplayPlaybackSessionView, composeContext, composer, changed);
    }
}
