/*
 * Binds one String to one of fourteen static builders from many screens and exposes it as a Kotlin
 * Function0, so the text can be turned into UI later. Indexes 0 to 12 each name one builder, and
 * any other value goes to ReplayLibraryView.composeText. The text is passed unchanged to the
 * chosen builder, and its result is returned.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class StringActionThunk implements Function0 {
    public final int dispatchIndex;
    public final String text;

    @Override
    public final Object invoke() {
        switch (this.dispatchIndex) {
            case 0:
                return BattlesPlaceholderView.createSectionLabel(this.text);
            case 1:
                return BonusBlitz2013Prompt.promptTextLabel(this.text);
            case 2:
                return SaveFilesView.makeSaveAlertButton(this.text);
            case 3:
                return TournamentLeaderboardHeroView.makeHeroLabel(this.text);
            case 4:
                return TournamentLeaderboardView.titleBuilder(this.text);
            case 5:
                return GameView.gameTextLabel(this.text);
            case 6:
                return MainMenuView.menuTextLabel(this.text);
            case 7:
                return MenuTransitionOverlay.transitionPanelView(this.text);
            case 8:
                return OptionsView.handlingFrameManualInputLabel(this.text);
            case 9:
                return OptionsView.helpButtonLabel(this.text);
            case 10:
                return OptionsView.createCompactResetButton(this.text);
            case 11:
                return OriginalResultsBitmapScore.scoreTextLabel(this.text);
            case 12:
                return PauseMenuView.buttonLabelView(this.text);
            default:
                return ReplayLibraryView.composeText(this.text);
        }
    }

    /**
     * A wrong index does not fail: it quietly renders the text with another screen's builder. For
     * example, 5 gives GameView.gameTextLabel, while 50 falls through to
     * ReplayLibraryView.composeText.
     */
    public StringActionThunk(String text, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.text = text;
    }
}
