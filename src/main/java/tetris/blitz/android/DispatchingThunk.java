/*
 * No-argument closure that captures an int index and an untyped target. On invoke it casts the
 * target to the class the selected helper expects and passes both to it. Kinds 0 to 10 each name
 * one helper across several views and stores, and any other value reaches the replay entries view.
 * The target's type is checked only by the cast in the chosen branch, so pairing kind with the
 * wrong target fails at invoke time, not at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;

/**
 * Closure capturing a target object and an index; {@code kind} selects which
 * function receives them.
 */
public final class DispatchingThunk implements Function0 {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * The parameter order is index, kind, target, which differs from the field order; swapping
     * index and kind still compiles but picks a different branch.
     */
    public DispatchingThunk(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
        case 0:
            return BattleOperationFlushCoordinator$flush$2.removeFlushingSaveSlot(
                (BattleOperationFlushCoordinator)this.target,
                this.index
            );
        case 1:
            return SupernovaSlotSymbolView.symbolAtIndex((SupernovaSlotSymbolView)this.target, this.index);
        case 2:
            return TournamentCatalogStore$refresh$2.clearLoadingIfCurrent(
                (TournamentCatalogStore)this.target,
                this.index
            );
        case 3:
            return TournamentLeaderboardPresentationStore$load$2.clearLoadingIfCurrent(
                (TournamentLeaderboardPresentationStore)this.target,
                this.index
            );
        case 4:
            // Kinds 4 and 8 take the index before the target, and kind 8 expects the target to be
            // an Array rather than a view.
            return BattleMysteryBoxQuestCard.questSlotAction(this.index, (BattleMysteryBoxQuestCard)this.target);
        case 5:
            return BlitzLevelUnlocksAlert.unlockAtIndex((BlitzLevelUnlocksAlert)this.target, this.index);
        case 6:
            return FinisherChooserAlert.setVisiblePageIndexFromSwipe(
                (FinisherChooserAlert)this.target,
                this.index
            );
        case 7:
            return FinisherPageIndicator.selectPageAction((FinisherPageIndicator)this.target, this.index);
        case 8:
            return HelpWikiView.entryRowView(this.index, (Array)this.target);
        case 9:
            return OptionsView.awaitControllerCaptureNeutralAction(
                (OptionsView)this.target,
                this.index
            );
        case 10:
            return PowerupSelectionView.selectedSlotAction((PowerupSelectionView)this.target, this.index);
        default:
            return ReplayLibraryView.replayEntriesView(
                (ReplayLibraryView)this.target,
                this.index
            );
        }
    }
}
