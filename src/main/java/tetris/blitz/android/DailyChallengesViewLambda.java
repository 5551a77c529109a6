/*
 * Captures a DailyChallengesView and an enabled flag, then acts as a three-argument compose
 * callback. It calls composeBackButton for case 0 or composeResetLabel for any other index.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DailyChallengesViewLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int caseIndex;
    public final DailyChallengesView view;
    public final boolean enabled;

    public DailyChallengesViewLambda(DailyChallengesView view, boolean enabled, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        
        // enabled is final and is handed to both compose methods on every call, so a different
        // flag value needs a new instance.
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        DailyChallengesView view = this.view;
        boolean enabled = this.enabled;
        ComposeContext ctx = (ComposeContext)p1;
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer)p2;
        int changed = (Integer)p3;
        switch (caseIndex) {
            case 0:
                return DailyChallengesView.composeBackButton(view, enabled, ctx, c, changed);
            default:
                return DailyChallengesView.composeResetLabel(view, enabled, ctx, c, changed);
        }
    }
}
