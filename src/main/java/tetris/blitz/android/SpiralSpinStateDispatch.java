/*
 * Captures an object plus a rectangle's x, y, width and height for a Function1 shared by three
 * unrelated builders. classId decides how both the stored object and the single argument are cast:
 * a String and a Date for the skyline spiral, a BlitzSpinView and a Date for the board, or a
 * GameState and an Integer for the column sweeps.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;

public final class SpiralSpinStateDispatch implements Function1 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    /**
     * Its real type is fixed only by classId, and nothing checks the pairing before the cast in
     * invoke().
     */
    public final Object target;
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public SpiralSpinStateDispatch(Object target, double x, double y, double width, double height, int classId) {
        this.classId = classId;
        this.target = target;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public Object invoke(Object p0) {
        switch (this.classId) {
            case 0:
                String text = (String)target;
                Date date = (Date)p0;
                return GuidelineSkylineSpiral.skylineSpiralFrame(text, x, y, width, height, date);
            case 1:
                BlitzSpinView track = (BlitzSpinView)target;
                Date trackDate = (Date)p0;
                return BlitzSpinView.boardBuilder(track, x, y, width, height, trackDate);
            // The Integer argument is unboxed into an int, so a null argument throws
            // NullPointerException here. Any classId besides 0 and 1 takes this branch.
            default:
                GameState event = (GameState)target;
                int playerIndex = (Integer)p0;
                return GameState.blitzAmorColumnSweeps2(event, x, y, width, height, playerIndex);

        }
    }

}
