/*
 * Holds a View and a fixed int code. When Compose calls it with a context, a composer and a change
 * mask, it passes all four to one of twenty-six static styling functions in
 * TVFocusableCardModifier, BackgroundKt, GameViewKt, GoldDisplayViewKt, MainMenuViewKt and
 * PowerupSelectionViewKt. The code is set at construction and both fields are final, so one
 * instance renders with the same styling function every time it is invoked. Whatever that function
 * returns is handed back as the result of invoke.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;
import skip.ui.View;

/** Composable callback that wraps a view with the styling function picked by {@code variant}. */
public final class ViewComposeDispatcher implements Function3 {
    /**
     * Selects the styling function. Values 0 through 24 map to the explicit cases, and any other
     * value, negatives included, reaches composePowerupBadge.
     */
    public final int variant;
    /**
     * Passed as the first argument to whichever styling function the code selects.
     */
    public final View content;

    public ViewComposeDispatcher(View content, int variant) {
        this.variant = variant;
        this.content = content;
    }

    @Override
    public final Object invoke(Object contextArg, Object composerArg, Object changedArg) {
        int variant = this.variant;
        View content = this.content;
        // The three arguments arrive untyped through Function3, so they are cast before the
        // switch. A wrong type raises ClassCastException, and a null change mask fails when it is
        // unboxed to int, before any styling function runs.
        ComposeContext context = (ComposeContext) contextArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Cases 1 through 12 all go to BackgroundKt and 13 through 18 to GameViewKt. Adding a
        // styling means adding a case here and constructing with the new code, and renumbering an
        // existing case changes what every caller using that number renders, with no error raised.
        switch (variant) {
            case 0:
                return TVFocusableCardModifier.composeBody(content, context, composer, changed);
            case 1:
                return BackgroundKt.composeOrangeButtonCompat(content, context, composer, changed);
            case 2:
                return BackgroundKt.composeWithBackground(content, context, composer, changed);
            case 3:
                return BackgroundKt.composeBlueButton(content, context, composer, changed);
            case 4:
                return BackgroundKt.composeGreenButton(content, context, composer, changed);
            case 5:
                return BackgroundKt.composeRedButton(content, context, composer, changed);
            case 6:
                return BackgroundKt.composePurpleButton(content, context, composer, changed);
            case 7:
                return BackgroundKt.composeGrayButton(content, context, composer, changed);
            case 8:
                return BackgroundKt.composePanel(content, context, composer, changed);
            case 9:
                return BackgroundKt.composeCard(content, context, composer, changed);
            case 10:
                return BackgroundKt.composeHeader(content, context, composer, changed);
            case 11:
                return BackgroundKt.composeFooter(content, context, composer, changed);
            case 12:
                return BackgroundKt.composeOverlay(content, context, composer, changed);
            case 13:
                return GameViewKt.composeBoardFrame(content, context, composer, changed);
            case 14:
                return GameViewKt.composeSidePanel(content, context, composer, changed);
            case 15:
                return GameViewKt.composeScoreBox(content, context, composer, changed);
            case 16:
                return GameViewKt.composeNextQueueBox(content, context, composer, changed);
            case 17:
                return GameViewKt.composeHoldBox(content, context, composer, changed);
            case 18:
                return GameViewKt.composeTimerBox(content, context, composer, changed);
            case 19:
                return GoldDisplayViewKt.composeGoldAmount(content, context, composer, changed);
            case 20:
                return GoldDisplayViewKt.composeGoldIcon(content, context, composer, changed);
            case 21:
                return MainMenuViewKt.composeMenuButton(content, context, composer, changed);
            case 22:
                return MainMenuViewKt.composeMenuTitle(content, context, composer, changed);
            case 23:
                return PowerupSelectionViewKt.composePowerupCard(content, context, composer, changed);
            case 24:
                return PowerupSelectionViewKt.composePowerupSlot(content, context, composer, changed);
            default:
                return PowerupSelectionViewKt.composePowerupBadge(content, context, composer, changed);
        }
    }
}
