/*
 * Dispatches one-argument calls to helpers for Odyssey rules, run-state filters, options rows, HUD
 * and results content, and powerup selection. $id is fixed at construction, and invoke switches on
 * it, casts the argument to the chosen helper's parameter type and returns the result as an
 * Object. The predicate cases (1 to 5) can serve as filters over powerups, perks and finishers,
 * while the other cases produce row content or keys.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

/** Several stateless lambda bodies in one class; {@code $id} picks which one runs. */
public final class IndexedOdysseyMapper implements Function1 {
    /**
     * Final and the only state, so the chosen branch never changes after construction.
     */
    public final int $id;

    public IndexedOdysseyMapper(int index) {
        this.$id = index;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch($id) {
            // Reached through the Companion instance rather than as a static on OdysseyRules; the
            // Integer is handed over as received.
            case 0: return OdysseyRules.Companion.frenzyPoints((Integer) arg0);
            case 1: return OdysseyRunState.isSelectablePowerup((PowerupType) arg0);
            case 2: return OdysseyRunState.isBlackBlockPerk((OdysseyPerkType) arg0);
            case 3: return OdysseyRunState.isSelectableFinisher((FinisherType) arg0);
            case 4: return OdysseyRunState.isNativeOnlyPowerup((PowerupType) arg0);
            case 5: return OdysseyRunState.isSelectablePerk((OdysseyPerkType) arg0);
            case 6: return OdysseyRunView.snapshotRow((OdysseyRunSaveSnapshot) arg0);
            case 7: return OdysseyRunView.snapshotID((OdysseyRunSaveSnapshot) arg0);
            case 8: return OptionsView.controlSchemeRow((ControlScheme) arg0);
            case 9: return OptionsView.soundPackRow((GameplaySoundPack) arg0);
            case 10: return OriginalBlitzEconomy.levelReward((Integer) arg0);
            case 11: return OriginalBlitzHUDHolder.digitContent((Integer) arg0);
            case 12: return OriginalBlitzHUDHolder.slotContent((Integer) arg0);
            case 13: return OriginalBlitzLandscapeSplitDivider.sizedContent((BlitzSizeProxy) arg0);
            case 14: return OriginalBlitzUINavigationBackground.sizedContent((BlitzSizeProxy) arg0);
            case 15: return OriginalPostGameResultsPanel.statRow((Integer) arg0);
            case 16: return OriginalPostGameResultsPanel.rewardRow((Integer) arg0);
            case 17: return OriginalPostGameResultsPanel.labeledRow((Tuple2) arg0);
            case 18: return OriginalPostGameResultsPanel.digitContent((Integer) arg0);
            // Case 19 expects a Character while the neighbouring glyph cases 20 and 21 expect a
            // Tuple2, so swapping these indices fails with ClassCastException on the first call.
            case 19: return OriginalResultsBitmapScore.glyphIndex((Character) arg0);
            case 20: return OriginalResultsBitmapScore.glyphContent((Tuple2) arg0);
            case 21: return OriginalResultsBitmapScore.glyphKey((Tuple2) arg0);
            case 22: return PieceBlocksGroupView.rowContent((Integer) arg0);
            case 23: return PieceBlocksGroupView.columnContent((Integer) arg0);
            case 24: return PlacementGlideView.trailContent((Integer) arg0);
            case 25: return PowerupLevelUpgradeAlert.levelRow((Integer) arg0);
            case 26: return PowerupLevelUpgradeAlert.starContent((Integer) arg0);
            case 27: return PowerupSelectionView.finisherRow((FinisherType) arg0);
            case 28: return PowerupSelectionView.slotContent((Integer) arg0);
            // Any unlisted id, including negative ones, falls through to powerupRow, and then the
            // argument must be a PowerupType.
            default: return PowerupSelectionView.powerupRow((PowerupType) arg0);
        }
    }
}
