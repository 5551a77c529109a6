/*
 * Adapts a MatchReplayTransportButtons to a three-argument composable callback that composes one
 * of five buttons. Invoke casts the first two arguments to ComposeContext and Composer and unboxes
 * the third to int. It then composes rewind, step back, play/pause or step forward for caseIndex 0
 * to 3, and fast forward for 4 or any other value.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DeferredTransportButtonsCall implements Function3 {
    public final MatchReplayTransportButtons buttons;
    public final int caseIndex;

    public DeferredTransportButtonsCall(MatchReplayTransportButtons buttons, int caseIndex) {
        this.caseIndex = caseIndex;
        this.buttons = buttons;
    }

    @Override
    public final Object invoke(Object contextValue, Object composerValue, Object indexValue) {
        ComposeContext context = (ComposeContext) contextValue;
        Composer composer = (Composer) composerValue;
        // A null third argument throws a NullPointerException during unboxing, before any button
        // is composed.
        int index = (Integer) indexValue;
        switch (this.caseIndex) {
            case 0:
                return MatchReplayTransportButtons.composeRewindButton(this.buttons, context, composer, index);
            case 1:
                return MatchReplayTransportButtons.composeStepBackButton(this.buttons, context, composer, index);
            case 2:
                return MatchReplayTransportButtons.composePlayPauseButton(this.buttons, context, composer, index);
            case 3:
                return MatchReplayTransportButtons.composeStepForwardButton(this.buttons, context, composer, index);
            default:
                return MatchReplayTransportButtons.composeFastForwardButton(this.buttons, context, composer, index);
        }
    }
}
