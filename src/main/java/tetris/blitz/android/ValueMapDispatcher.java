/*
 * Turns a kind code into one of thirty single-argument functions, most of them static methods on
 * GameState over queue items and quake activations, plus a few over integers, strings, credits,
 * unlock items and powerup types. invoke casts its one argument to the type that kind implies and
 * returns the called method's result as is, with no boxing step of its own. Callers must pass an
 * argument of the matching type, or the cast throws ClassCastException.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/** Single-argument lambda without captured values; {@code kind} selects which body runs. */
public final class ValueMapDispatcher implements Function1 {
    /**
     * This is the only state, so instances differ only in which body they run.
     */
    public final int kind;

    public ValueMapDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object boxed) {
        // Kinds 5 to 28 all call GameState: most take a PendingPowerupQueueItem, kinds 6, 7, 8 and
        // 17 take a PendingImmediateQuakeActivation, and kind 25 takes a CachedPlacementInfo.
        switch (this.kind) {
            case 0:
                // Kinds 0 and 4 both take an Integer but go to different classes,
                // BlitzAmorCupidTrail and CosmicShiftBeamView.
                return BlitzAmorCupidTrail.isEqualTo((Integer) boxed);
            case 1:
                return BlitzLevelUnlockGuideRowView.mapUnlockItem((OriginalBlitzEconomy.LevelUnlockItem) boxed);
            case 2:
                return BundledMusicCreditsAlert.mapCredit((BundledMusicCredit) boxed);
            case 3:
                // Expects a String; any other argument type fails at the cast.
                return CloudKitTournamentClaimabilityReader.isNotBlank((String) boxed);
            case 4:
                return CosmicShiftBeamView.isEqualTo((Integer) boxed);
            case 5:
                return GameState.firstQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 6:
                return GameState.order((GameState.PendingImmediateQuakeActivation) boxed);
            case 7:
                return GameState.firstQuakeActivationMapper((GameState.PendingImmediateQuakeActivation) boxed);
            case 8:
                return GameState.secondQuakeActivationMapper((GameState.PendingImmediateQuakeActivation) boxed);
            case 9:
                return GameState.secondQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 10:
                return GameState.toDisplay((GameState.PendingPowerupQueueItem) boxed);
            case 11:
                return GameState.thirdQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 12:
                return GameState.is((GameState.PendingPowerupQueueItem) boxed);
            case 13:
                return GameState.equals((GameState.PendingPowerupQueueItem) boxed);
            case 14:
                return GameState.fourthQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 15:
                return GameState.fifthQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 16:
                return GameState.sixthQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 17:
                return GameState.getFirst((GameState.PendingImmediateQuakeActivation) boxed);
            case 18:
                return GameState.seventhQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 19:
                return GameState.eighthQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 20:
                return GameState.toLong((GameState.PendingPowerupQueueItem) boxed);
            case 21:
                return GameState.get((GameState.PendingPowerupQueueItem) boxed);
            case 22:
                return GameState.ninthQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 23:
                return GameState.isCloudRecordIDToCompetitionId((GameState.PendingPowerupQueueItem) boxed);
            case 24:
                return GameState.cloudRecordIDToCompetitionId((GameState.PendingPowerupQueueItem) boxed);
            case 25:
                return GameState.isEqualToIgnoringCase((GameState.CachedPlacementInfo) boxed);
            case 26:
                return GameState.tenthQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            case 27:
                return GameState.getMinValue((GameState.PendingPowerupQueueItem) boxed);
            case 28:
                return GameState.eleventhQueueItemMapper((GameState.PendingPowerupQueueItem) boxed);
            // Kind 29 and every unlisted value go to forPowerupType, so the argument must then be
            // a PowerupType.
            default:
                return GameState$prepareGameplayResources$2.forPowerupType((PowerupType) boxed);
        }
    }
}
