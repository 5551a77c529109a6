/*
 * Pairs an OptionsView with a QuickPlaceKeybindAction so one of four keybind view or action
 * methods can run later as a no-argument callback. Both values are fixed at construction and
 * passed in the same order to whichever method the index picks.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Runs one of OptionsView's quick-place keybind callbacks for a stored action, chosen by index. */
public final class OptionsViewKeybindCallback implements Function0 {

    public final int index;

    /**
     * This constructor and the one below store the same three fields and differ only in parameter
     * order.
     */
    public OptionsViewKeybindCallback(OptionsView Companion, QuickPlaceKeybindAction quickPlaceKeybindAction, int index) {
        this.index = index;
        this.Companion = Companion;
        Companion2 = quickPlaceKeybindAction;
    }

    public final OptionsView Companion;

    /**
     * Holds the keybind action each target receives as its second argument.
     */
    public final QuickPlaceKeybindAction Companion2;

    @Override
    public final Object invoke() {
                // Index 0 builds the keybind view, 1 the button callback, 2 the button view; 3 and
                // any other value run the button action.
                switch (index) {
            case 0:
                return OptionsView.quickPlaceKeybindView(Companion, Companion2);
            case 1:
                return OptionsView.quickPlaceKeybindButtonCallback(Companion, Companion2);
            case 2:
                return OptionsView.quickPlaceKeybindButtonView(Companion, Companion2);
            default:
                return OptionsView.quickPlaceKeybindButtonAction(Companion, Companion2);
        }
    }

    public OptionsViewKeybindCallback(QuickPlaceKeybindAction quickPlaceKeybindAction, OptionsView Companion, int index) {
        this.index = index;
        Companion2 = quickPlaceKeybindAction;
        this.Companion = Companion;
    }
}
