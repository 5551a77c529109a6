/*
 * Binds a MatchReplayRandomSource to two one-argument Kotlin lambdas, one in GameState and one in
 * the source class itself. The stored source is always passed first.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/** One-argument lambdas bound to a {@link MatchReplayRandomSource}; {@code selector} picks which one runs. */
public final class MatchReplayRandomSourceFunction implements Function1 {
    public final MatchReplayRandomSource $generator;
    public final int selector;

    public MatchReplayRandomSourceFunction(MatchReplayRandomSource matchReplayRandomSource, int i) {
        this.selector = i;
        this.$generator = matchReplayRandomSource;
    }

    @Override // kotlin.jvm.functions.Function1
    public final java.lang.Object invoke(java.lang.Object obj) {
        switch (this.selector) {
            case 0:
                // The argument is cast to Integer without unboxing, so a null value is passed on
                // to Ib unchanged.
                return GameState.Ib(this.$generator, (java.lang.Integer) obj);
            default:
                return MatchReplayRandomSource.a(this.$generator, (MatchReplayRandomNumberGenerator) obj);
        }
    }
}
