/*
 * Wraps one of two composable sections of the replay playback controls so Compose can call it with
 * a ComposeContext, Composer and Integer. It is bound to the controls instance given at
 * construction.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class MatchReplayControlsFunction implements Function3 {

    public final int kind;
    public final MatchReplayPlaybackControls instance;

    public MatchReplayControlsFunction(MatchReplayPlaybackControls instance, int kind) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public final Object invoke(Object a1, Object a2, Object a3) {
        // Kind 0 builds the buttons, and every other value, not only 1, builds the progress bar.
        switch (kind) {
            default: return MatchReplayPlaybackControls.playbackProgressBar(instance, (ComposeContext)a1, (Composer)a2, (Integer)a3);
            case 0: return MatchReplayPlaybackControls.playbackButtons(instance, (ComposeContext)a1, (Composer)a2, (Integer)a3);
        }
    }
}
