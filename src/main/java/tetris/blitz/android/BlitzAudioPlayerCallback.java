/*
 * Turns three single-argument operations on a BlitzAudioPlayer into one Function1. The bound
 * player always goes first, and the argument is cast to the type the chosen target expects.
 */
package tetris.blitz.android;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function1;

// Callback bound to an audio player; caseIndex selects which body runs.
public final class BlitzAudioPlayerCallback implements Function1<Object, Object> {
    public final int caseIndex;
    public final BlitzAudioPlayer player;

    public BlitzAudioPlayerCallback(BlitzAudioPlayer player, int caseIndex) {
        this.caseIndex = caseIndex;
        this.player = player;
    }

    @Override public Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        BlitzAudioPlayer player = this.player;
        switch (caseIndex) {
            case 0:
                // Index 0 expects a MediaPlayer; index 1, any higher index and any negative index
                // expect another BlitzAudioPlayer, so passing the wrong kind throws
                // ClassCastException.
                return BlitzAudioPlayer.applyMediaPlayer(player, (MediaPlayer) p1);
            case 1:
                return GameOverView.isSamePlayer(player, (BlitzAudioPlayer) p1);
            default:
                return GameState.isSameAudioPlayer(player, (BlitzAudioPlayer) p1);
        }
    }
}
