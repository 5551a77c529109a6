/*
 * A one-argument callback bound to a SaveFilesView. Branch 0 handles a selected slot Integer,
 * branch 1 a BlitzSizeProxy size change, and any other branch a String name change.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class SaveFilesViewCallback implements Function1 {
    public final int branch;
    public final SaveFilesView view;

    @Override
    public final Object invoke(Object value) {
        switch (branch) {
            case 0:
                // Branch 0 passes the value before the view, the reverse of the other cases.
                return SaveFilesView.onSlotSelected((Integer) value, view);
            case 1:
                return SaveFilesView.onSizeChanged(view, (BlitzSizeProxy) value);
            default:
                return SaveFilesView.onNameChanged(view, (String) value);
        }
    }

    public SaveFilesViewCallback(int branch2, SaveFilesView view2) {
        branch = branch2;
        this.view = view2;
    }
}
