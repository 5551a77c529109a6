/*
 * Pairs a Dictionary with an int code. When invoked with one argument, it casts that argument to
 * the type the selected static lookup expects and returns that lookup's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Dictionary;

/** One-argument callback over a dictionary; {@code variant} picks the lookup to run. */
public final class DictionaryLookupMapper implements Function1 {
    public final int variant;
    public final Dictionary dictionary;

    public DictionaryLookupMapper(Dictionary dictionary, int variant) {
        this.variant = variant;
        this.dictionary = dictionary;
    }

    @Override
    public final Object invoke(Object arg) {
        int variant = this.variant;
        Dictionary dictionary = this.dictionary;
        // Code 0 expects a MinoCellCoordinate and code 1 a PowerupType. Any other code treats the
        // argument as a String, so an argument of the wrong type fails with ClassCastException.
        switch (variant) {
            case 0:
                return GameState.containsRepeatMinoFeature(dictionary, (MinoCellCoordinate) arg);
            case 1:
                return MatchReplayGameplayBridge.Companion.lookupPowerup(dictionary, (PowerupType) arg);
            default:
                return TournamentParticipantMappingsArchive.makeEntry(dictionary, (String) arg);
        }
    }
}
