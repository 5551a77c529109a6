/*
 * Defers a stored Kotlin function behind one of ten static wrappers spread over BattleOpponentRow,
 * BlitzAlert, GameState, OptionsView and PauseMenuView. The variant chosen at construction picks
 * the wrapper. Invoke passes the stored function to it and returns whatever it yields, so this
 * class never calls the function itself.
 */
package tetris.blitz.android;

public final class DeferredActionSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function0 function;

    public DeferredActionSupplier(int i, kotlin.jvm.functions.Function0 function0) {
        this.variant = i;
        this.function = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0 to 8 are explicit. Every other variant, negative ones included, reaches
        // PauseMenuView.playTapAndInvoke, so an out-of-range number still runs that path instead
        // of throwing.
        switch (this.variant) {
            case 0:
                return BattleOpponentRow.playTapThen(this.function);
            case 1:
                return BlitzAlert.dismissAction(this.function);
            case 2:
                return BlitzAlert.confirmAction(this.function);
            case 3:
                return GameState.scheduleAuthoritativeGameplay2(this.function);
            case 4:
                return GameState.runScheduledGameplay(this.function);
            case 5:
                return OptionsView.blitzToggleAction(this.function);
            case 6:
                return OptionsView.buildSettingsActionRow(this.function);
            case 7:
                return OptionsView.settingsControlRowView(this.function);
            case 8:
                return OptionsView.blitzToggleRowCallback(this.function);
            default:
                return PauseMenuView.playTapAndInvoke(this.function);
        }
    }
}
