/*
 * Adapts three OdysseyRunView handlers to Kotlin's one-argument function type, casting the
 * incoming value to an array, a function or a boolean by index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import skip.lib.Array;

/** Runs one of OdysseyRunView's single-argument callback bodies, chosen by index. */
public final class OdysseyRunViewCallback implements Function1 {

    public final int index;

    public OdysseyRunViewCallback(OdysseyRunView Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final OdysseyRunView Companion;

    @Override
    public final Object invoke(Object p) {
        switch (index) {
            case 0:
                return OdysseyRunView.updateLatestOffers(Companion, (Array) p);
            case 1:
                // The argument is a no-argument function and comes before the view here, unlike
                // the other two branches.
                return OdysseyRunView.wrapPlayingRound((Function0) p, Companion);
            default:
                // Unboxing the Boolean throws NullPointerException on a null argument.
                return OdysseyRunView.applyPlayingRoundChange(Companion, (Boolean) p);
        }
    }
}
