/*
 * Defers one of two GameState layout-plan runs behind a no-argument Function0. It captures the
 * game state, a Date, a plan, a double and a BlitzMutableBox when built and passes them on
 * unchanged when invoked. The plan's runtime type must match the variant: TwinRamsLayoutPlan for
 * 0, BulldozerLayoutPlan for any other value.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.Date;

public final class GameStateLayoutSupplier implements Function0 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final GameState gameState;
    public final Date date;
    /**
     * Typed as Object so one field can carry either plan type; a mismatch with the variant
     * surfaces only as ClassCastException when invoke runs, not at construction.
     */
    public final Object layoutPlan;
    public final double value;
    public final BlitzMutableBox box;

    public GameStateLayoutSupplier(GameState gameState, Date date, Object layoutPlan, double d, BlitzMutableBox blitzMutableBox, int variant) {
        this.variant = variant;
        this.gameState = gameState;
        this.date = date;
        this.layoutPlan = layoutPlan;
        this.value = d;
        this.box = blitzMutableBox;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                GameState gameState = this.gameState;
                Date date = this.date;
                GameState.TwinRamsLayoutPlan twinRamsLayoutPlan = (GameState.TwinRamsLayoutPlan) this.layoutPlan;
                double d = this.value;
                BlitzMutableBox blitzMutableBox = this.box;
                return GameState.runTwinRamsLayoutPlan(gameState, date, twinRamsLayoutPlan, d, blitzMutableBox);
            default:
                GameState gameState2 = this.gameState;
                Date date2 = this.date;
                GameState.BulldozerLayoutPlan bulldozerLayoutPlan = (GameState.BulldozerLayoutPlan) this.layoutPlan;
                double d2 = this.value;
                BlitzMutableBox blitzMutableBox2 = this.box;
                return GameState.runBulldozerLayoutPlan(gameState2, date2, bulldozerLayoutPlan, d2, blitzMutableBox2);
        }
    }
}
