/*
 * Turns an int index into a three-argument Kotlin function that forwards the index, a
 * ComposeContext, a Compose Composer and an Integer to one of five static content methods across
 * several view classes. The mode, fixed in the constructor, picks the target.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class SwitchedIntComposable implements Function3 {
    public SwitchedIntComposable(int index, int mode) {
        this.mode = mode;
        this.index = index;
    }

    /**
     * The untyped arguments are cast in place, so passing anything but (ComposeContext, Composer,
     * Integer) in that order throws ClassCastException at call time; a null argument passes its
     * cast unchanged.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0:
                return BattleAvatarView.avatarContent(this.index, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
            case 1:
                return OdysseyInventorySheet.slotContent(this.index, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
            case 2:
                return OdysseyInventorySheet.slotBadgeContent(this.index, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
            case 3:
                return OdysseyRoundHUD.roundContent(this.index, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
            // Modes 4 and above, and negative modes, reach resultRowContent.
            default:
                return OriginalPostGameResultsPanel.resultRowContent(this.index, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (Integer) p3);
        }
    }

    public final int mode;

    public final int index;
}
