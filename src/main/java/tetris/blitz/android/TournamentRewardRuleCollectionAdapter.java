/*
 * Binds a TournamentRewardRule to a one-argument Kotlin function that applies the rule to a
 * collection. The selector decides whether that collection is a Dictionary, a Set or an Array, and
 * the stored rule is passed first.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;
import skip.lib.Dictionary;
import skip.lib.Set;

/**
 * A Kotlin function wrapper that adapts a receiver member to a function type
 *
 */
public final class TournamentRewardRuleCollectionAdapter implements Function1 {
    public final int selector;
    public final TournamentRewardRule rule;

    public TournamentRewardRuleCollectionAdapter(int selector, TournamentRewardRule tournamentRewardRule) {
        this.selector = selector;
        this.rule = tournamentRewardRule;
    }

    @Override
    public final Object invoke(Object p1) {
        TournamentRewardRule tournamentRewardRule = this.rule;
        // Each branch casts p1 to its own collection type. A collection that does not match the
        // selector throws ClassCastException, for example an Array passed with selector 0.
        switch (this.selector) {
            case 0:
                return TournamentRewardRule.applyToDictionary(tournamentRewardRule, (Dictionary) p1);
            case 1:
                return TournamentRewardRule.applyToSet(tournamentRewardRule, (Set) p1);
            // Every selector other than 0 and 1 expects an Array.
            default:
                return TournamentRewardRule.applyToArray(tournamentRewardRule, (Array) p1);
        }
    }
}
