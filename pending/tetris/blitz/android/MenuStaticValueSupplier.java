/*
 * Maps an integer tag, fixed when the object is built, to one call on a static accessor elsewhere
 * in the app, so a single Function0 class can serve as many different zero-argument lambdas. The
 * constructor stores the tag, and each invoke call runs the selected accessor again; the object
 * holds no other state and keeps no earlier result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Supplier of fixed values from menus, options, odyssey rules and icons. The result type varies by
 * tag, so each caller must cast the result to what its own tag returns.
 */
public final class MenuStaticValueSupplier implements Function0 {
    /**
     * Chooses the branch taken in invoke and cannot change after construction; for example, a tag
     * of 7 selects the Odyssey home title text, while 40 falls through to the default branch.
     */
    public final int tag;

    /**
     * Takes any int with no range check, so a bad tag is not rejected here but is routed to the
     * default case when invoke runs.
     */
    public MenuStaticValueSupplier(int i) {
        this.tag = i;
    }

    @Override
    public final Object invoke() {
        // Tags 0 to 28 are fixed positions. Any other value returns the pause menu title, so an
        // unknown tag yields a string instead of throwing.
        switch (this.tag) {
            case 0:
                return MainMenuView.isMoveCreditsVisible();
            case 1:
                return MatchReplayPlaybackSessionView.replayDrawOfferCoordinatorName();
            case 2:
                return MenuTransitionCoordinator.areRequiredImagesLoaded();
            case 3:
                return OdysseyHomeView.isHomeHeaderVisible();
            case 4:
                return OdysseyHomeView.isRunInProgress();
            case 5:
                return OdysseyHomeView.isShopUnlocked();
            case 6:
                return OdysseyHomeView.contentPaddingTop();
            case 7:
                return OdysseyHomeView.homeTitleText();
            case 8:
                // Tags 8 to 11 call through each class's Companion object instead of a static
                // method on the class itself.
                return OdysseyMinoRules.Companion.defaultDropChance();
            case 9:
                return OdysseyMinoRules.Companion.defaultWeight();
            case 10:
                return OdysseyMinoRules.Companion.defaultSpawnRate();
            case 11:
                return OdysseyRules.Companion.baseScoreMultiplier();
            case 12:
                return OdysseyRunView.OdysseyRunActionKey();
            case 13:
                return OptionsView.shouldAnnounceComputerMovesSlider();
            case 14:
                return OptionsView.handlingSectionTitle();
            case 15:
                return OptionsView.handlingFrameSliderAccessibilityEnabled();
            case 16:
                return OptionsView.shouldDisableShuffleSoundtracksRow();
            case 17:
                return OptionsView.isDisabled();
            case 18:
                return OptionsView.soundtrackChoiceRowTitle();
            case 19:
                return OriginalBlitzLandscapeSplitDivider.shouldExclude();
            case 20:
                return OriginalBlitzNavigationFooter.footerAccessibilityLabel();
            case 21:
                return OriginalBlitzReplayForwardIcon.OriginalBlitzReplayForwardIconVersion();
            case 22:
                return OriginalBlitzReplayPauseIcon.playString();
            case 23:
                return OriginalBlitzReplayPlayIcon.replayPlayIconLabel();
            case 24:
                return OriginalBlitzStandardShardIcon.OriginalBlitzStandardShardIconVersion();
            case 25:
                return OriginalBlitzTournamentNotificationBadgeIcon.OriginalBlitzTournamentNotificationBadgeIconVersion();
            case 26:
                return OriginalPostGameResultsPanel.resultsTitleText();
            case 27:
                return OriginalPostGameResultsPanel.resultsSubtitleText();
            case 28:
                return PackageSupportKt.getModuleBundle();
            // This branch also catches negative tags, so both -1 and 29 return the same pause menu
            // title as any other value outside 0 to 28.
            default:
                return PauseMenuView.pauseMenuTitle();
        }
    }
}
