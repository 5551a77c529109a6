/*
 * Compose content callback bound to a GameView and a scale factor. Each render call goes to one of
 * 30 static GameView content methods, chosen by selector. Every target receives the view, the
 * scale, the ComposeContext, the Composer and the unboxed Integer, in that order. invoke therefore
 * only casts the three untyped Function3 arguments and forwards them, returning the target's
 * result as is.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class GameViewComposeRenderer implements Function3 {
    /**
     * Passed unchanged to every target as its second argument; this class never reads or alters it
     * otherwise.
     */
    public final double scale;
    /**
     * Fixed for the instance's lifetime. Values 0 to 28 each name one target; every other value
     * reaches the boss overlay target in the default branch. One instance therefore always renders
     * the same section.
     */
    public final int selector;
    public final GameView view;

    /**
     * The constructor takes view, scale, selector in that order. Mixing up the double and int
     * positions is caught at compile time only if the caller's literal types differ.
     */
    public GameViewComposeRenderer(GameView gameView, double d, int i) {
        this.selector = i;
        this.view = gameView;
        this.scale = d;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.selector) {
            // Cases 0 and 28 both reach scorePopupOverlay-named methods, but these are distinct
            // methods, so the two selectors render different content.
            case 0:
                // The third argument is unboxed with intValue, so a null there throws
                // NullPointerException before the target is called.
                return GameView.scorePopupOverlay$lambda$10(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return GameView.landscapeGameBoard$lambda$13(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                return GameView.vfxOverlayComposable$lambda$15(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 3:
                return GameView.elfinFieldVfxOverlay$lambda$17(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 4:
                return GameView.controllerBindHoldProgress$lambda$19(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 5:
                return GameView.heavyT$lambda$21(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 6:
                return GameView.sparkleOverlay$lambda$24(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 7:
                return GameView.boardGrid$lambda$25(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            // Cases 8 and 21 both reach boardBackground-named methods, yet each is a separate
            // method; swapping the selectors changes the rendered background.
            case 8:
                return GameView.boardBackground$lambda$26(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 9:
                return GameView.particleParticleOverlay$lambda$28(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 10:
                return GameView.blitznSantaPresentationOverlaySystem$lambda$30(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 11:
                return GameView.blitznSantaPresentationProgressIndicator$lambda$32(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 12:
                return GameView.onDeckPieceOverlay$lambda$34(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 13:
                return GameView.rageSpinVfxOverlayView$lambda$36(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            // Cases 14, 16 and 25 all reach trackedGameBoard-named methods. Each is a distinct
            // method, so these three selectors are not interchangeable.
            case 14:
                return GameView.trackedGameBoard$lambda$38(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 15:
                return GameView.shakeableScoreDisplay$lambda$40(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 16:
                return GameView.trackedGameBoard$lambda$42(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 17:
                return GameView.mainGameBody$lambda$46(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 18:
                return GameView.rightPiecePanel$lambda$49(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 19:
                return GameView.crossfadeOverlay$lambda$53(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 20:
                return GameView.firestormScreenOverlay$lambda$33(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 21:
                return GameView.boardBackground$lambda$36(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 22:
                return GameView.portraitLayout$lambda$38(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 23:
                return GameView.mainGameView$lambda$41(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 24:
                return GameView.vfxOverlay$lambda$43(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 25:
                return GameView.trackedGameBoard$lambda$45(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 26:
                return GameView.leftPiecePanel$lambda$47(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 27:
                return GameView.endRoundButton$lambda$49(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            case 28:
                return GameView.scorePopupOverlay$lambda$52(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
            // Handles selector 29 and any value not listed, negatives included.
            default:
                return GameView.bossOverlaySystem$lambda$54(this.view, this.scale, (ComposeContext) p0, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
