/*
 * Pairs an AndroidFrameClockTicker with a selector to form a one-argument Kotlin function.
 * Depending on the selector, it either builds a ticker view from an Android Context or updates an
 * existing TetrisBlitzFrameTickerView, passing the stored ticker along.
 */
package tetris.blitz.android;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class AndroidFrameClockTickerAdapter implements Function1 {
    public final int selector;
    public final AndroidFrameClockTicker ticker;

    public AndroidFrameClockTickerAdapter(AndroidFrameClockTicker androidFrameClockTicker, int selector) {
        this.selector = selector;
        this.ticker = androidFrameClockTicker;
    }

    @Override
    public final Object invoke(Object p1) {
        AndroidFrameClockTicker androidFrameClockTicker = this.ticker;
        // Casting happens inside each branch because the targets take different types: a Context
        // for selector 0 and a TetrisBlitzFrameTickerView for every other value.
        switch (this.selector) {
            case 0:
                return AndroidFrameClockTicker.createTickerView(androidFrameClockTicker, (Context) p1);
            default:
                return AndroidFrameClockTicker.updateTickerView(androidFrameClockTicker, (TetrisBlitzFrameTickerView) p1);
        }
    }
}
