/*
 * Packages the back-button and footer builders of a DailyChallengesView as no-argument callbacks,
 * binding the view and an animation flag at construction.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Two daily challenge view bodies in one class; {@code $id} picks which one runs. */
public final class DailyChallengesThunk implements Function0 {
    public final int $id;
    public final DailyChallengesView view;
    /**
     * Copied at construction, so both builders see the value from when the callback was made, not
     * any later change to the view's animation setting.
     */
    public final boolean animateElements;

    public DailyChallengesThunk(DailyChallengesView view, boolean animateElements, int index) {
        this.$id = index;
        this.view = view;
        this.animateElements = animateElements;
    }

    @Override
    public final Object invoke() {
        switch($id) {
            case 0: return DailyChallengesView.makeBackButton(this.view, this.animateElements);
            default: return DailyChallengesView.footer(this.view, this.animateElements);
        }
    }
}
