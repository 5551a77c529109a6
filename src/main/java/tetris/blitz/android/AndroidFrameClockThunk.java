/*
 * Binds one AndroidFrameClockTicker into a no-argument function. Mode 0 calls startTicker on it,
 * any other mode calls stopTicker, and the callee's result is returned.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class AndroidFrameClockThunk implements Function0 {
    public AndroidFrameClockThunk(AndroidFrameClockTicker ticker, int mode) {
        this.mode = mode;
        this.ticker = ticker;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return AndroidFrameClockTicker.startTicker(this.ticker);
            // Mode 1 and every other non-zero value, negatives included, land here.
            default:
                return AndroidFrameClockTicker.stopTicker(this.ticker);
        }
    }

    public final int mode;

    public final AndroidFrameClockTicker ticker;
}
