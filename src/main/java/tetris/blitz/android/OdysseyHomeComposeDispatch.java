/*
 * Binds one OdysseyHomeView to a three-argument composable function and selects among sixteen
 * view-building calls by the stored case number. They cover the home layout and content, the
 * header, the stats strip, the powerup summary and level strips, and several almanac pieces. Every
 * branch has the same shape, passing the view, the compose context, the Composer and the unboxed
 * int, so the branches differ only in the target called.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

// Lambda class shared by several callbacks; caseIndex selects which one runs.
public final class OdysseyHomeComposeDispatch implements Function3 {

    /**
     * No range check is made: any caseIndex from 0 to 14 names a branch, and everything else, such
     * as 15 or -1, renders almanacContent.
     */
    public OdysseyHomeComposeDispatch(OdysseyHomeView view, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // Numbering does not follow layout order. composeHeaderContent is 1 while composeHeader is
        // 6, and the four powerup-strip calls are spread over 7, 8, 13 and 14, so check a new
        // number against every existing branch.
        switch (this.caseIndex) {
            case 0:
                // The Integer from the third argument is unboxed with intValue before the call, so
                // a null there throws NullPointerException.
                return OdysseyHomeView.composeBody(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 1:
                return OdysseyHomeView.composeHeaderContent(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 2:
                return OdysseyHomeView.composeAlmanacBody(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 3:
                return OdysseyHomeView.odysseyHomeLayout(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 4:
                return OdysseyHomeView.composeStatsStrip(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 5:
                return OdysseyHomeView.composeAlmanacAction(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 6:
                return OdysseyHomeView.composeHeader(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 7:
                return OdysseyHomeView.powerupLevelsStripContent(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 8:
                return OdysseyHomeView.composePowerupLevelsStripBody(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 9:
                return OdysseyHomeView.odysseyHomeContent(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 10:
                return OdysseyHomeView.composeAlmanac(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 11:
                return OdysseyHomeView.composePowerupSummaryStrip(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 12:
                return OdysseyHomeView.composeHomeContent(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 13:
                return OdysseyHomeView.composePowerupLevelsStrip(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            case 14:
                return OdysseyHomeView.composePowerupLevelsStripRow(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
            default:
                return OdysseyHomeView.almanacContent(this.view, (ComposeContext) object, (Composer) object2, ((Integer) object3).intValue());
        }
    }

    /**
     * Fixed at construction, so one instance always renders the same piece of the view.
     */
    public final int caseIndex;
    public final OdysseyHomeView view;
}
