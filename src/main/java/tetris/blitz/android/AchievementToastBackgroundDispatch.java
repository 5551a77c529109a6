/*
 * Lets one Function0 produce any of four layers for the same achievement toast background, with
 * classId choosing fill, border, glow or shine when invoke() runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class AchievementToastBackgroundDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final OriginalAchievementToastBackground background;

    public AchievementToastBackgroundDispatch(OriginalAchievementToastBackground background, int classId) {
        this.classId = classId;
        this.background = background;
    }

    @Override
    public Object invoke() {
        switch (this.classId) {
            case 0:
                return OriginalAchievementToastBackground.backgroundFill(this.background);
            case 1:
                return OriginalAchievementToastBackground.backgroundBorder(this.background);
            case 2:
                return OriginalAchievementToastBackground.backgroundGlow(this.background);

        }
        // Reached for every classId other than 0, 1 or 2, so both 3 and any out-of-range value
        // yield the shine.
        return OriginalAchievementToastBackground.backgroundShine(this.background);
    }
}
