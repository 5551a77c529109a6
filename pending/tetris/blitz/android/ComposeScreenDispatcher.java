/*
 * Maps an integer selector, fixed at construction, to one of thirty static composable content
 * functions on screen and icon view classes, so one class can stand in for many Kotlin Function3
 * values. Callers pass a ComposeContext, a Composer and an Integer. invoke casts them and forwards
 * all three unchanged to the chosen target, returning whatever that target returns. The selector
 * is the only state and never changes after construction, so each instance always routes to the
 * same target.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/**
 * A Kotlin function wrapper that dispatches a receiverless (global or static) function
 *
 */
public final class ComposeScreenDispatcher implements Function3 {
    /**
     * Picks the target in invoke. Values 0 through 28 each name one function, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int selector;

    public ComposeScreenDispatcher(int selector) {
        this.selector = selector;
    }

    /**
     * All three arguments are cast before the switch, so an argument of the wrong type throws
     * ClassCastException before any target runs.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ComposeContext composeContext = (ComposeContext) p1;
        Composer composer = (Composer) p2;
        // Kept as a boxed Integer and not unboxed, so a null third argument reaches the target as
        // null instead of failing here.
        Integer intValue = (Integer) p3;
        switch (this.selector) {
            case 0:
                return MainMenuView.backgroundContent(composeContext, composer, intValue);
            case 1:
                return MainMenuView.overlayContent(composeContext, composer, intValue);
            case 2:
                return MatchReplayPlaybackSessionView.playbackContent(composeContext, composer, intValue);
            case 3:
                return OdysseyHomeView.headerContent(composeContext, composer, intValue);
            case 4:
                return OdysseyHomeView.bodyContent(composeContext, composer, intValue);
            case 5:
                return OdysseyHomeView.footerContent(composeContext, composer, intValue);
            case 6:
                return OdysseyHomeView.backgroundContent(composeContext, composer, intValue);
            case 7:
                return OptionsView.headerContent(composeContext, composer, intValue);
            case 8:
                return OptionsView.sectionContent(composeContext, composer, intValue);
            case 9:
                return OptionsView.rowContent(composeContext, composer, intValue);
            case 10:
                return OptionsView.toggleContent(composeContext, composer, intValue);
            case 11:
                return OptionsView.sliderContent(composeContext, composer, intValue);
            case 12:
                return OptionsView.footerContent(composeContext, composer, intValue);
            case 13:
                return OptionsView.backgroundContent(composeContext, composer, intValue);
            case 14:
                return OriginalBlitzLandscapeSplitDivider.dividerContent(composeContext, composer, intValue);
            case 15:
                return OriginalBlitzLandscapeSplitDivider.backgroundContent(composeContext, composer, intValue);
            case 16:
                return OriginalBlitzNavigationFooter.footerContent(composeContext, composer, intValue);
            case 17:
                return OriginalBlitzReplayForwardIcon.iconShape(composeContext, composer, intValue);
            case 18:
                return OriginalBlitzReplayForwardIcon.iconContent(composeContext, composer, intValue);
            case 19:
                return OriginalBlitzReplayPauseIcon.iconContent(composeContext, composer, intValue);
            case 20:
                return OriginalBlitzReplayPauseIcon.iconShape(composeContext, composer, intValue);
            case 21:
                return OriginalBlitzReplayPlayIcon.iconContent(composeContext, composer, intValue);
            case 22:
                return OriginalBlitzReplayPlayIcon.iconShape(composeContext, composer, intValue);
            case 23:
                return OriginalBlitzStandardAchievementStarIcon.iconContent(composeContext, composer, intValue);
            case 24:
                return OriginalBlitzStandardBlitzSpinIcon.iconContent(composeContext, composer, intValue);
            case 25:
                return OriginalBlitzStandardCheckmarkIcon.iconContent(composeContext, composer, intValue);
            case 26:
                return OriginalBlitzStandardCloseButtonIcon.iconContent(composeContext, composer, intValue);
            case 27:
                return OriginalBlitzStandardCoinIcon.iconContent(composeContext, composer, intValue);
            case 28:
                return OriginalBlitzStandardDividerBar.barContent(composeContext, composer, intValue);
            // Reached for selector 29 and for every value outside 0 to 28, for example -1 or 40.
            // An out-of-range selector therefore renders this icon instead of throwing.
            default:
                return OriginalBlitzStandardGameCenterIcon.iconContent(composeContext, composer, intValue);
        }
    }
}
