/*
 * Lets one class serve as thirty parameterless composable content functions across many screens.
 * It captures only a kind code, and invoke casts the context and composer, keeps the changed value
 * boxed as an Integer, and calls the static content method that kind names on BackgroundKt, the
 * alerts, GameView, HelpWikiView, MainMenuView and others. Because nothing else is captured, two
 * instances with the same kind run the same body.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda without captured values; {@code kind} selects which body runs. */
public final class ComposeKtRenderDispatcher implements Function3 {
    /**
     * Chooses the target body; codes 0 to 28 are listed explicitly and everything else falls to
     * the last MainMenuView body.
     */
    public final int kind;

    public ComposeKtRenderDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        int i = this.kind;
        ComposeContext composeContext2 = (ComposeContext) composeContext;
        Composer mVar = (Composer) composer;
        // Unlike the renderers that unbox to int, this one keeps the changed value as an Integer,
        // so a null passes this cast and reaches the called method.
        Integer changedValue = (Integer) changed;
        // Cases are grouped by owning screen: kinds 13 through 21 are the nine GameView bodies, 22
        // to 25 the HelpWikiView ones, and 26 to 28 plus the default the MainMenuView ones.
        switch (i) {
            case 0:
                return BackgroundKt.composeContent(composeContext2, mVar, changedValue);
            case 1:
                return BattleMysteryRewardBlitzAlert.composeContent(composeContext2, mVar, changedValue);
            case 2:
                return BattleRankedLeaderboardPanel.composeContent(composeContext2, mVar, changedValue);
            case 3:
                return BattleRankedProfileHeader.composeFirstContent(composeContext2, mVar, changedValue);
            case 4:
                return BattleRankedProfileHeader.composeSecondContent(composeContext2, mVar, changedValue);
            case 5:
                return BlitzAlert.composeContent(composeContext2, mVar, changedValue);
            case 6:
                return BlitzAlertPanelBackground.composeContent(composeContext2, mVar, changedValue);
            case 7:
                return BlitzPowerupShopRow.composeFirstContent(composeContext2, mVar, changedValue);
            case 8:
                return BlitzPowerupShopRow.composeSecondContent(composeContext2, mVar, changedValue);
            case 9:
                return BlitzSpinView.composeContent(composeContext2, mVar, changedValue);
            case 10:
                return ComposableSingletons$MainKt.composeContent(composeContext2, mVar, changedValue);
            case 11:
                return ComposableSingletons$MenuTransitionOverlayKt.composeContent(composeContext2, mVar, changedValue);
            case 12:
                return DailyChallengeResultView.composeContent(composeContext2, mVar, changedValue);
            case 13:
                return GameView.composeFirstContent(composeContext2, mVar, changedValue);
            case 14:
                return GameView.composeSecondContent(composeContext2, mVar, changedValue);
            case 15:
                return GameView.composeThirdContent(composeContext2, mVar, changedValue);
            case 16:
                return GameView.composeFourthContent(composeContext2, mVar, changedValue);
            case 17:
                return GameView.composeFifthContent(composeContext2, mVar, changedValue);
            case 18:
                return GameView.composeSixthContent(composeContext2, mVar, changedValue);
            case 19:
                return GameView.composeSeventhContent(composeContext2, mVar, changedValue);
            case 20:
                return GameView.composeEighthContent(composeContext2, mVar, changedValue);
            case 21:
                return GameView.composeNinthContent(composeContext2, mVar, changedValue);
            case 22:
                return HelpWikiView.composeFirstContent(composeContext2, mVar, changedValue);
            case 23:
                return HelpWikiView.composeSecondContent(composeContext2, mVar, changedValue);
            case 24:
                return HelpWikiView.composeThirdContent(composeContext2, mVar, changedValue);
            case 25:
                return HelpWikiView.composeFourthContent(composeContext2, mVar, changedValue);
            case 26:
                return MainMenuView.composeFirstContent(composeContext2, mVar, changedValue);
            case 27:
                return MainMenuView.composeSecondContent(composeContext2, mVar, changedValue);
            case 28:
                return MainMenuView.composeThirdContent(composeContext2, mVar, changedValue);
            // Kind 29 and any other unlisted value, negatives included, land on
            // composeFourthContent.
            default:
                return MainMenuView.composeFourthContent(composeContext2, mVar, changedValue);
        }
    }
}
