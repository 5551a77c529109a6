/*
 * Captures a DailyChallengesView together with a Date. When invoked with a context, composer and
 * int, it composes the reset label for caseIndex 0 or the date footer for any other index, both
 * for that date.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.ui.ComposeContext;

public final class DeferredDailyChallengeCall implements Function3 {
    public final DailyChallengesView view;
    public final Date date;
    public final int caseIndex;

    public DeferredDailyChallengeCall(DailyChallengesView view, Date date, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        // The same Date is reused on every call, and both branches receive it ahead of the
        // context, composer and index.
        this.date = date;
    }

    @Override
    public final Object invoke(Object contextValue, Object composerValue, Object indexValue) {
        ComposeContext context = (ComposeContext) contextValue;
        Composer composer = (Composer) composerValue;
        int index = (Integer) indexValue;
        switch (this.caseIndex) {
            case 0:
                return DailyChallengesView.composeResetLabel(this.view, this.date, context, composer, index);
            default:
                return DailyChallengesView.composeDateFooter(this.view, this.date, context, composer, index);
        }
    }
}
