/*
 * Turns a PowerupIconView into a Compose content lambda that draws either its body or its overlay.
 * It forwards the context, composer and Integer it is invoked with.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class PowerupIconComposeDispatch implements Function3 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final PowerupIconView view;

    public PowerupIconComposeDispatch(PowerupIconView view, int classId) {
        this.classId = classId;
        this.view = view;
    }

    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        switch (this.classId) {
            case 0:
                return PowerupIconView.iconBody(this.view, (ComposeContext)object, (Composer)object2, (Integer)object3);
        }
        // Taken for every classId except 0.
        return PowerupIconView.iconOverlay(this.view, (ComposeContext)object, (Composer)object2, (Integer)object3);
    }
}
