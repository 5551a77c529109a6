/*
 * Routes one boxed argument to one of thirty static helpers spread across many screen, replay and
 * game-state types. Each instance binds one receiver object and an integer selector, and invoke
 * casts both the receiver and the argument to the types the chosen helper expects. The receiver's
 * real type therefore depends on the selector, so a receiver and selector pair that do not match
 * fails with a ClassCastException only when invoke runs, not at construction. Whatever the helper
 * returns is handed back unchanged as the lambda's result.
 */
package tetris.blitz.android;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.Tuple2;
import skip.ui.GeometryProxy;

// Shared lambda class; selector picks the callback and the type of target.
public final class MixedTargetFunctionDispatcher implements Function1 {
    /**
     * Fixed at construction; cases 0 to 28 pick a specific helper, and every other value,
     * including negatives and anything above 28, falls to the default branch.
     */
    public final int selector;
    /**
     * Held as Object because its type varies by selector: for example a Function1 for case 0, a
     * GameState.SmartPlacement for case 17, an OdysseyPerkRarity for case 18, and a Long for the
     * default branch.
     */
    public final Object target;

    /**
     * The receiver comes first and the selector second, while the field declarations list them the
     * other way round; callers must keep to the parameter order.
     */
    public MixedTargetFunctionDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Reads both fields into locals and runs one switch branch per call; each call is stateless
     * apart from the two final fields.
     */
    @Override
    public final Object invoke(Object p1) {
        int selector = this.selector;
        Object target = this.target;
        Object result;
        switch (selector) {
            case 0: {
                result = GameState.invokeForPlacedBlock((Function1) target, (PlacedBlock) p1);
                break;
            }
            case 1: {
                result = GameState.matchesSpinnerRemovalTarget((GameState.SpinnerRemovalTarget) target, (PlacedBlock) p1);
                break;
            }
            case 2: {
                result = GameState.isMergeableMultiplierIncreasePresentation((MultiplierIncreasePresentation) target, (MultiplierIncreasePresentation) p1);
                break;
            }
            case 3: {
                result = HeldPieceView.composeWithGeometry((HeldPieceView) target, (GeometryProxy) p1);
                break;
            }
            case 4: {
                result = MainActivity.launchReplayExport((MainActivity) target, (Intent) p1);
                break;
            }
            case 5: {
                result = MatchReplayAuthoritativeScheduler.assignScheduledActions((MatchReplayAuthoritativeScheduler) target, (Array) p1);
                break;
            }
            case 6: {
                result = MatchReplayByteWriter.assignBytes((MatchReplayByteWriter) target, (Array) p1);
                break;
            }
            case 7: {
                result = MatchReplayEvent.applyArguments((MatchReplayEvent) target, (Array) p1);
                break;
            }
            case 8: {
                result = MatchReplayLibraryEntry.assignProducer((MatchReplayLibraryEntry) target, (MatchReplayProducer) p1);
                break;
            }
            case 9: {
                result = MatchReplayLibraryManifest.applyReplayEntries((MatchReplayLibraryManifest) target, (Array) p1);
                break;
            }
            case 10: {
                result = MatchReplayLibraryStore.storedFileExists((MatchReplayLibraryStore) target, (MatchReplayLibraryEntry) p1);
                break;
            }
            case 11: {
                result = MatchReplayPlaybackSessionView.onToggleChanged((MatchReplayPlaybackSessionView) target, (Boolean) p1);
                break;
            }
            case 12: {
                result = MatchReplayRemoteService.applyCompatibilityCacheRecord((MatchReplayRemoteService) target, (MatchReplayCompatibilityCacheRecord) p1);
                break;
            }
            case 13: {
                result = MatchReplayUploadArchive.assignItems((MatchReplayUploadArchive) target, (Array) p1);
                break;
            }
            case 14: {
                result = MenuTapSoundGate.applyLastButtonTapTime((MenuTapSoundGate) target, (Date) p1);
                break;
            }
            case 15: {
                // Unlike the neighbouring cases, this helper takes the argument first and the
                // receiver second.
                result = MinoVortexFlyingMinoView.updateForDate((Date) p1, (MinoVortexFlyingMinoView) target);
                break;
            }
            case 16: {
                result = MinoVortexImageOverlay.updateForDate((MinoVortexImageOverlay) target, (Date) p1);
                break;
            }
            case 17: {
                // The receiver here is a GameState.SmartPlacement, not a MultiGhostView, and it is
                // compared against the argument of the same type.
                result = MultiGhostView.isSamePlacement((GameState.SmartPlacement) target, (GameState.SmartPlacement) p1);
                break;
            }
            case 18: {
                // Receiver and argument are different enum-like types, a rarity and a perk type,
                // passed in that order.
                result = OdysseyHomeView.matchesPerk((OdysseyPerkRarity) target, (OdysseyPerkType) p1);
                break;
            }
            case 19: {
                result = OriginalBlitzHUDHolder.bodyForSize((OriginalBlitzHUDHolder) target, (BlitzSizeProxy) p1);
                break;
            }
            case 20: {
                result = OriginalBlitzNineSliceAsset.bodyForSize((OriginalBlitzNineSliceAsset) target, (BlitzSizeProxy) p1);
                break;
            }
            case 21: {
                result = OriginalBlitzSlider.sliderBodyBuilder((OriginalBlitzSlider) target, (BlitzSizeProxy) p1);
                break;
            }
            case 22: {
                result = OriginalBlitzUINavigationBarBottomBackground.bodyForSize((OriginalBlitzUINavigationBarBottomBackground) target, (BlitzSizeProxy) p1);
                break;
            }
            case 23: {
                result = OriginalBlitzUINavigationHeaderBackground.bodyForSize((OriginalBlitzUINavigationHeaderBackground) target, (BlitzSizeProxy) p1);
                break;
            }
            case 24: {
                result = OriginalEndGameTitleOverlay.updateForDate((OriginalEndGameTitleOverlay) target, (Date) p1);
                break;
            }
            case 25: {
                result = PiecePlacementAnimation.applySegmentEndTimes((PiecePlacementAnimation) target, (Array) p1);
                break;
            }
            case 26: {
                result = PlacementGlideView.updateForDate((PlacementGlideView) target, (Date) p1);
                break;
            }
            case 27: {
                result = PowerupLevelUpgradeAlert.handleLevelValue((PowerupLevelUpgradeAlert) target, (Integer) p1);
                break;
            }
            case 28: {
                // The receiver is a BattleRankedParticipantSettlement and the argument is a
                // Tuple2, so this branch compares a settlement against a pair.
                result = RandomBattleCloudKitService.matchesSettlementCoins((BattleRankedParticipantSettlement) target, (Tuple2) p1);
                break;
            }
            default: {
                // Reached for selector 29 and for any other unlisted value; the receiver is
                // unboxed from a Long, so a null or non-Long receiver fails here.
                result = RandomBattleCloudKitService.matchesReceiptCoins((Long) target, (Tuple2) p1);
            }
        }
        return result;
    }
}
