/*
 * Binds a MatchReplay to a single-argument Kotlin function, so that invoke can pass the stored
 * replay and a cast argument to one of six static methods, mostly MatchReplay copy methods that
 * take a new part of the replay.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class MatchReplayInvoker implements Function1 {
    public final int $selector;
    public final MatchReplay replay;

    public MatchReplayInvoker(MatchReplay replay, int selector) {
        this.$selector = selector;
        this.replay = replay;
    }

    @Override
    public final Object invoke(Object value) {
        int selector = this.$selector;
        MatchReplay replay = this.replay;
        // Selector 0 sends the replay to GameState rather than MatchReplay. Selectors 1 and 2 both
        // need an Array argument. Values of 5 and above, or negatives, go to entryMatchesReplay
        // and need a MatchReplayLibraryEntry.
        switch (selector) {
            case 0:
                return GameState.applyReplayCheckpoint(replay, (MatchReplayCheckpoint) value);
            case 1:
                return MatchReplay.withCheckpoints(replay, (Array) value);
            case 2:
                return MatchReplay.withEvents(replay, (Array) value);
            case 3:
                return MatchReplay.withConfiguration(replay, (MatchReplayConfiguration) value);
            case 4:
                return MatchReplay.withProducer(replay, (MatchReplayProducer) value);
            default:
                return MatchReplayLibraryStore.entryMatchesReplay(replay, (MatchReplayLibraryEntry) value);
        }
    }
}
