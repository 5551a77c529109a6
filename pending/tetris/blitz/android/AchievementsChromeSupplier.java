/*
 * Packages one of nine achievement-screen pieces of an AchievementsRemasterChrome as a no-argument
 * Kotlin function. The constructor fixes the chrome and a variant number. Each invoke hands that
 * chrome to the static method the variant selects and returns its result unchanged. One class
 * covers all nine callbacks, so callers choose the behaviour by the integer they pass rather than
 * by type.
 */
package tetris.blitz.android;

public final class AchievementsChromeSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final AchievementsRemasterChrome chrome;

    public AchievementsChromeSupplier(AchievementsRemasterChrome achievementsRemasterChrome, int i) {
        this.variant = i;
        this.chrome = achievementsRemasterChrome;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 to 7 each map to one method. Any other value, such as 8, 42 or -1, falls to
        // emptyState instead of throwing.
        switch (this.variant) {
            case 0:
                return AchievementsRemasterChrome.titleBar(this.chrome);
            case 1:
                return AchievementsRemasterChrome.tabRow(this.chrome);
            case 2:
                return AchievementsRemasterChrome.summaryBanner(this.chrome);
            case 3:
                return AchievementsRemasterChrome.progressBar(this.chrome);
            case 4:
                return AchievementsRemasterChrome.filterRow(this.chrome);
            case 5:
                return AchievementsRemasterChrome.sortMenu(this.chrome);
            case 6:
                return AchievementsRemasterChrome.groupList(this.chrome);
            case 7:
                return AchievementsRemasterChrome.footerBar(this.chrome);
            default:
                return AchievementsRemasterChrome.emptyState(this.chrome);
        }
    }
}
