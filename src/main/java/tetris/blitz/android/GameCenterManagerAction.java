/*
 * Routes one argument to a GameCenterManager handler chosen by variant: 0 casts it to a battle
 * launch context, 1 to Data, and any other value to an Array. The captured manager is passed first
 * in each call, and the handler's return value is handed back unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Data;
import skip.lib.Array;

public final class GameCenterManagerAction implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    public final GameCenterManager manager;
    public GameCenterManagerAction(GameCenterManager manager, int variant) {
        this.variant = variant;
        this.manager = manager;
    }

    @Override
    public Object invoke(Object p1) {
        switch (variant) {
            case 0:
                var gcLaunch = (GameCenterBattleLaunchContext)p1;
                return GameCenterManager.handleLaunchContext(manager, gcLaunch);
            case 1:
                var replay = (Data)p1;
                return GameCenterManager.handleData(manager, replay);
            default:
                var transactions = (Array)p1;
                return GameCenterManager.handleArray(manager, transactions);
        }
    }
}
