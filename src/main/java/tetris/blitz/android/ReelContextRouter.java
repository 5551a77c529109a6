/*
 * Wraps a native score reel with an index as a one-argument function. Index 0 takes an Android
 * Context and builds the reel view; any other index takes an existing reel view and updates it.
 */
package tetris.blitz.android;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Creates or updates the native score reel view, chosen by index.
 */
@SuppressWarnings("all")
public final class ReelContextRouter implements Function1 {
    public final int index;
    public final AndroidNativeScoreReel reel;

    public ReelContextRouter(AndroidNativeScoreReel reel, int index) {
        this.index = index;
        this.reel = reel;
    }

    @Override
    public Object invoke(Object arg) {
        switch (this.index) {
            case 0:
                return AndroidNativeScoreReel.createScoreReelView(this.reel, (Context) arg);
            default:
                return AndroidNativeScoreReel.updateScoreReelView(this.reel, (TetrisBlitzScoreReelView) arg);
        }
    }
}
