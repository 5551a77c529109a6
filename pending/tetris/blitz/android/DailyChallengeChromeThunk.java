/*
 * Binds one DailyChallengeMenuChrome to a no-argument Kotlin function. On each call it forwards
 * the chrome to one of four static DailyChallengeMenuChrome methods, picked by the mode fixed at
 * construction, and returns that method's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class DailyChallengeChromeThunk implements Function0 {
    public DailyChallengeChromeThunk(DailyChallengeMenuChrome chrome, int mode) {
        this.mode = mode;
        this.chrome = chrome;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return DailyChallengeMenuChrome.startAction(this.chrome);
            case 1:
                return DailyChallengeMenuChrome.infoAction(this.chrome);
            case 2:
                return DailyChallengeMenuChrome.closeAction(this.chrome);
            // Any mode other than 0, 1 or 2, including negative values, lands here, so both 3 and
            // 99 call leaderboardAction.
            default:
                return DailyChallengeMenuChrome.leaderboardAction(this.chrome);
        }
    }

    public final int mode;

    public final DailyChallengeMenuChrome chrome;
}
