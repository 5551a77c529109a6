/*
 * Holds a rank badge and an index so a caller can pass one of the badge's four builders as a plain
 * no-argument function. invoke looks up the builder by index each time it runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of the rank badge's builders, chosen by index.
 */
@SuppressWarnings("all")
public final class BadgeRouter implements Function0 {
    public final int index;
    public final BattleRankBadge badge;

    public BadgeRouter(BattleRankBadge badge, int index) {
        this.index = index;
        this.badge = badge;
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                return BattleRankBadge.badgeContentBuilder(this.badge);
            case 1:
                return BattleRankBadge.badgeOverlayBuilder(this.badge);
            case 2:
                return BattleRankBadge.badgeBackgroundBuilder(this.badge);
            // Indexes 0 to 2 pick the content, overlay and background builders; any other value,
            // such as 3 or -1, reaches the label builder.
            default:
                return BattleRankBadge.badgeLabelBuilder(this.badge);
        }
    }
}
