/*
 * Exposes ten parts of a MatchReplayPlaybackSessionView, from title and board to timeline, speed
 * and footer, as no-argument Kotlin functions built from one class. The constructor stores the
 * session view and a variant. Invoke calls the static method that the variant names, passing the
 * view, and returns its result.
 */
package tetris.blitz.android;

public final class MatchReplayPlaybackSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final MatchReplayPlaybackSessionView playbackView;

    public MatchReplayPlaybackSupplier(MatchReplayPlaybackSessionView matchReplayPlaybackSessionView, int i) {
        this.variant = i;
        this.playbackView = matchReplayPlaybackSessionView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 through 8 select title, board, controls, status, progress, score, background,
        // timeline and speed, in that order. Any other value, for instance 9 or 12, gives
        // footerView.
        switch (this.variant) {
            case 0:
                return MatchReplayPlaybackSessionView.titleView(this.playbackView);
            case 1:
                return MatchReplayPlaybackSessionView.boardView(this.playbackView);
            case 2:
                return MatchReplayPlaybackSessionView.controlsView(this.playbackView);
            case 3:
                return MatchReplayPlaybackSessionView.statusView(this.playbackView);
            case 4:
                return MatchReplayPlaybackSessionView.progressView(this.playbackView);
            case 5:
                return MatchReplayPlaybackSessionView.scoreView(this.playbackView);
            case 6:
                return MatchReplayPlaybackSessionView.backgroundView(this.playbackView);
            case 7:
                return MatchReplayPlaybackSessionView.timelineView(this.playbackView);
            case 8:
                return MatchReplayPlaybackSessionView.speedView(this.playbackView);
            default:
                return MatchReplayPlaybackSessionView.footerView(this.playbackView);
        }
    }
}
