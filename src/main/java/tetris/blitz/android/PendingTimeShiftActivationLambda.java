/*
 * Captures one PendingTimeShiftActivation and tests a single argument against it, returning a
 * Boolean. Case 0 checks a TimeShiftPresentation through startNextTimeShiftActivationIfNeeded3.
 * Other indices compare another PendingTimeShiftActivation through finishTimeShiftOrder.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class PendingTimeShiftActivationLambda implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final tetris.blitz.android.GameState.PendingTimeShiftActivation activation;

    public PendingTimeShiftActivationLambda(tetris.blitz.android.GameState.PendingTimeShiftActivation activation, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activation = activation;
    }

    @Override
    public final Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        tetris.blitz.android.GameState.PendingTimeShiftActivation activation = this.activation;
        boolean matches;
        switch (caseIndex) {
            case 0:
                matches = GameState.startNextTimeShiftActivationIfNeeded3(activation, (tetris.blitz.android.TimeShiftPresentation)p1);
                break;
            default:
                // Every caseIndex except 0 takes this branch and expects p1 to be a
                // PendingTimeShiftActivation.
                matches = GameState.finishTimeShiftOrder(activation, (tetris.blitz.android.GameState.PendingTimeShiftActivation)p1);
                break;
        }
        // The primitive result is autoboxed to Boolean here, because invoke() must return Object.
        return matches;
    }
}
