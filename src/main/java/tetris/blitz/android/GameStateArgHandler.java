/*
 * Single-argument callback bound to one GameState that routes its argument to one of 29 static
 * GameState methods, chosen by selector. The creator fixes both selector and state at
 * construction. invoke only casts the argument to the type the chosen method expects (Array,
 * Dictionary, Set, Date, PlacedBlock, Integer or NSObjectProtocol) and returns that method's
 * result unchanged. An argument of a different type than the selector expects fails with
 * ClassCastException at the cast, before any GameState code runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.NSObjectProtocol;
import skip.lib.Array;
import skip.lib.Dictionary;
import skip.lib.Set;

public final class GameStateArgHandler implements Function1 {
    /**
     * Values 0 to 27 each name one target. Every other value, including negatives and 28, reaches
     * the Date handler in the default branch.
     */
    public final int selector;
    public final GameState state;

    /**
     * The selector comes first and the state second here, unlike most other handlers in this
     * package, which take the bound object first; callers must follow this order.
     */
    public GameStateArgHandler(int i, GameState gameState) {
        this.selector = i;
        this.state = gameState;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.selector) {
            case 0:
                return GameState.activateOriginalFinisherBulldozer$lambda$94(this.state, (Array) p0);
            case 1:
                return GameState.bindGameViewModelPresentation$lambda$27$lambda$26(this.state, (NSObjectProtocol) p0);
            case 2:
                return GameState.triggerPowerUpParticleBurst$lambda$28(this.state, (Array) p0);
            case 3:
                return GameState.applyDictionaryUpdate(this.state, (Dictionary) p0);
            // Several selectors (4, 5, 7, 13, 14, 19, 22, 23) take a PlacedBlock, but each one
            // reaches a different GameState method, so they are not interchangeable.
            case 4:
                return GameState.matchesPlacedBlock(this.state, (PlacedBlock) p0);
            case 5:
                return GameState.filterPlacedBlock(this.state, (PlacedBlock) p0);
            case 6:
                return GameState.applyCrushNukeRandomEffect$lambda$51(this.state, (Dictionary) p0);
            case 7:
                return GameState.includesPlacedBlock(this.state, (PlacedBlock) p0);
            case 8:
                return GameState.updateTournamentObjectiveCounters(this.state, (TournamentObjectiveCounters) p0);
            case 9:
                // Both this case and the default branch take a Date, yet they call different
                // methods, so the selector alone decides which one handles it.
                return GameState.handleDateUpdate(this.state, (Date) p0);
            case 10:
                return GameState.handleBonusMulligan$lambda$110(this.state, (Array) p0);
            case 11:
                // Cases 11, 16, 17, 20, 21, 24 and 25 pass the Integer before the state, the
                // reverse of the other cases, to match those methods' own parameter order.
                return GameState.startLevelEnterAnimation$lambda$6((Integer) p0, this.state);
            case 12:
                return GameState.handleConduitPlacementImpact$lambda$145(this.state, (Set) p0);
            case 13:
                return GameState.selectsPlacedBlock(this.state, (PlacedBlock) p0);
            case 14:
                return GameState.acceptsPlacedBlock(this.state, (PlacedBlock) p0);
            case 15:
                return GameState.consumeBankedRearrangerOrientation$lambda$116(this.state, (Array) p0);
            case 16:
                return GameState.mapIndexValue((Integer) p0, this.state);
            case 17:
                return GameState.centerPostLimbRandomStars$lambda$10$lambda$8((Integer) p0, this.state);
            case 18:
                return GameState.clearEmberMisfiredRecipe$lambda$112(this.state, (Set) p0);
            case 19:
                return GameState.activateUnleashedFinisherCrushWave$lambda$40(this.state, (PlacedBlock) p0);
            case 20:
                return GameState.transformIndexValue((Integer) p0, this.state);
            case 21:
                return GameState.linearMicroDelayMultiplier$lambda$3((Integer) p0, this.state);
            case 22:
                return GameState.drawPlayerDelayMs$lambda$11(this.state, (PlacedBlock) p0);
            case 23:
                return GameState.compactBlitznSantaClearWave$lambda$58(this.state, (PlacedBlock) p0);
            case 24:
                return GameState.getWorldClosedByDefault$lambda$1((Integer) p0, this.state);
            case 25:
                return GameState.hasClearedRowsQualifyingSpecialCharacter$lambda$263((Integer) p0, this.state);
            case 26:
                return GameState.applyArrayUpdate(this.state, (Array) p0);
            case 27:
                return GameState.processArrayUpdate(this.state, (Array) p0);
            // Reached for selector 28 and for any value not listed above.
            default:
                return GameState.setInstantFrenzyVelocityWindowStartedAt$lambda$29(this.state, (Date) p0);
        }
    }
}
