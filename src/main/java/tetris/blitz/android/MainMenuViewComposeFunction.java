/*
 * Lets a main menu button be composed later by capturing its eleven display inputs now. It hands
 * them, with the Compose context, composer and flags, to one of two MainMenuView builders chosen
 * by id. Id 0 selects composeMainMenuButton and any other id selects composeMainMenuButtonAlt;
 * both receive the same arguments in the same order.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.Color;
import skip.ui.ComposeContext;

public final class MainMenuViewComposeFunction implements Function3 {
    public final int id;
    public final String text;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Color color;
    public final MainMenuView view;
    public final MainMenuView.MainMenuButtonTone tone;
    public final String secondText;
    public final String thirdText;
    public final boolean thirdFlag;
    public final boolean fourthFlag;

    /**
     * Four booleans and three strings sit in this parameter list, so two values of the same type
     * swapped by mistake compile without warning; id comes last here but is stored first.
     */
    public MainMenuViewComposeFunction(String text, boolean firstFlag, boolean secondFlag, Color color, MainMenuView view, MainMenuView.MainMenuButtonTone tone, String secondText, String thirdText, boolean thirdFlag, boolean fourthFlag, int id) {
        this.id = id;
        this.text = text;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.color = color;
        this.view = view;
        this.tone = tone;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object flags) {
        switch (id) {
            case 0:
                return MainMenuView.composeMainMenuButton(this.text, this.firstFlag, this.secondFlag, this.color, this.view, this.tone, this.secondText, this.thirdText, this.thirdFlag, this.fourthFlag, (ComposeContext)context, (Composer)composer, (Integer)flags);
            default:
                return MainMenuView.composeMainMenuButtonAlt(this.text, this.firstFlag, this.secondFlag, this.color, this.view, this.tone, this.secondText, this.thirdText, this.thirdFlag, this.fourthFlag, (ComposeContext)context, (Composer)composer, (Integer)flags);
        }
    }
}
