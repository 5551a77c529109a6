/*
 * Gives many views one shared Compose body adapter for content driven by a single string. The
 * string is captured at construction. Invoke unpacks the ComposeContext, Composer and changed
 * flags and passes them after the string to one of eighteen static builders across battle,
 * tournament, menu, options, results, preloader and replay views.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * Android adapter for string-labeled compose closures returned through tetris-blitz calls.
 */
public final class StringComposableDispatcher implements Function3 {
    private final String value;
    /**
     * Selectors 0 to 16 map to specific builders. Nothing but this value ties the string to a
     * view, so a label intended for one view can be drawn by another's builder.
     */
    private final int selector;

    public StringComposableDispatcher(String value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        ComposeContext contextParam = (ComposeContext) first;
        Composer composerParam = (Composer) second;
        // Because all three casts happen before the switch, a wrong argument type fails before any
        // builder is chosen.
        int changedParam = ((Integer) third).intValue();
        switch (selector) {
            case 0:
                return BattlesPlaceholderView.composeBattleBodyRow(value, contextParam, composerParam, changedParam);
            case 1:
                return BonusBlitz2013Prompt.promptTextContent(value, contextParam, composerParam, changedParam);
            case 2:
                return SaveFilesView.composeAlertButton(value, contextParam, composerParam, changedParam);
            case 3:
                return SupernovaMultiplierSymbolView.symbolTextContent(value, contextParam, composerParam, changedParam);
            case 4:
                return TournamentLeaderboardAdditionalPrizeRow.prizeTextContent(value, contextParam, composerParam, changedParam);
            case 5:
                return TournamentLeaderboardHeroView.heroTextContent(value, contextParam, composerParam, changedParam);
            case 6:
                return TournamentLeaderboardView.composeUppercaseTitle(value, contextParam, composerParam, changedParam);
            case 7:
                // Cases 7 and 8 both go to AndroidStartupAssetPreloader with the same string, one
                // producing image content and the other text content.
                return AndroidStartupAssetPreloader.preloadImageContent(value, contextParam, composerParam, changedParam);
            case 8:
                return AndroidStartupAssetPreloader.preloadTextContent(value, contextParam, composerParam, changedParam);
            case 9:
                return GameView.labelTextContent(value, contextParam, composerParam, changedParam);
            case 10:
                return MainMenuView.menuLabelContent(value, contextParam, composerParam, changedParam);
            case 11:
                // Cases 11 and 12 both reach MenuTransitionOverlay with only a string.
                // MenuTransitionTextFunction covers that class's builders that take a captured
                // context instead.
                return MenuTransitionOverlay.transitionPanelCompose(value, contextParam, composerParam, changedParam);
            case 12:
                return MenuTransitionOverlay.transitionImageContent(value, contextParam, composerParam, changedParam);
            case 13:
                return OptionsView.compactResetButton2(value, contextParam, composerParam, changedParam);
            case 14:
                // Cases 14 and 15 both reach OriginalResultsBitmapScore, one for digit images and
                // one for glyph images.
                return OriginalResultsBitmapScore.digitImageContent(value, contextParam, composerParam, changedParam);
            case 15:
                return OriginalResultsBitmapScore.glyphImageContent(value, contextParam, composerParam, changedParam);
            case 16:
                return PauseMenuView.composeButtonLabel(value, contextParam, composerParam, changedParam);
            // Selector 17 and any value outside 0 to 16 draw the replay library body text.
            default:
                return ReplayLibraryView.composeBodyText(value, contextParam, composerParam, changedParam);
        }
    }
}
