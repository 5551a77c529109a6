/*
 * Binds a SpinnerSearchState into a one-argument function that forwards to one of four
 * LegacySpinnerTSpinSolver.Companion checks and returns the result as is, without boxing it.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class SpinnerSearchPredicate implements Function1 {
    /**
     * 0 isLabelMatch, 1 isLabelAllowed, 2 isLabelExcluded, anything else isSameState.
     */
    public final int id;
    public final SpinnerSearchState state;

    public SpinnerSearchPredicate(SpinnerSearchState spinnerSearchState, int id) {
        this.id = id;
        this.state = spinnerSearchState;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.id) {
            case 0:
                return LegacySpinnerTSpinSolver.Companion.isLabelMatch(this.state, (SpinnerSearchLabel) argument);
            case 1:
                return LegacySpinnerTSpinSolver.Companion.isLabelAllowed(this.state, (SpinnerSearchLabel) argument);
            case 2:
                return LegacySpinnerTSpinSolver.Companion.isLabelExcluded(this.state, (SpinnerSearchLabel) argument);
            // Unlike cases 0 to 2, which take a SpinnerSearchLabel, this case expects another
            // SpinnerSearchState, so the argument type depends on id; a mismatch throws
            // ClassCastException.
            default:
                return LegacySpinnerTSpinSolver.Companion.isSameState(this.state, (SpinnerSearchState) argument);
        }
    }
}
