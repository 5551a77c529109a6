/*
 * Adapts a fixed set of single-argument mapping functions to the Kotlin Function1 interface, so
 * one class can be passed wherever a Function1 is expected, for example as the transform in a
 * collection map. The constructor fixes an id, and invoke switches on it to pick the target. It
 * casts the untyped argument to that target's parameter type and returns the target's result
 * unchanged. Ids 0 to 14, 18 and 24 to 28 call methods on Companion objects, ids 15 to 17 and 19
 * to 23 call static methods, and every other id lands in the default branch.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Tuple2;

/** Forwards its argument to the static or companion mapping function selected by id. */
public final class CompanionFunctionCallback implements Function1 {
    /**
     * Selects the target in invoke. It is final and set once, so a given instance calls the same
     * function on every invoke; the default branch handles 29 and any other unlisted value.
     */
    public final int id;

    public CompanionFunctionCallback(int id) {
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Each case casts p1 to the parameter type of its target, so an id paired with the wrong
        // kind of argument fails with ClassCastException at the cast. A null argument passes any
        // of these casts and reaches the target as null.
        switch (this.id) {
            case 0:
                return MatchReplayGameplayBridge.Companion.encodeLibraryMusicTrack((LibraryMusicTrack) p1);
            case 1:
                return MatchReplayGameplayBridge.Companion.encodePowerupType((PowerupType) p1);
            case 2:
                return MatchReplayGameplayBridge.Companion.powerupTypeRawValue((PowerupType) p1);
            case 3:
                return MatchReplayGameplayBridge.Companion.encodeBoosterType((BoosterType) p1);
            case 4:
                return MatchReplayGameplayBridge.Companion.encodeGameplaySoundtrack((GameplaySoundtrack) p1);
            case 5:
                return MatchReplayGameplayBridge.Companion.fromStringValue((String) p1);
            case 6:
                return MatchReplayGameplayBridge.Companion.gameplaySoundtrackRawValue((GameplaySoundtrack) p1);
            case 7:
                return MatchReplayGameplayBridge.Companion.parseStringValue((String) p1);
            case 8:
                return MatchReplayGameplayBridge.Companion.decodeStringValue((String) p1);
            case 9:
                return MatchReplayGameplayBridge.Companion.convertStringValue((String) p1);
            case 10:
                return MatchReplayGameplayBridge.Companion.readStringValue((String) p1);
            case 11:
                return MatchReplayGameplayBridge.Companion.mapStringValue((String) p1);
            // Function1 hands its argument over as an Object, so an int arrives boxed and is cast
            // to Integer here; ids 18, 20 to 24 and 26 follow the same pattern.
            case 12:
                return MatchReplayGameplayBridge.Companion.mapIntValue((Integer) p1);
            case 13:
                return MatchReplayGameplayBridge.Companion.encodeOdysseyPerkType((OdysseyPerkType) p1);
            case 14:
                return MatchReplayGameplayBridge.Companion.encodeDailyChallengeRun((DailyChallengeRun) p1);
            case 15:
                return MatchReplayLibraryStore.mapLibraryEntry((MatchReplayLibraryEntry) p1);
            case 16:
                return MatchReplayLibraryStore.convertLibraryEntry((MatchReplayLibraryEntry) p1);
            case 17:
                return MultiGhostView.mapGhostTuple((Tuple2) p1);
            case 18:
                return OdysseyBossMusic.Companion.bossMusicForValue((Integer) p1);
            case 19:
                return OdysseyHomeView.mapPowerupType((PowerupType) p1);
            case 20:
                return OdysseyMinoFeature.fromIntValue((Integer) p1);
            case 21:
                return OdysseyMinoFeature.parseIntValue((Integer) p1);
            case 22:
                return OdysseyMinoFeature.resolveIntValue((Integer) p1);
            case 23:
                return OdysseyMinoFeature.lookupIntValue((Integer) p1);
            case 24:
                return OdysseyMinoRules.Companion.ruleForValue((Integer) p1);
            case 25:
                return OdysseyRules.Companion.powerupRule((PowerupType) p1);
            case 26:
                return OdysseyRules.Companion.valueRule((Integer) p1);
            case 27:
                return OdysseyRules.Companion.mapPerkType((OdysseyPerkType) p1);
            case 28:
                return OdysseyRules.Companion.convertPerkType((OdysseyPerkType) p1);
            // Reached by id 29 and by any id with no case above, such as 30 or -1. Such an id
            // calls resolvePerkType, so p1 must be an OdysseyPerkType or null for the cast to
            // succeed.
            default:
                return OdysseyRules.Companion.resolvePerkType((OdysseyPerkType) p1);
        }
    }
}
