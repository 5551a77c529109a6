/*
 * Carries an AchievementsView and its BlitzSizeProxy into a Compose content lambda of three
 * arguments. invoke() forwards those arguments as ComposeContext, Composer and Integer to either
 * the grid builder or the header builder.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AchievementsViewComposeDispatch implements Function3 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final AchievementsView view;
    public final BlitzSizeProxy sizeProxy;

    /**
     * There is no classId parameter: the argument order chooses the branch. For example, (view,
     * sizeProxy) stores 1, which renders achievementHeader.
     */
    public AchievementsViewComposeDispatch(AchievementsView view, BlitzSizeProxy sizeProxy) {
        this.classId = 1;
        this.view = view;
        this.sizeProxy = sizeProxy;
    }

    /**
     * The reversed order (sizeProxy, view) stores 0, which selects achievementGrid.
     */
    public AchievementsViewComposeDispatch(BlitzSizeProxy sizeProxy, AchievementsView view) {
        this.classId = 0;
        this.sizeProxy = sizeProxy;
        this.view = view;
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (classId) {
            case 0:
                return AchievementsView.achievementGrid(view, sizeProxy, (ComposeContext) p0, (Composer) p1, (Integer) p2);
            default:
                return AchievementsView.achievementHeader(view, sizeProxy, (ComposeContext) p0, (Composer) p1, (Integer) p2);

        }
    }

}
