/*
 * Tests a BlitzSpinCell against one of two eligibility checks in BlitzSpinManager, with both
 * stored flags passed ahead of the cell. The check's primitive answer is boxed into a Boolean to
 * fit Function1.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

// Cell predicate; caseIndex selects which eligibility check runs.
public final class BlitzSpinPredicate implements Function1<Object, Object> {
    public final int caseIndex;
    public final boolean flagOne;
    public final boolean flagTwo;

    /**
     * Unlike the sibling holders, this constructor takes caseIndex as its first parameter.
     */
    public BlitzSpinPredicate(int caseIndex, boolean flagOne, boolean flagTwo) {
        this.caseIndex = caseIndex;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override public Object invoke(Object p1) {
        int caseIndex = this.caseIndex;
        boolean flagTwo = this.flagTwo;
        boolean flagOne = this.flagOne;
        BlitzSpinCell blitzSpinCell = (BlitzSpinCell) p1;
        boolean result;
        switch (caseIndex) {
            case 0:
                // flagOne is passed before flagTwo, even though the two are read in the reverse
                // order above.
                result = BlitzSpinManager.isWeightedEligible(flagOne, flagTwo, blitzSpinCell);
                break;
            default:
                result = BlitzSpinManager.isBonusEligible(flagOne, flagTwo, blitzSpinCell);
                break;
        }
        return Boolean.valueOf(result);
    }
}
