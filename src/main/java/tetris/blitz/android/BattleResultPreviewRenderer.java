/*
 * Captures a rank transition, the preview alert and a participant settlement, and serves as a
 * three-argument composable content function. invoke casts its untyped arguments to
 * ComposeContext, Composer and Integer and forwards them, with the three captured values, to the
 * BattleResultPreviewAlert builder that kind selects. An argument of the wrong type fails with
 * ClassCastException at its cast.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Composable content lambda of {@link BattleResultPreviewAlert}; {@code kind} selects which body runs. */
public final class BattleResultPreviewRenderer implements Function3 {
    public final BattleResultPreviewAlert alert;
    public final int kind;
    public final BattleRankedParticipantSettlement settlement;
    public final BattleRankTransition transition;

    public BattleResultPreviewRenderer(BattleRankTransition transition, BattleResultPreviewAlert alert, BattleRankedParticipantSettlement settlement, int kind) {
        this.kind = kind;
        this.transition = transition;
        this.alert = alert;
        this.settlement = settlement;
    }

    @Override
    public Object invoke(Object composeContext, Object composer, Object changed) {
        // Kinds 0, 1 and 2 each select a builder; any other kind reaches
        // buildActionPanel$lambda$16.
        switch (this.kind) {
            case 0:
                return BattleResultPreviewAlert.buildWinnerView$lambda$11(this.transition, this.alert, this.settlement, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 1:
                return BattleResultPreviewAlert.buildProfileChartView$lambda$6(this.transition, this.alert, this.settlement, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            case 2:
                return BattleResultPreviewAlert.buildContentView$lambda$3$lambda$2(this.transition, this.alert, this.settlement, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
            default:
                return BattleResultPreviewAlert.buildActionPanel$lambda$16(this.transition, this.alert, this.settlement, (ComposeContext) composeContext, (Composer) composer, (Integer) changed);
        }
    }

    /**
     * Convenience constructor that fixes kind at 2, so invoke goes to
     * buildContentView$lambda$3$lambda$2; the fields are assigned in a different order from the
     * four-argument constructor, but all four end up set.
     */
    public BattleResultPreviewRenderer(BattleRankTransition transition, BattleResultPreviewAlert alert, BattleRankedParticipantSettlement settlement) {
        this.kind = 2;
        this.alert = alert;
        this.settlement = settlement;
        this.transition = transition;
    }
}
