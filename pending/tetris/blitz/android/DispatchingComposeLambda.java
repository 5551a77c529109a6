/*
 * Adapts one Compose content callback to twenty-nine view-body functions, so callers can hand a
 * single Function3 type to the UI layer and pick the body by number. The constructor stores a kind
 * and two captured objects. invoke casts the captures and the three Compose arguments (context,
 * composer, changed flags) to the types the chosen static body expects, and returns that body's
 * result. Which capture is the view and which is the extra value differs by kind, so a new
 * instance must pass them in the order of the matching case. Kind 0 reaches the
 * DailyChallengesView row through the fall-through after the switch, and any kind without its own
 * case lands on the PlacementGlideView default.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.Array;
import skip.ui.AnyView;
import skip.ui.Color;
import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;
import skip.ui.UnevenRoundedRectangle;
import skip.ui.View;

/**
 * Composable content lambda capturing two values; {@code kind} selects which view body receives them.
 */
public final class DispatchingComposeLambda
implements Function3 {
    /**
     * Selects the body. Values 1 through 28 have their own case, 0 falls through to the trailing
     * return, and every other value, negatives included, takes the default branch.
     */
    public final int kind;
    /**
     * First captured value. Its runtime type must match the first cast of the selected case,
     * otherwise invoke throws ClassCastException. For example, kinds 1, 3, 4, 14, 25 and the
     * default expect a Date here, and kinds 10, 12, 18, 21, 23, 24, 26 and 27 expect a
     * BlitzSizeProxy.
     */
    public final Object receiver;
    /**
     * Second captured value, cast to the type the selected body takes second. For most kinds the
     * view instance sits here. Kinds 0, 5, 7, 8, 9, 11, 13, 15, 16, 19, 20 and 22 carry the view
     * in receiver instead, and kind 17 takes two AnyView values.
     */
    public final Object argument;

    /**
     * Stores the captures without checking them against kind, so a mismatch only surfaces as a
     * ClassCastException when Compose calls invoke.
     */
    public DispatchingComposeLambda(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * The context, composer and changed Integer are forwarded in the same trailing positions for
     * every kind; only the two captures change order and type.
     */
    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // Java compares kind against every case label before it falls back to default, so the
        // default written first still only covers kinds outside 0 to 28.
        switch (kind) {
            default: {
                // Reached by any unlisted kind, for example 29 or -1. The receiver must then be a
                // Date and the argument a PlacementGlideView.
                return PlacementGlideView.composeGlideFrame((Date)receiver, (PlacementGlideView)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 28: {
                return PieceBlocksGroupView.composeBlocksGroup((Array)receiver, (PieceBlocksGroupView)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 27: {
                return PauseMenuView.composeBodyStack((BlitzSizeProxy)receiver, (PauseMenuView)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 26: {
                return OriginalPostGameResultsPanel.composeBodyWithProxy((BlitzSizeProxy)receiver, (OriginalPostGameResultsPanel)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 25: {
                return OriginalEndGameTitleOverlay.composeTitleFrame((Date)receiver, (OriginalEndGameTitleOverlay)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 24: {
                return OriginalBlitzUINavigationHeaderBackground.composeHeaderBackground((BlitzSizeProxy)receiver, (OriginalBlitzUINavigationHeaderBackground)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 23: {
                return OriginalBlitzUINavigationBarBottomBackground.composeBarBackground((BlitzSizeProxy)receiver, (OriginalBlitzUINavigationBarBottomBackground)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 22: {
                // Kind 22 puts the slider view first and the BlitzSizeProxy second, the reverse of
                // the other proxy-based kinds.
                return OriginalBlitzSlider.composeBodyLayers((OriginalBlitzSlider)receiver, (BlitzSizeProxy)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 21: {
                return OriginalBlitzNineSliceAsset.composeNineSlice((BlitzSizeProxy)receiver, (OriginalBlitzNineSliceAsset)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 20: {
                return OriginalBlitzHUDHolder.composeHudBody((OriginalBlitzHUDHolder)receiver, (BlitzSizeProxy)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 19: {
                return OptionsView.composeHandlingSdfRow((OptionsView)receiver, (String)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 18: {
                return OptionsView.bodyLayout((BlitzSizeProxy)receiver, (OptionsView)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 17: {
                // Both captures are cast to AnyView and passed in stored order, so swapping them
                // at construction swaps their places in the layout call.
                return OptionsView.settingsContentLayout((AnyView)receiver, (AnyView)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 16: {
                return OdysseyRunView.playingRoundComposable((OdysseyRunView)receiver, (Array)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 15: {
                return OdysseyHomeView.powerupLevelRow((OdysseyHomeView)receiver, (PowerupType)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 14: {
                return MinoVortexImageOverlay.composeVortexFrame((Date)receiver, (MinoVortexImageOverlay)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 13: {
                // Calls a top-level function on MainMenuViewKt rather than a view class, with the
                // content View first and its Color second.
                return MainMenuViewKt.blitzAndroidIconButtonBackgroundContent((View)receiver, (Color)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 12: {
                return MainMenuView.composeMenuBody((BlitzSizeProxy)receiver, (MainMenuView)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 11: {
                return MainMenuView.composeAnimatedBackground((MainMenuView)receiver, (Date)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 10: {
                return HelpWikiView.composeBody((BlitzSizeProxy)receiver, (HelpWikiView)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 9: {
                return HeldPieceView.composeHeldPiece((HeldPieceView)receiver, (GeometryProxy)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 8: {
                return GuidelineSkylineView.composeSkylineBlock((GuidelineSkylineView)receiver, (PlacedBlock)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 7: {
                return GhostBlockView.composeGhostShape((GhostBlockView)receiver, (UnevenRoundedRectangle)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 6: {
                // Kind 6 passes a TournamentGameplayScoreContext first and the GameView second.
                return GameView.landscapeModeStatusContent((TournamentGameplayScoreContext)receiver, (GameView)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 5: {
                return GameOverView.composeWithDate((GameOverView)receiver, (Date)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 4: {
                return FrenzySpiralBoardBackground.composeSpiralFrame((Date)receiver, (FrenzySpiralBoardBackground)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 3: {
                return FrenzyFreakFlashOverlay.composeFlashFrame((Date)receiver, (FrenzyFreakFlashOverlay)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 2: {
                return FallingAnimationBlocksView.composeFallingBlock((GameState.FallingAnimationBlock)receiver, (FallingAnimationBlocksView)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            case 1: {
                return DragonTrailOverlay.composeTrailFrame((Date)receiver, (DragonTrailOverlay)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
            }
            // This empty label lets kind 0 leave the switch and reach the return below. Removing
            // it would send kind 0 to the default PlacementGlideView branch.
            case 0: 
        }
        // Kind 0 only: the DailyChallengesView is in receiver and the DailyChallengeDifficulty in
        // argument.
        return DailyChallengesView.composeDifficultyRow((DailyChallengesView)receiver, (DailyChallengeDifficulty)argument, (ComposeContext)contextArg, (Composer)composerArg, (Integer)changedArg);
    }
}
