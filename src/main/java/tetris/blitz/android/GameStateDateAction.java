/*
 * Defers a GameState step that needs a Date. The state and date are stored at construction, passed
 * to the chosen static method when invoked, and that method's result is returned.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.Date;

// Deferred game-state step bound to a date; caseIndex selects which step runs.
public final class GameStateDateAction implements Function0<Object> {
    public final int caseIndex;
    public final GameState state;
    public final Date date;

    public GameStateDateAction(GameState state, Date date, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.date = date;
    }

    @Override public Object invoke() {
        int caseIndex = this.caseIndex;
        Date date = this.date;
        GameState state = this.state;
        // Index 0 runs schedulePrinterPowerup; any other index runs activatePrinterPowerup2.
        switch (caseIndex) {
            case 0:
                return GameState.schedulePrinterPowerup(state, date);
            default:
                return GameState.activatePrinterPowerup2(state, date);
        }
    }
}
