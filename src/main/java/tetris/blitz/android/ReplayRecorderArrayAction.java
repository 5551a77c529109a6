/*
 * Lets a MatchReplayRecorder take an Array through a Function1, passing it to assignEvents when id
 * is 0 and to assignCheckpoints for any other id.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class ReplayRecorderArrayAction implements Function1 {
    public final int id;
    public final MatchReplayRecorder recorder;

    public ReplayRecorderArrayAction(MatchReplayRecorder matchReplayRecorder, int id) {
        this.id = id;
        this.recorder = matchReplayRecorder;
    }

    /**
     * The argument must be an Array or null; the callee's result is returned as is.
     */
    @Override
    public final Object invoke(Object array) {
        switch (this.id) {
            case 0:
                return MatchReplayRecorder.assignEvents(this.recorder, (Array) array);
            default:
                return MatchReplayRecorder.assignCheckpoints(this.recorder, (Array) array);
        }
    }
}
