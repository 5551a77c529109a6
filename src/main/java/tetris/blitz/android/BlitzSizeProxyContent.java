/*
 * Packages one of nine composable bodies, most of them screen contents sized through a
 * BlitzSizeProxy, as a three-argument Kotlin function. Each instance captures a boolean and two
 * objects, primary and secondary, whose types vary by mode. Invoke casts them and forwards them
 * with the ComposeContext, Composer and Integer it receives. The four constructors differ in which
 * argument lands in which field, so the constructor and the mode must agree.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.lib.CGSize;
import skip.ui.ComposeContext;
import skip.ui.View;

public final class BlitzSizeProxyContent implements Function3 {
    // Selects which content body invoke dispatches to.
    public final int mode;
    /**
     * Holds the BlitzSizeProxy in modes 0, 1, 3, 4, 6 and 8, a String in modes 2 and 7, and a
     * MenuTransitionOverlay in mode 5.
     */
    public final Object primary;
    public final boolean flag;
    /**
     * Holds the screen view in the proxy modes, a String in mode 2, a CGSize in mode 5 and an
     * OptionsView in mode 7.
     */
    public final Object secondary;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (mode) {
            case 0:
                return BoosterShopView.shopContent(flag, (BlitzSizeProxy) primary, (BoosterShopView) secondary, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 1:
                return AchievementsView.achievementsContent(flag, (AchievementsView) secondary, (BlitzSizeProxy) primary, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 2:
                return BlitzSpinView.labelContent((String) primary, flag, (String) secondary, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 3:
                return DailyChallengesView.challengesContent(flag, (DailyChallengesView) secondary, (BlitzSizeProxy) primary, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 4:
                return HelpWikiView.wikiContent((HelpWikiView) secondary, flag, (BlitzSizeProxy) primary, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 5:
                return MenuTransitionOverlay.transitionContent((MenuTransitionOverlay) primary, flag, (CGSize) secondary, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 6:
                return OdysseyHomeView.homeContent((OdysseyHomeView) secondary, flag, (BlitzSizeProxy) primary, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            case 7:
                return OptionsView.optionRowContent(flag, (String) primary, (OptionsView) secondary, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
            default:
                return ReplayLibraryView.libraryContent(flag, (ReplayLibraryView) secondary, (BlitzSizeProxy) primary, (ComposeContext) obj, (Composer) obj2, ((Integer) obj3));
        }
    }

    /**
     * Stores its first argument in primary and its second object in secondary.
     */
    public BlitzSizeProxyContent(Object obj, boolean z, Object obj2, int mode) {
        this.mode = mode;
        primary = obj;
        flag = z;
        secondary = obj2;
    }

    /**
     * Reverses that placement, so (achievementsView, true, proxy, 1) gives mode 1 the
     * AchievementsView and BlitzSizeProxy it casts for; when the third argument is statically a
     * BlitzSizeProxy, Java picks this overload over the one above.
     */
    public BlitzSizeProxyContent(Object obj, boolean z, BlitzSizeProxy blitzSizeProxy, int mode) {
        this.mode = mode;
        secondary = obj;
        flag = z;
        primary = blitzSizeProxy;
    }

    /**
     * Boolean-first form; the first object becomes primary, which suits modes 2 and 7, where
     * primary is a String.
     */
    public BlitzSizeProxyContent(boolean z, Object obj, Object obj2, int mode) {
        this.mode = mode;
        flag = z;
        primary = obj;
        secondary = obj2;
    }

    /**
     * Puts the view into secondary and the proxy into primary, matching the casts of the proxy
     * modes.
     */
    public BlitzSizeProxyContent(boolean z, View view, BlitzSizeProxy blitzSizeProxy, int mode) {
        this.mode = mode;
        flag = z;
        secondary = view;
        primary = blitzSizeProxy;
    }
}
