/*
 * Lets an AchievementGroupRow be rendered through a Function3 by binding the row to a selector
 * that picks one of seven composeGroupContent methods. Invoke casts its arguments to
 * ComposeContext, Composer and int and passes them after the stored row. The third argument must
 * be a non-null Integer, or unboxing fails before any group content is composed.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class AchievementGroupRowRenderer2 implements Function3 {

    public final AchievementGroupRow row;

    // Chooses which content method invoke() forwards to
    public final int selector;

    public AchievementGroupRowRenderer2(AchievementGroupRow row, int selector) {
        this.selector = selector;
        this.row = row;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        // Selectors 0 through 5 map to the method of the same number, so selector 4 calls
        // composeGroupContent4.
        switch (selector) {
            case 0:
                return AchievementGroupRow.composeGroupContent0(this.row, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 1:
                return AchievementGroupRow.composeGroupContent1(this.row, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            case 2:
                return AchievementGroupRow.composeGroupContent2(this.row, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 3:
                return AchievementGroupRow.composeGroupContent3(this.row, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 4:
                return AchievementGroupRow.composeGroupContent4(this.row, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
            case 5:
                return AchievementGroupRow.composeGroupContent5(this.row, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);

            // Selector 6 and any value outside 0 to 5 land here and call composeGroupContent6.
            default:
                return AchievementGroupRow.composeGroupContent6(this.row, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
        }


    }
}
