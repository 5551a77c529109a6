package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Action lambda of {@link BattleRankShieldView} over a size proxy; {@code kind} selects which body runs. */
public final class BattleRankShieldAction implements Function0 {
    /**
     * Only zero is distinguished. Every nonzero value, including negative ones, selects the second
     * action.
     */
    public final int kind;
    public final BlitzSizeProxy proxy;
    public final BattleRankShieldView view;

    public BattleRankShieldAction(BattleRankShieldView view, BlitzSizeProxy proxy, int kind) {
        this.kind = kind;
        this.view = view;
        this.proxy = proxy;
    }

    @Override
    public Object invoke() {
        // Both actions receive the same view and proxy; only the called method differs.
        if (this.kind != 0) {
            return BattleRankShieldView.secondSizeProxyAction(this.view, this.proxy);
        }
        return BattleRankShieldView.firstSizeProxyAction(this.view, this.proxy);
    }
}
