/*
 * Packs thirty callbacks for one OptionsView, none of which take arguments, into a single
 * Function0 class. The constructor fixes the view and classId. invoke() passes the view to the
 * matching static OptionsView method and returns its result unchanged. The branches cover tap and
 * dismiss handlers, section and row builders, and methods that evaluate or capture parts of the
 * settings state.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OptionsViewDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    /**
     * The only captured value. Every branch receives this same view, so a dispatcher built for one
     * OptionsView never touches another.
     */
    public final OptionsView view;

    public OptionsViewDispatch(OptionsView view, int classId) {
        this.classId = classId;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (this.classId) {
            case 0:
                // Cases 0, 3, 7, 9, 12, 14 and 28 are named as handlers, while most others build
                // content or evaluate state. All of them return through invoke() alike.
                return OptionsView.onMusicCreditsClick(this.view);
            case 1:
                return OptionsView.controllerBindEditor(this.view);
            case 2:
                return OptionsView.quickTapSwipeHoldDurationRow(this.view);
            case 3:
                return OptionsView.onBodyDismiss(this.view);
            case 4:
                return OptionsView.quickTapSwipeHoldDurationRowItem(this.view);
            case 5:
                return OptionsView.createDataSectionBuilder(this.view);
            case 6:
                return OptionsView.buildControlsSection(this.view);
            case 7:
                return OptionsView.onBodyRowTap(this.view);
            case 8:
                return OptionsView.controlSchemeSelection(this.view);
            case 9:
                return OptionsView.onBodyActionTap(this.view);
            case 10:
                return OptionsView.soundtrackSection(this.view);
            case 11:
                return OptionsView.soundtrackSectionAction(this.view);
            case 12:
                return OptionsView.onSoundtrackSectionTap(this.view);
            case 13:
                return OptionsView.soundtrackSectionBuilder2(this.view);
            case 14:
                return OptionsView.onQuickPlaceKeybindDone(this.view);
            case 15:
                // Cases 15 through 27 are the state-producing methods. Their order here only
                // assigns numbers; it implies no order of evaluation, since each invoke() runs
                // just one of them.
                return OptionsView.evaluateInitialState(this.view);
            case 16:
                return OptionsView.evaluateAudioState(this.view);
            case 17:
                return OptionsView.evaluateControllerState(this.view);
            case 18:
                return OptionsView.controllerCaptureArmGenerationState(this.view);
            case 19:
                return OptionsView.evaluateMusicCreditsState(this.view);
            case 20:
                return OptionsView.evaluateMusicState(this.view);
            case 21:
                return OptionsView.evaluateSfxState(this.view);
            case 22:
                return OptionsView.classicKeybindActionState(this.view);
            case 23:
                return OptionsView.captureClassicHandlingState(this.view);
            case 24:
                return OptionsView.evaluateSecondaryState(this.view);
            case 25:
                return OptionsView.arrFramesState(this.view);
            case 26:
                return OptionsView.captureSettingsState(this.view);
            case 27:
                return OptionsView.controllerActionState(this.view);
            case 28:
                return OptionsView.dismissClassicHandlingHelp(this.view);
        }
        // classId 29 and any value outside 0 to 28 call controllerBindEditorAction. A mistyped id
        // therefore runs this action instead of failing.
        return OptionsView.controllerBindEditorAction(this.view);
    }
}
