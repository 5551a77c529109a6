/*
 * Defers nine MainMenuView calls as Kotlin Function0 objects, each taking the view and an
 * ActiveMenuScreen value. Both references are fixed at construction, so every call receives the
 * screen given when the thunk was built, not one looked up at invoke time.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/** Deferred calls into {@link MainMenuView} for a menu screen; {@code selector} picks which one runs. */
public final class MainMenuViewScreenThunk implements Function0 {
    public final MainMenuView.ActiveMenuScreen $activeScreen;
    public final MainMenuView this$0;
    public final int selector;

    public MainMenuViewScreenThunk(MainMenuView mainMenuView, MainMenuView.ActiveMenuScreen activeMenuScreen, int i) {
        this.selector = i;
        this.this$0 = mainMenuView;
        this.$activeScreen = activeMenuScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        // Mapping: 0 is d6, 1 is u6, 2 is a5, 3 is Y4, 4 is L5, 5 is K5, 6 is P5, 7 is L6, and 8
        // or any other value is C7.
        switch (this.selector) {
            case 0:
                return MainMenuView.d6(this.this$0, this.$activeScreen);
            case 1:
                return MainMenuView.u6(this.this$0, this.$activeScreen);
            case 2:
                return MainMenuView.a5(this.this$0, this.$activeScreen);
            case 3:
                return MainMenuView.Y4(this.this$0, this.$activeScreen);
            case 4:
                return MainMenuView.L5(this.this$0, this.$activeScreen);
            case 5:
                return MainMenuView.K5(this.this$0, this.$activeScreen);
            case 6:
                return MainMenuView.P5(this.this$0, this.$activeScreen);
            case 7:
                return MainMenuView.L6(this.this$0, this.$activeScreen);
            default:
                return MainMenuView.C7(this.this$0, this.$activeScreen);
        }
    }
}
