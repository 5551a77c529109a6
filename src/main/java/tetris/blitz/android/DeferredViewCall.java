/*
 * Wraps one of four view-building calls as a Kotlin Function0, so the view is built later, when
 * invoke runs, from values captured at construction. The two constructors fill the same untyped
 * fields. invoke casts those fields back to whatever the builder chosen by id expects.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

import skip.lib.Array;
import skip.lib.CGSize;

/** Defers a view-building call; the captured objects are cast to the types the selected builder expects. */
public final class DeferredViewCall implements Function0 {
    public final int id;
    public final double requestedWidth;
    public final Object subject;
    public final Object view;
    public final Object detail;

    /**
     * Typed for ids 1 and 2, whose builders take a GameView and a CGSize. The subject stays
     * untyped because id 1 casts it to GameState.HeldPieceInfo and id 2 to Array.
     */
    public DeferredViewCall(Object subject, GameView view, double requestedWidth, CGSize detail, int id) {
        this.id = id;
        this.subject = subject;
        this.view = view;
        this.requestedWidth = requestedWidth;
        this.detail = detail;
    }

    /**
     * Typed for id 0 and the default branch, whose builders take a String first. View and detail
     * stay untyped because each of those builders casts them to different types.
     */
    public DeferredViewCall(String subject, Object view, Object detail, double requestedWidth, int id) {
        this.id = id;
        this.subject = subject;
        this.view = view;
        this.detail = detail;
        this.requestedWidth = requestedWidth;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object subject = this.subject;
        Object view = this.view;
        Object detail = this.detail;
        double requestedWidth = this.requestedWidth;
        // Any id other than 0, 1 or 2 takes the default branch, which needs the objects this
        // String-typed constructor was meant to receive.
        switch (this.id) {
            case 0:
                return OptionsView.handlingFrameSliderRowView((String) subject, (OptionsView) view, (ClassicHandlingHelpTopic) detail, requestedWidth);
            case 1:
                return GameView.holdSlotPanel2((GameState.HeldPieceInfo) subject, (GameView) view, requestedWidth, (CGSize) detail);
            case 2:
                return GameView.nextPiecePreviewStack2((Array) subject, (GameView) view, requestedWidth, (CGSize) detail);
            default:
                return OriginalBlitzHUDHolder.hudLabelView((String) subject, (OriginalBlitzHUDHolder) view, (BlitzSizeProxy) detail, requestedWidth);
        }
    }
}
