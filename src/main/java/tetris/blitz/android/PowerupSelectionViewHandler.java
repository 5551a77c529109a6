/*
 * Binds a PowerupSelectionView to an index so that one one-argument Kotlin function can route
 * values of many types to fourteen static PowerupSelectionView methods. These types include
 * powerup types, dates, flags, arrays and launch contexts. Invoke casts the argument to the type
 * the chosen method needs and returns its result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;

public final class PowerupSelectionViewHandler implements Function1 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    public final PowerupSelectionView selectionView;

    public PowerupSelectionViewHandler(PowerupSelectionView selectionView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.selectionView = selectionView;
    }

    @Override
    public final Object invoke(Object value) {
        // The expected argument type changes with the index: 1 to 3 want a PowerupType, 4 and 12 a
        // BlitzSizeProxy, and 6 and 8 a Boolean. Passing a non-null value of the wrong type for an
        // index throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return PowerupSelectionView.finisherIfOwned(this.selectionView, (FinisherType) value);
            case 1:
                return PowerupSelectionView.isPowerupSelected(this.selectionView, (PowerupType) value);
            case 2:
                return PowerupSelectionView.isNeedingPurchase(this.selectionView, (PowerupType) value);
            case 3:
                return PowerupSelectionView.canPowerupSelectionView(this.selectionView, (PowerupType) value);
            case 4:
                return PowerupSelectionView.powerupSelectionContent(this.selectionView, (BlitzSizeProxy) value);
            case 5:
                return PowerupSelectionView.onTournamentReplayExpired(this.selectionView, (Date) value);
            case 6:
                return PowerupSelectionView.powerupSelectionFlagAction(this.selectionView, (Boolean) value);
            case 7:
                return PowerupSelectionView.updateSelectedPowerups(this.selectionView, (Array) value);
            case 8:
                return PowerupSelectionView.unlockContent(this.selectionView, (Boolean) value);
            case 9:
                return PowerupSelectionView.gameDestinationForReplay(this.selectionView, (MatchReplayRemoteReference) value);
            case 10:
                return PowerupSelectionView.launchGameWithConfiguration(this.selectionView, (GameCenterBattleLaunchContext) value);
            case 11:
                return PowerupSelectionView.battleRoundFinishedAction(this.selectionView, (OdysseyRoundResult) value);
            case 12:
                return PowerupSelectionView.bottomPlayBar(this.selectionView, (BlitzSizeProxy) value);
            // Index 13 and any unlisted value cast the argument to GameplayModeConfiguration. An
            // unknown index given a non-null argument of another type therefore fails rather than
            // returning.
            default:
                return PowerupSelectionView.modeConfigurationAction(this.selectionView, (GameplayModeConfiguration) value);
        }
    }
}
