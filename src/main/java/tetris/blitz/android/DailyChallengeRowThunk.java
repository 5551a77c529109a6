/*
 * Binds a DailyChallengeRow to one of six static no-argument builders, exposed as a Kotlin
 * Function0. Indexes 0 to 4 pick the title, detail, reward badge, icon and progress bar builders,
 * and every other value picks the status badge. Each builder receives the stored row, and its
 * result is returned as is.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DailyChallengeRowThunk implements Function0 {
    public final int dispatchIndex;
    public final DailyChallengeRow row;

    @Override
    public final Object invoke() {
        switch (this.dispatchIndex) {
            case 0:
                return DailyChallengeRow.makeTitleLabel(this.row);
            case 1:
                return DailyChallengeRow.makeDetailLabel(this.row);
            case 2:
                return DailyChallengeRow.makeRewardBadge(this.row);
            case 3:
                return DailyChallengeRow.makeIconView(this.row);
            case 4:
                return DailyChallengeRow.makeProgressBar(this.row);
            default:
                return DailyChallengeRow.makeStatusBadge(this.row);
        }
    }

    public DailyChallengeRowThunk(DailyChallengeRow row, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.row = row;
    }
}
