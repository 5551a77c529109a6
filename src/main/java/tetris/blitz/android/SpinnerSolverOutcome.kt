/*
 * Result of one spinner solver run: an optional solution (null by default), the number of states
 * expanded, and whether the search budget was reached.
 */
package tetris.blitz.android

import skip.lib.sref

class SpinnerSolverOutcome {
    internal val solution: SpinnerSolution?
    internal val expandedStateCount: Int
    internal val reachedSearchBudget: Boolean

    constructor(solution: SpinnerSolution? = null, expandedStateCount: Int, reachedSearchBudget: Boolean) {
        this.solution = solution.sref()
        this.expandedStateCount = expandedStateCount
        this.reachedSearchBudget = reachedSearchBudget
    }
}
