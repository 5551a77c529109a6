/*
 * Wraps an OdysseyRunState in a Function1 whose single argument is a collection. invoke() passes
 * that collection, together with the state, to one of six static apply methods picked by classId.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;
import skip.lib.Set;

public final class OdysseyRunStateDispatch implements Function1 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final OdysseyRunState state;

    public OdysseyRunStateDispatch(OdysseyRunState state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public Object invoke(Object p0) {
        switch (this.classId) {
            case 0:
                // Cases 0, 1 and 3 expect a Set, while cases 2 and 4 and the fallback expect an
                // Array. The argument type must therefore match the classId used at construction.
                return OdysseyRunState.applyTemporaryRoundPerks(this.state, (Set) p0);
            case 1:
                return OdysseyRunState.applyOwnedPerks(this.state, (Set) p0);
            case 2:
                return OdysseyRunState.applyNostalgicBossPowerupOrder(this.state, (Array) p0);
            case 3:
                return OdysseyRunState.applySoldOfferIDs(this.state, (Set) p0);
            case 4:
                return OdysseyRunState.applyWeightedPowerupPool(this.state, (Array) p0);
        }
        // classId 5 and any unlisted value end here.
        return OdysseyRunState.applyNextRoundBonusPowerups(this.state, (Array) p0);
    }
}
