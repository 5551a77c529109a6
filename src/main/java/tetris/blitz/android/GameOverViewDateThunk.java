/*
 * One-argument closure over a GameOverView. Invoke casts the argument to Date, Array, Set or
 * PowerupType depending on kind and passes the view and the argument to the matching helper. Every
 * kind outside 0 to 4 goes to assignUsedPowerups.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.Set;

/**
 * One-argument closure for GameOverView, selected by {@code kind}.
 */
public final class GameOverViewDateThunk implements Function1 {
    public final int kind;
    public final GameOverView view;

    public GameOverViewDateThunk(GameOverView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(Object p1) {
        // Kinds 1 and 5 both take an Array, so swapping them still passes the cast and calls the
        // other helper.
        switch (this.kind) {
        case 0:
            return GameOverView.makeBody(this.view, (Date)p1);
        case 1:
            return GameOverView.assignSoundPlayers(this.view, (Array)p1);
        case 2:
            return GameOverView.assignEquippedPowerups(this.view, (Set)p1);
        case 3:
            return GameOverView.assignSequenceStartedAt(this.view, (Date)p1);
        case 4:
            return GameOverView.isPowerupEquipped(this.view, (PowerupType)p1);
        default:
            return GameOverView.assignUsedPowerups(this.view, (Array)p1);
        }
    }
}
