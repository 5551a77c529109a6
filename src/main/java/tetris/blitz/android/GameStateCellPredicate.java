/*
 * Binds a finisher-tagged cell so that a PlacedBlock can be checked or processed against it
 * through a Function1. The argument is cast to PlacedBlock before the switch for every kind. Kind
 * 0 then calls GameState.isFinisherTaggedBlockMatch and any other kind calls
 * finalizeOriginalFinisherTaggedPowerups2, both with the cell first.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/**
 * Predicate over placed blocks for a finisher-tagged cell; {@code kind} selects the check.
 */
public final class GameStateCellPredicate implements Function1 {
    public final int kind;
    public final OriginalBlitzFinisherTaggedCell cell;

    public GameStateCellPredicate(OriginalBlitzFinisherTaggedCell originalBlitzFinisherTaggedCell, int kind) {
        this.kind = kind;
        this.cell = originalBlitzFinisherTaggedCell;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        OriginalBlitzFinisherTaggedCell originalBlitzFinisherTaggedCell = this.cell;
        // The cast runs before branching, so an argument that is not a PlacedBlock throws
        // ClassCastException whatever the kind.
        PlacedBlock placedBlock = (PlacedBlock)value;
        switch (kind) {
            default: {
                return GameState.finalizeOriginalFinisherTaggedPowerups2(originalBlitzFinisherTaggedCell, placedBlock);
            }
            case 0: 
        }
        return GameState.isFinisherTaggedBlockMatch(originalBlitzFinisherTaggedCell, placedBlock);
    }
}
