/*
 * Keeps a receiver, an argument and an opcode, so that one Function3 class can supply thirty
 * different static content routines. When invoke is called with a Compose context, a Composer and
 * the changed value, it casts the two stored objects and the three inputs to the types its branch
 * expects. It then returns whatever that routine returns. Because the fields are untyped, pairing
 * an opcode with the wrong stored objects is caught only by a ClassCastException at composition
 * time, not at construction.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.Array;
import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;
import skip.ui.View;

// Composable content lambda; the opcode selects which view's content body is invoked.
public final class ComposeViewBuilder implements Function3 {
    /**
     * Chooses the branch in invoke. Values 0 to 28 each have their own branch, and every other
     * value, negatives included, uses the default.
     */
    public final int opcode;
    /**
     * Typed as Object because its real type depends on the opcode, for example a Date in the
     * timeline branches or a view instance in the row branches.
     */
    public final Object receiver;
    /**
     * Also typed as Object, and each branch casts it, so it must match the type that the stored
     * opcode's branch expects.
     */
    public final Object argument;

    /**
     * Typed constructor that takes a Date receiver and a View argument, for branches such as 0, 17
     * and 24 to 28 that cast the receiver to Date. It takes the receiver before the argument.
     */
    public ComposeViewBuilder(Date receiver, View argument, int opcode) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Untyped constructor that takes the argument before the receiver, the reverse of the typed
     * constructor. Swapping them at a call site leaves the fields crossed, and the first cast in
     * invoke then fails.
     */
    public ComposeViewBuilder(int opcode, Object argument, Object receiver) {
        this.opcode = opcode;
        this.argument = argument;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        // Almost every branch casts context, composer and changed the same way. Opcode 20 is the
        // exception: it casts context to a type from the Compose foundation layout package instead
        // of ComposeContext.
        switch (this.opcode) {
            case 0:
                {
                    // Opcode 0 passes the TimerBarFillView first and the Date second. The
                    // routine's parameter order, not the field names, decides what goes where.
                    Date receiver = (Date) this.receiver;
                    TimerBarFillView argument = (TimerBarFillView) this.argument;
                    return TimerBarFillView.fillTimelineContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 1:
                {
                    // As in most branches, the argument is passed before the receiver, so here the
                    // size proxy goes first and the loading view second.
                    TournamentCatalogLoadingView receiver = (TournamentCatalogLoadingView) this.receiver;
                    BlitzSizeProxy argument = (BlitzSizeProxy) this.argument;
                    return TournamentCatalogLoadingView.loadingContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 2:
                {
                    TournamentCatalogSection receiver = (TournamentCatalogSection) this.receiver;
                    HostedTournament argument = (HostedTournament) this.argument;
                    return TournamentCatalogSection.tournamentRowContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 3:
                {
                    // Opcodes 3 and 7 both carry a TournamentPowerup argument, and only the
                    // receiver type tells them apart.
                    TournamentLeaderboardAdditionalPrizeRow receiver = (TournamentLeaderboardAdditionalPrizeRow) this.receiver;
                    TournamentPowerup argument = (TournamentPowerup) this.argument;
                    return TournamentLeaderboardAdditionalPrizeRow.powerupPrizeContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 4:
                {
                    TournamentLeaderboardListContent receiver = (TournamentLeaderboardListContent) this.receiver;
                    TournamentLeaderboardEntry argument = (TournamentLeaderboardEntry) this.argument;
                    return TournamentLeaderboardListContent.entryRowContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 5:
                {
                    // Opcodes 5 and 6 both carry a PowerupType argument and differ only in
                    // receiver type, so confusing the two opcodes fails at the receiver cast.
                    TournamentLeaderboardLoadoutView receiver = (TournamentLeaderboardLoadoutView) this.receiver;
                    PowerupType argument = (PowerupType) this.argument;
                    return TournamentLeaderboardLoadoutView.powerupSlotContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 6:
                {
                    TournamentLeaderboardPowerupReward receiver = (TournamentLeaderboardPowerupReward) this.receiver;
                    PowerupType argument = (PowerupType) this.argument;
                    return TournamentLeaderboardPowerupReward.rewardIconContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 7:
                {
                    TournamentLeaderboardRewardHelpRow receiver = (TournamentLeaderboardRewardHelpRow) this.receiver;
                    TournamentPowerup argument = (TournamentPowerup) this.argument;
                    return TournamentLeaderboardRewardHelpRow.helpPowerupContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 8:
                {
                    TournamentLeaderboardRow receiver = (TournamentLeaderboardRow) this.receiver;
                    BlitzSizeProxy argument = (BlitzSizeProxy) this.argument;
                    return TournamentLeaderboardRow.sizedRowContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 9:
                {
                    // Here the receiver is a GeometryProxy, not a size proxy, and the presenter is
                    // the argument. The routine still takes the argument first.
                    GeometryProxy receiver = (GeometryProxy) this.receiver;
                    AchievementToastPresenter argument = (AchievementToastPresenter) this.argument;
                    return AchievementToastPresenter.toastGeometryContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 10:
                {
                    AchievementsView receiver = (AchievementsView) this.receiver;
                    AchievementGroup argument = (AchievementGroup) this.argument;
                    return AchievementsView.groupSectionContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 11:
                {
                    // Here the size proxy is the receiver and the view is the argument, the
                    // opposite of opcodes 1, 8, 18, 19 and 21. Opcode 16 follows this same layout.
                    BlitzSizeProxy receiver = (BlitzSizeProxy) this.receiver;
                    Background argument = (Background) this.argument;
                    return Background.sizedBackgroundContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 12:
                {
                    BattleRankedMysteryBoxReceipt receiver = (BattleRankedMysteryBoxReceipt) this.receiver;
                    BattleMysteryRewardBlitzAlert argument = (BattleMysteryRewardBlitzAlert) this.argument;
                    return BattleMysteryRewardBlitzAlert.receiptContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 13:
                {
                    // Opcodes 13 and 14 share a BattleRankedItemQuantity receiver and both call
                    // into BattleMysteryRewardBlitzAlert. Only the argument type, PowerupType or
                    // FinisherType, separates them.
                    BattleRankedItemQuantity receiver = (BattleRankedItemQuantity) this.receiver;
                    PowerupType argument = (PowerupType) this.argument;
                    return BattleMysteryRewardBlitzAlert.powerupQuantityContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 14:
                {
                    BattleRankedItemQuantity receiver = (BattleRankedItemQuantity) this.receiver;
                    FinisherType argument = (FinisherType) this.argument;
                    return BattleMysteryRewardBlitzAlert.finisherQuantityContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 15:
                {
                    BattleTaunt receiver = (BattleTaunt) this.receiver;
                    BattleTauntBlitzAlert argument = (BattleTauntBlitzAlert) this.argument;
                    return BattleTauntBlitzAlert.tauntContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 16:
                {
                    BlitzSizeProxy receiver = (BlitzSizeProxy) this.receiver;
                    BlitzAlert argument = (BlitzAlert) this.argument;
                    return BlitzAlert.sizedAlertContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 17:
                {
                    Date receiver = (Date) this.receiver;
                    BlitzAmorOverlay argument = (BlitzAmorOverlay) this.argument;
                    // Unlike opcode 0, this branch passes the Date receiver before the overlay
                    // argument.
                    return BlitzAmorOverlay.amorTimelineContent(receiver, argument, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 18:
                {
                    BlitzLazyMenuScrollView receiver = (BlitzLazyMenuScrollView) this.receiver;
                    BlitzSizeProxy argument = (BlitzSizeProxy) this.argument;
                    return BlitzLazyMenuScrollView.sizedMenuContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 19:
                {
                    BlitzLevelProgressPill receiver = (BlitzLevelProgressPill) this.receiver;
                    BlitzSizeProxy argument = (BlitzSizeProxy) this.argument;
                    return BlitzLevelProgressPill.sizedPillContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 20:
                {
                    // Opcode 20 stores a ComposeContext and a Function2 instead of view objects,
                    // and it routes to a static routine of BlitzMeasureLayoutKt rather than to a
                    // view class.
                    ComposeContext receiver = (ComposeContext) this.receiver;
                    Function2 argument = (Function2) this.argument;
                    // The first invoke parameter is cast to a Compose foundation layout type here,
                    // not to ComposeContext, so callers using this opcode must supply that type as
                    // the context.
                    return BlitzMeasureLayoutKt.measuredContent(argument, receiver, (androidx.compose.foundation.layout.y) context, (Composer) composer, (Integer) changed);
                }
            case 21:
                {
                    BlitzSpinView receiver = (BlitzSpinView) this.receiver;
                    BlitzSizeProxy argument = (BlitzSizeProxy) this.argument;
                    return BlitzSpinView.sizedSpinContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 22:
            {
                // The receiver is a plain String and the argument a button tone value. Both go to
                // a static BlitzSpinView label routine, with the tone first.
                final String receiver =
                        (String) this.receiver;
                final OriginalBlitzStandardButtonTone argument =
                        (OriginalBlitzStandardButtonTone) this.argument;
                return BlitzSpinView.toneButtonLabel(
                        argument,
                        receiver,
                        (ComposeContext) context, (Composer) composer, (Integer) changed
                );
            }
            case 23:
                {
                    // The receiver is a BlitzSpinPack and the argument a BlitzSpinView, the
                    // reverse of opcode 21, where the spin view is the receiver.
                    BlitzSpinPack receiver = (BlitzSpinPack) this.receiver;
                    BlitzSpinView argument = (BlitzSpinView) this.argument;
                    return BlitzSpinView.packContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            // Opcodes 24 to 28 each pair a Date receiver with an overlay or view. Opcodes 24, 25
            // and 27 pass the view first, while 26 and 28 pass the Date first.
            case 24:
                {
                    Date receiver = (Date) this.receiver;
                    BlitzTopBar argument = (BlitzTopBar) this.argument;
                    return BlitzTopBar.topBarTimelineContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 25:
                {
                    Date receiver = (Date) this.receiver;
                    BoardCanvasView argument = (BoardCanvasView) this.argument;
                    return BoardCanvasView.boardTimelineContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 26:
                {
                    Date receiver = (Date) this.receiver;
                    CascadistSweepOverlay argument = (CascadistSweepOverlay) this.argument;
                    return CascadistSweepOverlay.sweepTimelineContent(receiver, argument, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 27:
                {
                    Date receiver = (Date) this.receiver;
                    ClassicHardDropTrailView argument = (ClassicHardDropTrailView) this.argument;
                    return ClassicHardDropTrailView.trailTimelineContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            case 28:
                {
                    Date receiver = (Date) this.receiver;
                    CosmicShiftOverlay argument = (CosmicShiftOverlay) this.argument;
                    return CosmicShiftOverlay.shiftTimelineContent(receiver, argument, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
            // Catches opcode 29 and every value not matched above, including negatives. It casts
            // the argument to Array, so a stray opcode with a non-Array argument throws here.
            default:
                {
                    CurrentPieceBlocksView receiver = (CurrentPieceBlocksView) this.receiver;
                    Array argument = (Array) this.argument;
                    return CurrentPieceBlocksView.blocksContent(argument, receiver, (ComposeContext) context, (Composer) composer, (Integer) changed);
                }
        }
    }
}
