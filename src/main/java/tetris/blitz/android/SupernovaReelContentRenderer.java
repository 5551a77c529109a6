/*
 * Captures the position, motion, scale and size of one reel symbol and replays them into
 * SupernovaReelWindow.composeReelSymbolAt whenever this three-argument Kotlin function is invoked.
 * There is no variant switch, so every invoke makes the same call with the same captured values.
 */
package tetris.blitz.android;

public final class SupernovaReelContentRenderer implements kotlin.jvm.functions.Function3 {
    public final int reelIndex;
    public final int lane;
    public final GameState.SupernovaReelMotion motion;
    public final double x;
    public final double y;
    public final SupernovaReelWindow window;
    public final double scale;
    public final skip.lib.CGSize size;
    public final double offset;

    /**
     * The constructor takes reelIndex first and lane last, but invoke passes them as the first two
     * arguments. Both are ints, so swapping them at a call site compiles without complaint and
     * places the symbol wrongly.
     */
    public SupernovaReelContentRenderer(int i, GameState.SupernovaReelMotion supernovaReelMotion, double d, double d2, SupernovaReelWindow supernovaReelWindow, double d3, skip.lib.CGSize cGSize, double d4, int i2) {
        this.reelIndex = i;
        this.lane = i2;
        this.motion = supernovaReelMotion;
        this.x = d;
        this.y = d2;
        this.window = supernovaReelWindow;
        this.scale = d3;
        this.size = cGSize;
        this.offset = d4;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The Compose arguments are cast and the third is unboxed, so a null Integer throws before
        // composeReelSymbolAt runs.
        return SupernovaReelWindow.composeReelSymbolAt(this.reelIndex, this.lane, this.motion, this.x, this.y, this.window, this.scale, this.size, this.offset, (skip.ui.ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
    }
}
