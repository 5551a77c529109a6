/*
 * Renders content for an AndroidFrameClockTicker through a Function3: selector 0 chooses
 * composeTickerContent0 and any other selector chooses composeTickerContent1.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AndroidFrameClockTickerRenderer implements Function3 {

    public final AndroidFrameClockTicker ticker;

    // Chooses which content method invoke() forwards to
    public final int selector;

    public AndroidFrameClockTickerRenderer(AndroidFrameClockTicker ticker, int selector) {
        this.selector = selector;
        this.ticker = ticker;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // Arguments are cast before the call, so a null or non-Integer third argument throws
        // before any ticker content is composed.
        switch (selector) {
            case 0:
                return AndroidFrameClockTicker.composeTickerContent0(ticker, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            default:
                return AndroidFrameClockTicker.composeTickerContent1(ticker, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
        }


    }
}
