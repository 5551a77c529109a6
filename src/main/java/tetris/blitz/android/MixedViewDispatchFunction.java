/*
 * Bundles three untyped objects and a double with a selector. As a Kotlin Function3, it forwards
 * them together with a ComposeContext, a Composer and a flags Integer to one of nine static
 * compose methods on OptionsView, GameView and OriginalBlitzHUDHolder. The fields are typed Object
 * so one class can serve targets with different parameter types, and each switch case casts them
 * to what its target expects. The creator must pair the selector with matching objects, because a
 * mismatch only shows as a ClassCastException when invoke runs.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.CGSize;
import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;

public final class MixedViewDispatchFunction implements Function3 {
    public final int selector;
    /**
     * The meaning of first, second and third changes with the selector. For selector 1 they are a
     * GameState.HeldPieceInfo, a GameView and a CGSize; for selector 3 they are a GameView, a
     * GeometryProxy and a GameState.ElfinAnimationState.
     */
    public final Object first;
    public final double amount;
    public final Object second;
    public final Object third;

    /**
     * This constructor and the next differ only in whether amount comes before or after third.
     * Both store the same fields and leave the target to the selector argument.
     */
    public MixedViewDispatchFunction(Object first, Object second, double amount, Object third, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.amount = amount;
        this.third = third;
    }

    public MixedViewDispatchFunction(Object first, Object second, Object third, double amount, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.amount = amount;
    }

    /**
     * Fixes selector 7 and places its arguments into fields so that case 7's casts line up: the
     * ScorePopup becomes first, the GameView second and the Date third.
     */
    public MixedViewDispatchFunction(double amount, GameView second, Date third, ScorePopup first) {
        selector = 7;
        this.first = first;
        this.amount = amount;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2) {
        int selector = this.selector;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Where amount goes in each call depends on the target, not on the constructor. Case 1,
        // for example, passes it between the GameView and the CGSize, while case 0 passes it after
        // all three captured objects.
        switch (selector) {
            case 0:
                return OptionsView.composeHelpTopicRow((String) first, (OptionsView) second, (ClassicHandlingHelpTopic) third, amount, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
            case 1:
                return GameView.composeHeldPiece((GameState.HeldPieceInfo) first, (GameView) second, amount, (CGSize) third, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
            case 2:
                return GameView.composeArrayContent((Array) first, (GameView) second, amount, (CGSize) third, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
            case 3:
                return GameView.composeElfinAnimation((GameView) first, (GeometryProxy) second, amount, (GameState.ElfinAnimationState) third, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
            case 4:
                return GameView.composeBlitzAmorPresentation((GameView) first, (GeometryProxy) second, (GameState.BlitzAmorPresentationState) third, amount, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
            case 5:
                return GameView.composeBlitznSantaAnimation((GameView) first, (GeometryProxy) second, amount, (GameState.BlitznSantaAnimationState) third, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
            case 6:
                return GameView.composeCosmicShiftPresentation((GameView) first, (GeometryProxy) second, (GameState.CosmicShiftPresentationState) third, amount, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
            case 7:
                return GameView.scorePopupOverlayContent2((ScorePopup) first, amount, (GameView) second, (Date) third, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
            // Selector 8 and any other unmatched value end here, expecting a String, an
            // OriginalBlitzHUDHolder and a BlitzSizeProxy.
            default:
                return OriginalBlitzHUDHolder.composeHudContent((String) first, (OriginalBlitzHUDHolder) second, (BlitzSizeProxy) third, amount, (ComposeContext) obj0, (Composer) obj1, ((Integer) obj2).intValue());
        }
    }
}
