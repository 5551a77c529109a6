/*
 * Exposes nine OdysseyHomeView event handlers as one Function1, casting the single argument to the
 * type the selected handler takes and passing the bound view alongside it.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Notification;
import skip.lib.Set;

public final class OdysseyHomeHandler implements Function1 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    public final OdysseyHomeView view;

    public OdysseyHomeHandler(OdysseyHomeView odysseyHomeView, int variant) {
        this.variant = variant;
        this.view = odysseyHomeView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variants 0 and 3 both accept a PowerupType, and 4 and 5 both accept a
                // Notification, so each pair differs only in which handler runs.
                return OdysseyHomeView.handleFirstPowerupType(this.view, (PowerupType) obj);
            case 1:
                return OdysseyHomeView.handlePerkRarity(this.view, (OdysseyPerkRarity) obj);
            case 2:
                return OdysseyHomeView.handleSet(this.view, (Set) obj);
            case 3:
                return OdysseyHomeView.handleSecondPowerupType(this.view, (PowerupType) obj);
            case 4:
                return OdysseyHomeView.handleFirstNotification(this.view, (Notification) obj);
            case 5:
                return OdysseyHomeView.handleSecondNotification(this.view, (Notification) obj);
            case 6:
                return OdysseyHomeView.handlePerkType(this.view, (OdysseyPerkType) obj);
            case 7:
                return OdysseyHomeView.handleRunSyncConflict(this.view, (OdysseyRunSyncConflict) obj);
            default:
                // Variant 8 and any unmatched value land here; this handler takes the
                // BlitzSizeProxy before the view, reversing the order used by the other handlers.
                return OdysseyHomeView.handleSize((BlitzSizeProxy) obj, this.view);
        }
    }
}
