/*
 * Adapts two static AchievementsView builders to Kotlin's one-argument function type, so one class
 * can serve as either lambda, with the index picking the target and the argument's cast.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/** Runs one of AchievementsView's single-argument builders, chosen by index. */
public final class AchievementsViewCallback implements Function1 {

    public final int index;

    public AchievementsViewCallback(AchievementsView Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final AchievementsView Companion;

    @Override
    public final Object invoke(Object p) {
        // Only index 0 reaches groupRowBuilder; any other value goes to responsiveLayoutBuilder,
        // so a wrong argument type fails as a ClassCastException.
        switch (index) {
            case 0:
                return AchievementsView.groupRowBuilder(Companion, (AchievementGroup) p);
            default:
                return AchievementsView.responsiveLayoutBuilder(Companion, (BlitzSizeProxy) p);
        }
    }
}
