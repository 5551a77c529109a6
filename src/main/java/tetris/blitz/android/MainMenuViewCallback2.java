/*
 * Serves as a no-argument callback for thirty different static MainMenuView members: content
 * builders, actions, visibility checks and banner sizing values. Each instance stores the menu
 * view and an index; invoke forwards only the view and returns the target's result unchanged.
 * Because one class covers all these lambdas, the index alone decides which member a stored
 * callback will run.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Runs one of MainMenuView's callback bodies, chosen by index. */
public final class MainMenuViewCallback2 implements Function0 {

    /**
     * Indices 0 to 28 each name one target; 29 and every other value, negatives included, reach
     * menuAppearAction.
     */
    public final int index;

    public MainMenuViewCallback2(MainMenuView Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    /**
     * The only input the targets get; no argument arrives at invoke.
     */
    public final MainMenuView Companion;

    @Override
    public final Object invoke() {
                // The banner helpers at 8 to 14 mention viewport or segment width in their names
                // yet receive only the view, so any such size must come from the view itself.
                switch (index) {
            case 0:
                return MainMenuView.headerContent(Companion);
            case 1:
                return MainMenuView.primaryButtonAction(Companion);
            case 2:
                return MainMenuView.showMayhemLuckyLootBottomSheet(Companion);
            case 3:
                return MainMenuView.bannerContent(Companion);
            case 4:
                return MainMenuView.footerContent(Companion);
            case 5:
                return MainMenuView.dismissOverlay(Companion);
            case 6:
                return MainMenuView.presentSheet(Companion);
            case 7:
                return MainMenuView.dismissSheet(Companion);
            case 8:
                return MainMenuView.combinedBannerHeightForViewport(Companion);
            case 9:
                return MainMenuView.bannerSegmentAspectRatioForViewport(Companion);
            case 10:
                return MainMenuView.bannerSegmentWidth(Companion);
            case 11:
                return MainMenuView.bannerTitleFontSizeForSegmentWidth(Companion);
            case 12:
                return MainMenuView.bannerSubtitleFontSizeForSegmentWidth(Companion);
            case 13:
                return MainMenuView.bannerSpacing(Companion);
            case 14:
                return MainMenuView.bannerImageNameForSegmentAndSide(Companion);
            case 15:
                return MainMenuView.bannerTapAction(Companion);
            case 16:
                return MainMenuView.promotionBannerContent(Companion);
            case 17:
                return MainMenuView.shouldShowGithubPromotionBanner(Companion);
            case 18:
                return MainMenuView.donationButtonAction(Companion);
            case 19:
                return MainMenuView.showDonationView(Companion);
            case 20:
                return MainMenuView.shouldShowPiecePortals(Companion);
            case 21:
                return MainMenuView.piecePortalsContent(Companion);
            case 22:
                return MainMenuView.modeSelectionContent(Companion);
            case 23:
                return MainMenuView.modeSelectionAction(Companion);
            case 24:
                return MainMenuView.luckyLootContent(Companion);
            // Indices 24 to 28 and 2 make up the lucky-loot sheet's content, toggle, apply and
            // dismiss steps.
            case 25:
                return MainMenuView.showMayhemLuckyLootToggleRow(Companion);
            case 26:
                return MainMenuView.luckyLootSheetContent(Companion);
            case 27:
                return MainMenuView.applyLuckyLootToggleSelection(Companion);
            case 28:
                return MainMenuView.dismissLuckyLootSheet(Companion);
            default:
                return MainMenuView.menuAppearAction(Companion);
        }
    }
}
