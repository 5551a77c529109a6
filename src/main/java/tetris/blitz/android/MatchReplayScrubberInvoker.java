/*
 * Wraps a MatchReplayScrubber as a zero-argument Kotlin function that calls one of eight static
 * scrubber methods, some building parts of the view and some acting on playback, with the selector
 * fixing which one.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class MatchReplayScrubberInvoker implements Function0 {
    public final int $selector;
    public final MatchReplayScrubber scrubber;

    public MatchReplayScrubberInvoker(MatchReplayScrubber scrubber, int selector) {
        this.$selector = selector;
        this.scrubber = scrubber;
    }

    @Override
    public final Object invoke() {
        int selector = this.$selector;
        MatchReplayScrubber matchReplayScrubber = this.scrubber;
        // Cases 0 to 6 are explicit, and 7 or any other value returns metricsGrid. The Object
        // returned is whatever that method returns, so a caller must know the selector it built
        // with to use the result.
        switch (selector) {
            case 0:
                return MatchReplayScrubber.makeBody(matchReplayScrubber);
            case 1:
                return MatchReplayScrubber.makeMoveCountOptions(matchReplayScrubber);
            case 2:
                return MatchReplayScrubber.step(matchReplayScrubber);
            case 3:
                return MatchReplayScrubber.makeActionButtons(matchReplayScrubber);
            case 4:
                return MatchReplayScrubber.shareReplay(matchReplayScrubber);
            case 5:
                return MatchReplayScrubber.makePortraitControls(matchReplayScrubber);
            case 6:
                return MatchReplayScrubber.togglePlayback(matchReplayScrubber);
        }
        return MatchReplayScrubber.metricsGrid(matchReplayScrubber);
    }
}
