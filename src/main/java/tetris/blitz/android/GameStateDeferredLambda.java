/*
 * Defers one of two calls behind a Function0: an animation step for GameState's super crusher
 * rows, or a sized HUD entry built by OriginalBlitzHUDHolder. Which constructor is used decides
 * classId. The five fields hold that call's captured arguments, and the two cases give them
 * different meanings. When the Function0 runs, invoke casts the fields back and makes the call.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.foundation.Date;
import skip.lib.MutableStruct;

public final class GameStateDeferredLambda implements Function0 {
    // Selects which deferred call invoke dispatches to.
    public final int classId;
    public final int intValue;
    public final Object first;
    public final MutableStruct struct;
    public final Object second;
    public final double doubleValue;

    /**
     * Sets case 1: first holds the String, struct the HUD holder and second the size proxy, and
     * makeSizedEntry receives them after the int, with the double last.
     */
    public GameStateDeferredLambda(int i, String str, OriginalBlitzHUDHolder originalBlitzHUDHolder, BlitzSizeProxy blitzSizeProxy, double d) {
        this.classId = 1;
        this.intValue = i;
        this.first = str;
        this.struct = originalBlitzHUDHolder;
        this.second = blitzSizeProxy;
        this.doubleValue = d;
    }

    /**
     * Sets case 0: struct holds the Date and second the Function0 that animateSuperCrusherRowsStep
     * receives after the double and the int.
     */
    public GameStateDeferredLambda(GameState gameState, Date date, double d, int i, Function0 function0) {
        this.classId = 0;
        this.first = gameState;
        this.struct = date;
        this.doubleValue = d;
        this.intValue = i;
        this.second = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return GameState.animateSuperCrusherRowsStep((GameState) this.first, (Date) this.struct, this.doubleValue, this.intValue, (Function0) this.second);
            default:
                return OriginalBlitzHUDHolder.makeSizedEntry(this.intValue, (String) this.first, (OriginalBlitzHUDHolder) this.struct, (BlitzSizeProxy) this.second, this.doubleValue);
        }
    }
}
