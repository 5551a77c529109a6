/*
 * Defers building one of four ranked result views of BattleResultPreviewAlert until invoke is
 * called. The instance holds the rank transition, the alert and the participant settlement, and
 * each view method takes them in that same order.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleResultPreviewThunk implements Function0 {

    public final BattleRankTransition transition;
    public final BattleResultPreviewAlert alert;
    public final BattleRankedParticipantSettlement settlement;

    // Chooses which view method invoke() forwards to
    public final int selector;

    /**
     * This three-argument form presets selector 1, so instances built this way produce the rank
     * transition view.
     */
    public BattleResultPreviewThunk(BattleRankTransition transition, BattleResultPreviewAlert alert, BattleRankedParticipantSettlement settlement) {
        this.selector = 1;
        this.alert = alert;
        this.settlement = settlement;
        this.transition = transition;
    }

    public BattleResultPreviewThunk(BattleRankTransition transition, BattleResultPreviewAlert alert, BattleRankedParticipantSettlement settlement, int selector) {
        this.selector = selector;
        this.transition = transition;
        this.alert = alert;
        this.settlement = settlement;
    }

    @Override
    public final Object invoke() {

        // Selector 0 builds the panel details view, 1 the rank transition view and 2 the result
        // panel view; 3 and every other value fall through to the panel section view.
        switch (selector) {

            case 0:
                return BattleResultPreviewAlert.rankedPanelDetailsView(this.transition, this.alert, this.settlement);

            case 1:
                return BattleResultPreviewAlert.rankTransitionView(this.transition, this.alert, this.settlement);

            case 2:
                return BattleResultPreviewAlert.rankedResultPanelView(this.transition, this.alert, this.settlement);

            default:
                return BattleResultPreviewAlert.rankedPanelSectionView(this.transition, this.alert, this.settlement);

        }
    }
}
