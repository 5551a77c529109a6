/*
 * Wraps a HashSet as a one-argument predicate over String ids, for use wherever a Kotlin Function1
 * is expected. The index picks which of three TetrisBlitzScorePopupOverlayView checks runs against
 * the same captured set.
 */
package tetris.blitz.android;

import java.util.HashSet;

import kotlin.jvm.functions.Function1;

public final class HashSetMembershipPredicate implements Function1 {
    public final int $$caseIndex;
    public final HashSet set;

    public HashSetMembershipPredicate(HashSet hashSet, int i) {
        this.$$caseIndex = i;
        this.set = hashSet;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Despite its name, this local holds the result of whichever check runs. The result is
        // boxed with Boolean.valueOf because Function1 must return an Object.
        boolean isNotInTimeShiftIds;
        switch (this.$$caseIndex) {
            case 0:
                isNotInTimeShiftIds = TetrisBlitzScorePopupOverlayView.isNotInTimeShiftIds(this.set, (String) value);
                return Boolean.valueOf(isNotInTimeShiftIds);
            case 1:
                isNotInTimeShiftIds = TetrisBlitzScorePopupOverlayView.isNotInMultiplierIds(this.set, (String) value);
                return Boolean.valueOf(isNotInTimeShiftIds);
            default:
                isNotInTimeShiftIds = TetrisBlitzScorePopupOverlayView.isNotInPopupIds(this.set, (String) value);
                return Boolean.valueOf(isNotInTimeShiftIds);
        }
    }
}
