/*
 * Packages the captured inputs of one of three composable bodies as a three-argument Kotlin
 * function, which a Compose host later calls with its own ComposeContext, Composer and Integer.
 * Each constructor stores its inputs in shared slots and records the kind. invoke reads the kind
 * and casts the slots back to the types that constructor accepted.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.Color;
import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;

// Each constructor fixes the kind: 0 supernova reel, 1 blitz spin, 2 bottom timer bar.
public final class ViewRenderFunction implements Function3 {

    public final int kind;
    public final Object owner;
    /**
     * Holds a SupernovaReelWindow for kind 0, a Date for kind 1 and a Color for kind 2. The kind
     * is the only record of which type is stored.
     */
    public final Object detail;
    public final double firstMeasure;
    public final double secondMeasure;
    /**
     * Holds a GeometryProxy, a BlitzSizeProxy or a Color depending on the kind, in the same way as
     * detail.
     */
    public final Object extra;
    public final double thirdMeasure;

    public ViewRenderFunction(GameState.SupernovaReelMotion owner, SupernovaReelWindow detail, GeometryProxy extra, double firstMeasure, double secondMeasure, double thirdMeasure) {
        this.kind = 0;
        this.owner = owner;
        this.detail = detail;
        this.extra = extra;
        this.firstMeasure = firstMeasure;
        this.secondMeasure = secondMeasure;
        this.thirdMeasure = thirdMeasure;
    }

    public ViewRenderFunction(BlitzSpinView owner, double firstMeasure, double secondMeasure, double thirdMeasure, BlitzSizeProxy extra, Date detail) {
        this.kind = 1;
        this.owner = owner;
        this.detail = detail;
        this.firstMeasure = firstMeasure;
        this.secondMeasure = secondMeasure;
        this.thirdMeasure = thirdMeasure;
        this.extra = extra;
    }

    public ViewRenderFunction(GameView owner, Color detail, double firstMeasure, double secondMeasure, Color extra, double thirdMeasure) {
        this.kind = 2;
        this.owner = owner;
        this.detail = detail;
        this.firstMeasure = firstMeasure;
        this.secondMeasure = secondMeasure;
        this.extra = extra;
        this.thirdMeasure = thirdMeasure;
    }

    @Override
    public final Object invoke(Object a1, Object a2, Object a3) {
        // Kind 1 has no case label and is served by default. Since no constructor produces any
        // other value, default only ever sees 1. Case 2 written after default still matches
        // exactly, because label order does not affect switch matching.
        switch (kind) {
            case 0: return SupernovaReelWindow.reelWindowContent((GameState.SupernovaReelMotion)owner, (SupernovaReelWindow)detail, (GeometryProxy)extra, firstMeasure, secondMeasure, thirdMeasure, (ComposeContext)a1, (Composer)a2, (Integer)a3);
            default: return BlitzSpinView.blitzSpinRowContent((BlitzSpinView)owner, (Date)detail, firstMeasure, secondMeasure, thirdMeasure, (BlitzSizeProxy)extra, (ComposeContext)a1, (Composer)a2, (Integer)a3);
            case 2: return GameView.bottomTimerBarContentEntry((GameView)owner, (Color)detail, firstMeasure, secondMeasure, (Color)extra, thirdMeasure, (ComposeContext)a1, (Composer)a2, (Integer)a3);
        }
    }
}
