/*
 * Lets one Function0 class represent thirty different zero-argument callbacks on a GameState. The
 * constructor stores the selector and the state; invoke takes no input and returns, as an Object,
 * whatever the chosen static GameState method returns. Each instance always calls the same method,
 * because the selector field is final.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class GameStateInvoker implements Function0 {
    public final int $selector;
    public final GameState state;

    /**
     * Unlike most invokers here, the selector is the first constructor argument and the state the
     * second, so swapping them at a call site will not compile only if the types differ, which
     * they do here.
     */
    public GameStateInvoker(int selector, GameState state) {
        this.$selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int selector = this.$selector;
        GameState state = this.state;
        // Cases 0 to 28 are explicit. Selector 29, or any value outside 0 to 28, calls
        // pendingEffectsFlushed. An instance scheduled more than once reruns the same step on the
        // same state object each time, so whatever state that method changes is seen by the next
        // call.
        switch (selector) {
            case 0:
                return GameState.quakeActivationRetry(state);
            case 1:
                return GameState.quakeShakeFinished(state);
            case 2:
                return GameState.magneticPullFinished(state);
            case 3:
                return GameState.lineClearAnimationFinished(state);
            case 4:
                return GameState.spawnNextPiece(state);
            case 5:
                return GameState.frenzyModeFinished(state);
            case 6:
                return GameState.comboTimerExpired(state);
            case 7:
                return GameState.clearPendingRows(state);
            case 8:
                return GameState.finisherSequenceFinished(state);
            case 9:
                return GameState.beamActivationFinished(state);
            case 10:
                return GameState.freezeTimerExpired(state);
            case 11:
                return GameState.lockDelayExpired(state);
            case 12:
                return GameState.dropAnimationFinished(state);
            case 13:
                return GameState.gravityTick(state);
            case 14:
                return GameState.powerupActivationFinished(state);
            case 15:
                return GameState.scorePopupExpired(state);
            case 16:
                return GameState.boardShiftFinished(state);
            case 17:
                return GameState.supernovaReelFinished(state);
            case 18:
                return GameState.hardDropFinished(state);
            case 19:
                return GameState.blitzTimerTick(state);
            case 20:
                return GameState.gameOverSequenceFinished(state);
            case 21:
                return GameState.countdownFinished(state);
            case 22:
                return GameState.laserSweepFinished(state);
            case 23:
                return GameState.bombExplosionFinished(state);
            case 24:
                return GameState.colorBurstFinished(state);
            case 25:
                return GameState.holdSwapFinished(state);
            case 26:
                return GameState.levelUpFinished(state);
            case 27:
                return GameState.garbageRiseFinished(state);
            case 28:
                return GameState.tSpinBannerExpired(state);
        }
        return GameState.pendingEffectsFlushed(state);
    }
}
