/*
 * Serves as a three-argument composable body for thirty different view types. Each needs two
 * captured values besides the compose context, Composer and Integer that invoke receives. The two
 * values are stored untyped and cast back only when invoke runs, to the pair of types the index
 * selects. In 20 of the 30 cases the secondary slot holds an instance of the class whose body runs
 * and the primary holds an extra value such as a size proxy, date or color; the other ten reverse
 * that. Because the casts happen late, a wrong pairing of index and values is caught only when the
 * body is composed.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.CGSize;
import skip.lib.Tuple2;
import skip.ui.Color;
import skip.ui.ComposeContext;
import skip.ui.GeometryProxy;
import skip.ui.View;

/**
 * Runs one of several composable bodies that capture two values, chosen by index.
 */
@SuppressWarnings("all")
public final class TripleArgRouter implements Function3 {
    public final int index;
    /**
     * Untyped so one class can carry any pairing; its real type is decided by the index, for
     * example a BlitzSizeProxy for index 0 but a Color for index 3.
     */
    public final Object primary;
    /**
     * Usually the instance whose composable body runs, for example a BoosterShopView for index 4,
     * but a plain value such as a String for index 8.
     */
    public final Object secondary;

    /**
     * Takes the index first; callers must pass the two values in the slot order the chosen case
     * reads.
     */
    public TripleArgRouter(int index, Object primary, Object secondary) {
        this.index = index;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TripleArgRouter(View view, BlitzSizeProxy size, int index) {
        // The arguments are reordered: the size proxy becomes primary and the view secondary,
        // matching cases such as 0, 4 and 12 that read a BlitzSizeProxy from the primary slot.
        this(index, (Object) size, (Object) view);
    }

    /**
     * Example: built with index 7, an overlay and a CGSize, invoke casts primary to
     * GameStartSequenceOverlay and secondary to CGSize; a mismatch throws ClassCastException here
     * rather than at construction.
     */
    @Override
    public Object invoke(Object ctx, Object ser, Object id) {
        switch (this.index) {
            case 0:
                return BattleLoadingTransitionView.composeSizedLayout((BlitzSizeProxy) this.primary, (BattleLoadingTransitionView) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 1:
                // Cases 1 and 16 pass the secondary value first, so the view-typed slot still
                // holds the view even though the call lists it before the size proxy.
                return BlitzMenuViewportReader.composeViewportContent((BlitzMenuViewportReader) this.secondary, (BlitzSizeProxy) this.primary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 2:
                // Several cases, such as 2, 7, 8 and 9, keep the instance whose body runs in
                // primary and the item in secondary.
                return BonusBlitz2013CellLayer.composeCell((BonusBlitz2013CellLayer) this.primary, (BlitzSpinCell) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 3:
                return BonusBlitz2013RewardTile.composeTintedContent((Color) this.primary, (BonusBlitz2013RewardTile) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 4:
                return BoosterShopView.composeShopLayout((BlitzSizeProxy) this.primary, (BoosterShopView) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 5:
                return BundledCreditsRow.composeSourceVideo((BundledMusicSourceVideo) this.primary, (BundledCreditsRow) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 6:
                return FlyingPowerupQueueIconView.composeTimedContent((Date) this.primary, (FlyingPowerupQueueIconView) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 7:
                return GameStartSequenceOverlay.composeCountdownNumber((GameStartSequenceOverlay) this.primary, (CGSize) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 8:
                return HelpMinoVisualView.composeText((HelpMinoVisualView) this.primary, (String) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 9:
                return HelpWikiView.composeArticle((HelpWikiView) this.primary, (HelpWikiEntry) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 10:
                // Index 10 casts primary to the general View type, so any View subclass passes
                // this cast.
                return MenuInteractionSoundsModifier.composeModifierContent((View) this.primary, (MenuInteractionSoundsModifier) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 11:
                return OdysseyHomeView.composeAlmanacRarityGroup((OdysseyHomeView) this.primary, (OdysseyAlmanacPerkGroup) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 12:
                return OdysseyInventorySheet.composeSized((BlitzSizeProxy) this.primary, (OdysseyInventorySheet) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 13:
                return OdysseyShopView.composePowerupLevelTile((OdysseyShopView) this.primary, (PowerupType) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 14:
                return OdysseyShopView.composeBodyContent((BlitzSizeProxy) this.primary, (OdysseyShopView) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 15:
                return OdysseySummaryView.responsiveLayoutCompose((BlitzSizeProxy) this.primary, (OdysseySummaryView) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 16:
                return OriginalAchievementProgressBar.composeSizedBar((OriginalAchievementProgressBar) this.secondary, (BlitzSizeProxy) this.primary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 17:
                return OriginalAchievementProgressBar.composeTextContent((String) this.primary, (OriginalAchievementProgressBar) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 18:
                return OriginalBlitzNavigationHeaderDivider.composeSizedDivider((BlitzSizeProxy) this.primary, (OriginalBlitzNavigationHeaderDivider) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 19:
                return OriginalMultiplierGlyphRun.composeItem((OriginalMultiplierGlyphRun.Item) this.primary, (OriginalMultiplierGlyphRun) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 20:
                // Indexes 19 and 20 both use OriginalMultiplierGlyphRun but expect different
                // primary types, an Item and a Tuple2, so the two are not interchangeable.
                return OriginalMultiplierGlyphRun.composeTuple((Tuple2) this.primary, (OriginalMultiplierGlyphRun) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 21:
                return OutlinedGameplayTimerText.composeOutlineOffset((OutlinedGameplayTimerText) this.primary, (OutlinedGameplayTimerText.OutlineOffset) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 22:
                return SaveFilesView.composeSaveSlotColumn((Array) this.primary, (SaveFilesView) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 23:
                return SaveFilesView.composeSizedLayout((BlitzSizeProxy) this.primary, (SaveFilesView) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 24:
                return ShuffleMusicSelectionView.composeSoundtrackRow((ShuffleMusicSelectionView) this.primary, (GameplaySoundtrack) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 25:
                return SupernovaIntroEntryOverlay.composeTimedContent((SupernovaIntroEntryOverlay) this.primary, (Date) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 26:
                return SupernovaReelWindow.composeBodyContent((GeometryProxy) this.primary, (SupernovaReelWindow) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 27:
                return TimeWarpMatrixFrameView.composePlacedBlock((PlacedBlock) this.primary, (TimeWarpMatrixFrameView) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            case 28:
                return TimeWarpMatrixStack.composeVisibleFrame((TimeWarpMatrixStack) this.primary, (TimeWarpMatrixStack.VisibleMatrixFrame) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
            // Index 29 and any value outside 0 to 28 read a GeometryProxy from primary.
            default:
                return TimeWarpRewindOverlay.composeGeometryContent((GeometryProxy) this.primary, (TimeWarpRewindOverlay) this.secondary, (ComposeContext) ctx, (Composer) ser, (Integer) id);
        }
    }
}
