/*
 * Acts as a SoundPool load-complete listener. It routes each callback, with its pool, sample id
 * and status, to the drop sound pool handler for mode 0 or to the menu sound pool handler for any
 * other mode.
 */
package tetris.blitz.android;

import android.media.SoundPool;

public final class SoundLoadCompleteRouter implements SoundPool.OnLoadCompleteListener {
    public SoundLoadCompleteRouter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onLoadComplete(SoundPool p1, int p2, int p3) {
        switch (this.mode) {
            case 0:
                TetrisBlitzDropSoundPool.onSoundLoaded(p1, p2, p3);
                break;
            default:
                TetrisBlitzMenuSoundPool.onSoundLoaded(p1, p2, p3);
                break;
        }
    }

    public final int mode;
}
