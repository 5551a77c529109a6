/*
 * Packs two arguments and a selector into a no-argument Function0, so a call into one of fourteen
 * static methods across several view classes can be stored and run later. Each invoke casts first
 * and second to the types the chosen case needs and returns that method's result. The two slots
 * are shared by all cases, so their meaning depends entirely on id.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;
import skip.lib.CGPoint;
import skip.lib.Tuple3;
import skip.ui.AnyView;

public final class DeferredViewAction implements Function0 {
    public final int id;
    public final Object first;
    public final Object second;

    /**
     * Fixes id at 1 and stores the home view in first and the perk type in second, the reverse of
     * the parameter order, to match the almanacRowView case.
     */
    public DeferredViewAction(OdysseyPerkType perkType, OdysseyHomeView homeView) {
        this.id = 1;
        this.second = perkType;
        this.first = homeView;
    }

    /**
     * Callers must pair id with objects whose runtime types match that case's casts, because
     * nothing is checked until invoke runs.
     */
    public DeferredViewAction(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return OdysseyHomeView.onPowerupLevelTapped((OdysseyHomeView) this.first, (PowerupType) this.second);
            case 1:
                return OdysseyHomeView.almanacRowView((OdysseyHomeView) this.first, (OdysseyPerkType) this.second);
            case 2:
                // Here and in case 7 the owning view sits in second rather than first, so argument
                // order differs between cases.
                return OdysseyRunView.startPlayingRoundAction((Function0) this.first, (OdysseyRunView) this.second);
            case 3:
                return OdysseyRunView.buildPlayingRound((OdysseyRunView) this.first, (Array) this.second);
            case 4:
                return OptionsView.combineViews((AnyView) this.first, (AnyView) this.second);
            case 5:
                return OptionsView.handlingSdfSliderRowView((OptionsView) this.first, (String) this.second);
            case 6:
                return OriginalBlitzSegmentedControl.makeRowContent((OriginalBlitzSegmentedControl) this.first, (BlitzSizeProxy) this.second);
            case 7:
                return PieceBlocksGroupView.blocksContent((Array) this.first, (PieceBlocksGroupView) this.second);
            case 8:
                return PlacementGlideView.glideContent((PlacementGlideView) this.first, (Tuple3) this.second);
            case 9:
                return PowerupLevelUpgradeAlert.levelChangeContent((Integer) this.first, (Integer) this.second);
            case 10:
                return PowerupSelectionView.powerupContentView((PowerupSelectionView) this.first, (BlitzSizeProxy) this.second);
            case 11:
                return PowerupSelectionView.finisherTypeTitle((PowerupSelectionView) this.first, (FinisherType) this.second);
            case 12:
                return ReplayLibraryView.playReplay((ReplayLibraryView) this.first, (MatchReplay) this.second);
            // Any id outside 0 to 12 lands here and then requires a ScorePopupView and a CGPoint.
            default:
                return ScorePopupView.buildPopupAtPoint((ScorePopupView) this.first, (CGPoint) this.second);
        }
    }
}
