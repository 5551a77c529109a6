/*
 * Lets a ScorePopupView build one of four colored offset views from a Tuple2 passed to invoke(),
 * with classId choosing the variant.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

public final class ScorePopupTupleDispatch implements Function1 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final ScorePopupView view;

    public ScorePopupTupleDispatch(ScorePopupView view, int classId) {
        this.classId = classId;
        this.view = view;
    }

    @Override
    public Object invoke(Object p0) {
        switch (this.classId) {
            case 0:
                return ScorePopupView.buildBlueOffsetTextView(this.view, (Tuple2) p0);
            case 1:
                return ScorePopupView.buildPinkOffsetView(this.view, (Tuple2) p0);
            case 2:
                return ScorePopupView.buildYellowOffsetView(this.view, (Tuple2) p0);
        }
        // Any classId other than 0, 1 or 2 builds the blue offset view, whereas 0 builds the blue
        // offset text view.
        return ScorePopupView.buildBlueOffsetView(this.view, (Tuple2) p0);
    }
}
