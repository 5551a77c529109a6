/*
 * Acts as a composable content function for thirty different view or value types through one
 * captured Object and a kind code. invoke casts the captured target to the type that kind implies,
 * casts the context and composer, and calls that type's static content method with the changed
 * value still boxed. The caller must pair each kind with a target of the matching type; a mismatch
 * surfaces as ClassCastException only when invoke runs, not at construction.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda over one captured value; {@code kind} selects which body runs. */
public final class ComposeRenderDispatcher implements Function3 {
    public final int kind;
    /**
     * Typed as Object so every case can share this class; its real type is fixed by kind, for
     * example a BoosterType for 9 or a BundledMusicCredit for 10.
     */
    public final Object target;

    /**
     * Nothing here ties target to kind, so a wrong pairing is accepted and only fails once invoke
     * casts it.
     */
    public ComposeRenderDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        int i = this.kind;
        // Read once, then each branch casts it to its own type; a null target passes every cast
        // and is handed on as null.
        Object obj = this.target;
        // Most kinds cast the target to the view class that owns the method, but kinds 9, 10, 15,
        // 16, 17, 19 and 21 pass a data value to a static method on a different class.
        switch (i) {
            case 0:
                return AndroidControllerCaptureView.composeContent((AndroidControllerCaptureView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 1:
                return AndroidMainMenuBackdrop.composeContent((AndroidMainMenuBackdrop) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 2:
                return AndroidStartupPreloadView.composeContent((AndroidStartupPreloadView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 3:
                return BattlePurpleInsetBackground.composeContent((BattlePurpleInsetBackground) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 4:
                return BattleRowBackground.composeContent((BattleRowBackground) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 5:
                return BlitzAmorColumnTrailView.composeContent((BlitzAmorColumnTrailView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 6:
                return BlitzMenuViewportReader.composeContent((BlitzMenuViewportReader) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 7:
                return BonusBlitz2013AssetImage.composeContent((BonusBlitz2013AssetImage) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 8:
                return BonusBlitz2013Meter.composeContent((BonusBlitz2013Meter) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 9:
                // Here the target is a BoosterType rather than a view, and the content method
                // lives on BoosterShopView.
                return BoosterShopView.composeBoosterContent((BoosterType) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 10:
                return BundledMusicCreditsAlert.composeCreditContent((BundledMusicCredit) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 11:
                return ClassicKeyCaptureView.composeContent((ClassicKeyCaptureView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 12:
                return CosmicShiftBeamView.composeContent((CosmicShiftBeamView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 13:
                return FlyingPowerupQueueIconView.composeContent((FlyingPowerupQueueIconView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 14:
                return GuidelineSkylineSpiral.composeContent((GuidelineSkylineSpiral) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 15:
                return HelpWikiIconView.composeIconContent((HelpTournamentIcon) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 16:
                // The target is OriginalBlitzEconomy's nested LevelPowerupRewardItem, drawn by
                // LevelUpBlitzAlert.
                return LevelUpBlitzAlert.composeRewardItemContent((OriginalBlitzEconomy.LevelPowerupRewardItem) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 17:
                return MainMenuView.composeButtonToneContent((MainMenuView.MainMenuButtonTone) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 18:
                return MatchReplayExitButton.composeContent((MatchReplayExitButton) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 19:
                // The inventory entry type is nested in OdysseyInventorySheet, whose static method
                // draws it.
                return OdysseyInventorySheet.composeInventoryEntryContent((OdysseyInventorySheet.PowerupInventoryEntry) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 20:
                return OdysseyPerkIconView.composeContent((OdysseyPerkIconView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 21:
                return OptionsView.composeHelpTopicContent((ClassicHandlingHelpTopic) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 22:
                return OriginalAchievementProgressBar.composeContent((OriginalAchievementProgressBar) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 23:
                return OriginalBlitzNavigationHeaderDivider.composeContent((OriginalBlitzNavigationHeaderDivider) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 24:
                return OriginalFrenzyMeterView.composeContent((OriginalFrenzyMeterView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 25:
                return OriginalMultiplierGlyphRun.composeContent((OriginalMultiplierGlyphRun) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 26:
                return PowerupQueueIconView.composeContent((PowerupQueueIconView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 27:
                return PowerupQueueOverflowView.composeContent((PowerupQueueOverflowView) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 28:
                return SupernovaIntroEntryOverlay.composeContent((SupernovaIntroEntryOverlay) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            // Kind 29 and every other unlisted value reach SupernovaReelLayer, so the target must
            // then be a SupernovaReelLayer or the cast throws.
            default:
                return SupernovaReelLayer.composeContent((SupernovaReelLayer) obj, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
        }
    }
}
