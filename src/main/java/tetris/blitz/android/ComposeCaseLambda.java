/*
 * Bundles an int index with two captured objects into a Function3 composable, so per-element
 * bodies in lists and grids get their position along with their data. Each constructor fixes
 * classId. invoke switches on it, casts first and second to the types that body expects, and
 * passes index along with the runtime's ComposeContext, Composer and Integer. Most bodies take
 * (first, index, second), but case 3 takes the index last and case 5 takes it first, so argument
 * order is set per case.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.Array;
import skip.lib.Tuple3;
import skip.ui.ComposeContext;

public final class ComposeCaseLambda implements Function3 {
    // Selects which composable body invoke dispatches to.
    public final int classId;
    /**
     * Position of the element being composed; it is passed unchanged to the target body.
     */
    public final int index;
    public final Object second;
    public final Object first;

    /**
     * General constructor; the case number comes last, after the first capture, the index and the
     * second capture.
     */
    public ComposeCaseLambda(Object obj, int i, Object obj2, int i2) {
        this.classId = i2;
        this.first = obj;
        this.index = i;
        this.second = obj2;
    }

    /**
     * Fixed to case 3; the array goes into second so that composeIndexEntry receives view, array
     * and index in that order.
     */
    public ComposeCaseLambda(HelpWikiView helpWikiView, Array array, int i) {
        this.classId = 3;
        this.first = helpWikiView;
        this.second = array;
        this.index = i;
    }

    /**
     * Fixed to case 5; the panel goes into second and the powerup type into first, matching
     * equipment's order of index, panel, type.
     */
    public ComposeCaseLambda(int i, OriginalPostGameResultsPanel originalPostGameResultsPanel, PowerupType powerupType) {
        this.classId = 5;
        this.index = i;
        this.second = originalPostGameResultsPanel;
        this.first = powerupType;
    }

    @Override
    public final Object invoke(Object composeCtx, Object contentComposer, Object idx) {
        switch (this.classId) {
            case 0:
                return OdysseyShopView.composePowerupLevelTile((PowerupType) this.first, this.index, (OdysseyShopView) this.second, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            case 1:
                return SaveFilesView.composeSaveSlot((SaveFilesView) this.first, this.index, (Array) this.second, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            case 2:
                return CurrentPieceBlocksView.composePieceBlock((Array) this.first, this.index, (CurrentPieceBlocksView) this.second, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            case 3:
                return HelpWikiView.composeIndexEntry((HelpWikiView) this.first, (Array) this.second, this.index, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            case 4:
                return OdysseyHomeView.composePowerupLevelTileAt((PowerupType) this.first, this.index, (OdysseyHomeView) this.second, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            case 5:
                return OriginalPostGameResultsPanel.equipment(this.index, (OriginalPostGameResultsPanel) this.second, (PowerupType) this.first, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            case 6:
                return PieceBlocksGroupView.composeGroupBlock((Array) this.first, this.index, (PieceBlocksGroupView) this.second, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            case 7:
                return PlacementGlideView.composeGlideBlock((PlacementGlideView) this.first, this.index, (Tuple3) this.second, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            // Any classId outside 0 to 7 renders a ghost piece row.
            default:
                return TappableGhostPiece.composeRow((Array) this.first, this.index, (TappableGhostPiece) this.second, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
        }
    }
}
