/*
 * Pairs an OptionsView with a fixed index so that a no-argument Kotlin function can act as any one
 * of thirty static OptionsView methods. These include both section builders and change or tap
 * callbacks. Invoke switches on the index and returns the chosen method's result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OptionsViewThunk implements Function0 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;
    /**
     * The view handed to every branch. Only a reference is kept, so each call sees the view's
     * state at call time, not at construction.
     */
    public final OptionsView optionsView;

    public OptionsViewThunk(OptionsView optionsView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.optionsView = optionsView;
    }

    @Override
    public final Object invoke() {
        // Builders and callbacks share one numbering, so the same class serves both a section's
        // content and its actions. The index alone decides which, and the returned Object is
        // whatever that method returns.
        switch (this.caseIndex) {
            case 0:
                return OptionsView.tournamentNotificationsSectionBuilder(this.optionsView);
            case 1:
                return OptionsView.audioSectionBuilder(this.optionsView);
            case 2:
                // Tournament-notification handlers sit at neighbouring indexes, for example 5 for
                // the change callback and 6 for dismiss. An off-by-one index would swap them
                // without any error.
                return OptionsView.onRotationBufferingChange(this.optionsView);
            case 3:
                return OptionsView.handlingSdfSliderRowAction(this.optionsView);
            case 4:
                return OptionsView.closeMusicCreditsCallback(this.optionsView);
            case 5:
                return OptionsView.onTournamentNotificationsChange(this.optionsView);
            case 6:
                return OptionsView.onTournamentNotificationsDismiss(this.optionsView);
            case 7:
                return OptionsView.onTournamentToggle(this.optionsView);
            case 8:
                return OptionsView.onTournamentNotificationsToggle(this.optionsView);
            case 9:
                return OptionsView.classicKeybindEditorView(this.optionsView);
            case 10:
                return OptionsView.onControllerBindTap(this.optionsView);
            case 11:
                return OptionsView.visualsSectionBuilder(this.optionsView);
            case 12:
                return OptionsView.classicHandlingTitle(this.optionsView);
            case 13:
                return OptionsView.onClassicHandlingEdit(this.optionsView);
            case 14:
                return OptionsView.classicHandlingEditorCallback(this.optionsView);
            case 15:
                return OptionsView.classicHandlingBufferMode2(this.optionsView);
            case 16:
                return OptionsView.classicHandlingBufferMode(this.optionsView);
            case 17:
                return OptionsView.classicHandlingEditorBuilder(this.optionsView);
            case 18:
                return OptionsView.getArrFramesText2(this.optionsView);
            case 19:
                return OptionsView.getClassicHandlingEditorText(this.optionsView);
            case 20:
                return OptionsView.onClassicHandlingDone(this.optionsView);
            case 21:
                return OptionsView.visualsSectionCallback(this.optionsView);
            case 22:
                return OptionsView.controlsSectionBuilder(this.optionsView);
            case 23:
                return OptionsView.keybindEditors(this.optionsView);
            case 24:
                return OptionsView.getSoundPackSelection(this.optionsView);
            case 25:
                return OptionsView.quickPlaceKeybindEditorView(this.optionsView);
            case 26:
                return OptionsView.onClassicKeybindEditorChange(this.optionsView);
            case 27:
                return OptionsView.onUnlockAllPressed(this.optionsView);
            case 28:
                return OptionsView.unlockAllButton(this.optionsView);
            // Index 29 and any value outside 0 to 28 reach quickPlaceKeybindEditorCallback;
            // nothing rejects an unknown index.
            default:
                return OptionsView.quickPlaceKeybindEditorCallback(this.optionsView);
        }
    }
}
