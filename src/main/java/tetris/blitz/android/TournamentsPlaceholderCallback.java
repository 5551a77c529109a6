/*
 * A two-argument callback bound to a TournamentsPlaceholderView. Branch 0 passes two Booleans to
 * onLoadingChanged, and any other branch passes two Sets to onAcceptedIdsChanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

import skip.lib.Set;

public final class TournamentsPlaceholderCallback implements Function2 {
    public final int branch;
    public final TournamentsPlaceholderView view;

    @Override
    public final Object invoke(Object value1, Object value2) {
        switch (branch) {
            case 0:
                return TournamentsPlaceholderView.onLoadingChanged(view, (Boolean) value1, (Boolean) value2);
            default:
                return TournamentsPlaceholderView.onAcceptedIdsChanged(view, (Set) value1, (Set) value2);
        }
    }

    public TournamentsPlaceholderCallback(TournamentsPlaceholderView view2, int branch2) {
        branch = branch2;
        this.view = view2;
    }
}
