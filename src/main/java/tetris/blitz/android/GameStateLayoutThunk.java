/*
 * No-argument closure that captures a GameState, a UUID, a layout plan and two flags, and on
 * invoke hands all five to one animation step chosen by kind. The plan is stored as an untyped
 * Object and cast per branch: kinds 0 and 1 need a StarfallLayoutPlan, while every other kind
 * needs a MinoRainLayoutPlan.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.UUID;

/**
 * Closure that runs a GameState layout-plan animation step, selected by {@code kind}.
 */
public final class GameStateLayoutThunk implements Function0 {
    public final int kind;
    public final GameState state;
    public final UUID uuid;
    public final Object plan;
    public final boolean flagOne;
    public final boolean flagTwo;

    public GameStateLayoutThunk(
        GameState state,
        UUID uuid,
        Object plan,
        boolean flagOne,
        boolean flagTwo,
        int kind
    ) {
        this.kind = kind;
        this.state = state;
        this.uuid = uuid;
        this.plan = plan;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
        case 0:
            return GameState.activateStarfall2(
                this.state,
                this.uuid,
                (GameState.StarfallLayoutPlan)this.plan,
                this.flagOne,
                this.flagTwo
            );
        case 1:
            return GameState.animateStarfallBlocksStep(
                this.state,
                this.uuid,
                (GameState.StarfallLayoutPlan)this.plan,
                this.flagOne,
                this.flagTwo
            );
        // Any kind other than 0 or 1 lands here, so a starfall plan given an unexpected code fails
        // the cast rather than running a starfall step.
        default:
            return GameState.minoRainBlockAnimationHandler(
                this.state,
                this.uuid,
                (GameState.MinoRainLayoutPlan)this.plan,
                this.flagOne,
                this.flagTwo
            );
        }
    }
}
