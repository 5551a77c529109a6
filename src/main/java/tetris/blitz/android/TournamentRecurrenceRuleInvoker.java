/*
 * Binds a TournamentRecurrenceRule to a single-argument Kotlin function that passes the rule and
 * an Array to either withWeekdays or withMonthDays.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class TournamentRecurrenceRuleInvoker implements Function1 {
    public final int $selector;
    public final TournamentRecurrenceRule rule;

    /**
     * The selector comes before the rule here, the reverse of most invokers in this package.
     */
    public TournamentRecurrenceRuleInvoker(int selector, TournamentRecurrenceRule tournamentRecurrenceRule) {
        this.$selector = selector;
        this.rule = tournamentRecurrenceRule;
    }

    @Override
    public final Object invoke(Object value) {
        int selector = this.$selector;
        TournamentRecurrenceRule tournamentRecurrenceRule = this.rule;
        // The cast to Array happens before the switch, so both selectors need an Array; selector 0
        // sets weekdays, and any other value sets month days.
        Array array = (Array) value;
        switch (selector) {
            case 0:
                return TournamentRecurrenceRule.withWeekdays(tournamentRecurrenceRule, array);
        }
        return TournamentRecurrenceRule.withMonthDays(tournamentRecurrenceRule, array);
    }
}
