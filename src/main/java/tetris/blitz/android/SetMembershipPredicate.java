/*
 * Turns a captured Set into a one-argument boolean predicate whose test is one of twenty
 * membership checks, picked by variant. Variants 0 to 6 take a PlacedBlock and ask GameState.
 * Variants 7 to 9 and 16 take a PowerupType; 10, 11, 13 and 14 take a GameplaySoundtrack; 12 takes
 * a BoosterType; 15 and 17 take an OdysseyPerkType; 18 takes a ranked reward delivery transaction;
 * and any other value takes a HostedTournament. The set is always the first argument, and the
 * result is returned boxed as a Boolean.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Set;

public final class SetMembershipPredicate implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int variant;

    /**
     * Final, so every call on one instance tests against the same set object.
     */
    public final Set set;
    public SetMembershipPredicate(Set set, int variant) {
        this.variant = variant;
        this.set = set;
    }

    @Override
    public Object invoke(Object p1) {
        // Every branch, the default included, assigns this before the return, so the starting
        // false is never returned as it stands.
        boolean result = false;
        switch (variant) {
            case 0: {
                // Each case casts the argument to the type its check expects. Passing a
                // PowerupType to a block variant, for example, throws a ClassCastException instead
                // of returning false.
                var value = (PlacedBlock)p1;
                result = GameState.matchesBlock(set, value);
                break;
            }
            case 1: {
                var value = (PlacedBlock)p1;
                result = GameState.matchesBlockCell(set, value);
                break;
            }
            case 2: {
                var value = (PlacedBlock)p1;
                result = GameState.matchesBlockRow(set, value);
                break;
            }
            case 3: {
                var value = (PlacedBlock)p1;
                result = GameState.matchesBlockColumn(set, value);
                break;
            }
            case 4: {
                var value = (PlacedBlock)p1;
                result = GameState.matchesBlockPosition(set, value);
                break;
            }
            case 5: {
                var value = (PlacedBlock)p1;
                result = GameState.matchesBlockKey(set, value);
                break;
            }
            case 6: {
                var value = (PlacedBlock)p1;
                result = GameState.matchesBlockId(set, value);
                break;
            }
            // Variants 7 and 8 call the contains and the excludes forms of the same GameState
            // companion check, so swapping the number swaps the question asked.
            case 7: {
                var value = (PowerupType)p1;
                result = GameState.Companion.containsPowerup(set, value);
                break;
            }
            case 8: {
                var value = (PowerupType)p1;
                result = GameState.Companion.excludesPowerup(set, value);
                break;
            }
            case 9: {
                var value = (PowerupType)p1;
                result = GameView.containsPowerup(set, value);
                break;
            }
            case 10: {
                var track = (GameplaySoundtrack)p1;
                result = GameplaySoundtrack.Companion.containsTrack(set, track);
                break;
            }
            case 11: {
                var track = (GameplaySoundtrack)p1;
                result = GameplaySoundtrack.Companion.excludesTrack(set, track);
                break;
            }
            case 12: {
                var booster = (BoosterType)p1;
                result = MatchReplayGameplayBridge.Companion.containsBooster(set, booster);
                break;
            }
            case 13: {
                var track = (GameplaySoundtrack)p1;
                result = MatchReplayGameplayBridge.Companion.containsTrack(set, track);
                break;
            }
            case 14: {
                var track = (GameplaySoundtrack)p1;
                result = MatchReplayGameplayBridge.Companion.excludesTrack(set, track);
                break;
            }
            case 15: {
                var perk = (OdysseyPerkType)p1;
                result = MatchReplayGameplayBridge.Companion.containsPerk(set, perk);
                break;
            }
            case 16: {
                var powerup = (PowerupType)p1;
                result = MatchReplayGameplayBridge.Companion.containsPowerup(set, powerup);
                break;
            }
            case 17: {
                var perk = (OdysseyPerkType)p1;
                result = OdysseyRules.Companion.containsPerk(set, perk);
                break;
            }
            case 18: {
                var transaction = (RankedBattleRewardDeliveryTransaction)p1;
                result = RankedBattleRewardDeliveryStore.containsTransaction(set, transaction);
                break;
            }
            // Every variant outside 0 to 18 casts the argument to a HostedTournament, so an
            // out-of-range number throws a ClassCastException for any other argument type.
            default: {
                var tournament = (HostedTournament)p1;
                result = TournamentMenuAcceptanceStore.Companion.containsTournament(set, tournament);
                break;
            }
        }
        return result;
    }
}
