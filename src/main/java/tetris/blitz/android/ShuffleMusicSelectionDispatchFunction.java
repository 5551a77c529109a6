/*
 * Captures a boolean and a GameplaySoundtrack and, as a Kotlin Function3, forwards them with the
 * compose arguments to one of two static ShuffleMusicSelectionView methods. No view instance is
 * held; the soundtrack and the flag are the only captured state.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ShuffleMusicSelectionDispatchFunction implements Function3 {
    public final int selector;
    public final boolean flag;
    public final GameplaySoundtrack soundtrack;

    public ShuffleMusicSelectionDispatchFunction(boolean flag, GameplaySoundtrack soundtrack, int selector) {
        this.selector = selector;
        this.flag = flag;
        this.soundtrack = soundtrack;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2) {
        int selector = this.selector;
        ComposeContext context = (ComposeContext) obj0;
        Composer composer = (Composer) obj1;
        // A null or non-Integer third argument fails here, before either target is reached.
        int flags = ((Integer) obj2).intValue();
        switch (selector) {
            case 0:
                return ShuffleMusicSelectionView.composeSoundtrackContent(flag, soundtrack, context, composer, flags);
            // Selector 0 calls composeSoundtrackContent; every other value calls
            // composeSoundtrackBody.
            default:
                return ShuffleMusicSelectionView.composeSoundtrackBody(flag, soundtrack, context, composer, flags);
        }
    }
}
