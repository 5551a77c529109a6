/*
 * Packs nine static DailyChallengesView composition methods behind one Kotlin three-argument
 * function: each instance keeps a view and a selector, and invoke casts the context and composer,
 * unboxes the integer and forwards all three with the view to the method the selector picks.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class DailyChallengesViewInvoker implements Function3 {
    public final int $selector;
    public final DailyChallengesView view;

    public DailyChallengesViewInvoker(DailyChallengesView view, int selector) {
        this.$selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int selector = this.$selector;
        DailyChallengesView view = this.view;
        ComposeContext composeContext = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        // A null third argument throws NullPointerException on unboxing, and a wrong argument type
        // throws ClassCastException, before any compose method runs.
        int intValue = ((Integer) changedArg).intValue();
        // Selectors 0 through 7 map one-to-one to the cases below. 8, or any unlisted value, goes
        // to composeChallengeListContent, so a new target needs a case added above that fallback.
        switch (selector) {
            case 0:
                return DailyChallengesView.composeBodyContent(view, composeContext, composer, intValue);
            case 1:
                return DailyChallengesView.composeBody(view, composeContext, composer, intValue);
            case 2:
                return DailyChallengesView.composeRowsSection(view, composeContext, composer, intValue);
            case 3:
                return DailyChallengesView.composeChallengeStack(view, composeContext, composer, intValue);
            case 4:
                return DailyChallengesView.dailyChallengeRows(view, composeContext, composer, intValue);
            case 5:
                return DailyChallengesView.composeChallengeSectionLayout(view, composeContext, composer, intValue);
            case 6:
                return DailyChallengesView.composePowerupSelection(view, composeContext, composer, intValue);
            case 7:
                return DailyChallengesView.composeChallengeSection(view, composeContext, composer, intValue);
        }
        return DailyChallengesView.composeChallengeListContent(view, composeContext, composer, intValue);
    }
}
