/*
 * Supplies OdysseyHomeView's perk card and perk detail bodies as three-argument composables for
 * one perk. The two constructors differ only in parameter order, and that order fixes which body
 * runs.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

/** Two perk view bodies in one class; {@code $id} picks which one runs. */
public final class OdysseyHomeViewLambda implements Function3 {
    public final int $id;
    public final OdysseyHomeView view;
    public final OdysseyPerkType perk;

    /**
     * View first, then perk, selects the detail body (id 1).
     */
    public OdysseyHomeViewLambda(OdysseyHomeView view, OdysseyPerkType perk) {
        this.$id = 1;
        this.view = view;
        this.perk = perk;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        switch($id) {
            case 0: return OdysseyHomeView.perkCard(this.view, this.perk, (ComposeContext) arg0, (Composer) arg1, (Integer) arg2);
            // The context, Composer and Integer are cast by position, so callers must pass them in
            // that order.
            default: return OdysseyHomeView.perkDetail(this.view, this.perk, (ComposeContext) arg0, (Composer) arg1, (Integer) arg2);
        }
    }

    /**
     * Perk first, then view, selects the card body (id 0); swapping the arguments at the call site
     * changes what is drawn.
     */
    public OdysseyHomeViewLambda(OdysseyPerkType perk, OdysseyHomeView view) {
        this.$id = 0;
        this.perk = perk;
        this.view = view;
    }
}
