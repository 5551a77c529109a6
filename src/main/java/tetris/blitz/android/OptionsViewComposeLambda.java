/*
 * Adapts one OptionsView to a three-argument compose callback, so each section, row and editor of
 * the options screen can be handed over as its own lambda. The index given at construction picks
 * one of thirty static OptionsView functions. Each of them takes the view first, followed by the
 * context, composer and changed value cast from the raw Function3 arguments. Both fields are
 * final, so one instance always renders the same piece, and a different piece needs a different
 * instance.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OptionsViewComposeLambda implements Function3 {
    /**
     * Values 0 to 28 name their own targets; any other value, including negatives and 29 and
     * above, selects controlsSectionRow through the default branch.
     */
    public final int $$caseIndex;
    public final OptionsView view;

    public OptionsViewComposeLambda(OptionsView view, int i) {
        this.$$caseIndex = i;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object context, Object composer, Object changed) {
        // Related targets are not numbered together: the quick-tap swipe-hold rows sit at 0 and
        // 18, the soundtrack pieces at 5 and 13, the data section at 9 and 27, and the controls
        // section at 15 and the default. Changing one case number therefore means checking every
        // construction that passes that number.
        switch (this.$$caseIndex) {
            case 0:
                return OptionsView.composeQuickTapSwipeHoldDurationRow(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 1:
                return OptionsView.composeOptionsContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 2:
                return OptionsView.bodyContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 3:
                return OptionsView.audioSectionRow(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 4:
                return OptionsView.handlingSdfSliderRowResult(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 5:
                return OptionsView.soundtrackSectionRow(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 6:
                return OptionsView.audioSectionContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 7:
                return OptionsView.tournamentNotificationsRow(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 8:
                // Cases 8, 12, 14 and 22 all reach controller functions: the capture layer, the
                // bind editor content, the bind editor itself and controllerCaptureOverlay2.
                return OptionsView.composeControllerCaptureLayer(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 9:
                return OptionsView.dataSectionContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 10:
                // Classic handling appears at 10 and 24, and classic keybind editing at 19 and 20,
                // each split into a content function and a section or compose function.
                return OptionsView.classicHandlingEditorContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 11:
                return OptionsView.quickPlaceKeybindEditorResult(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 12:
                return OptionsView.controllerBindEditorContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 13:
                return OptionsView.composeSoundtrackSection(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 14:
                return OptionsView.composeControllerBindEditor(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 15:
                return OptionsView.controlsSectionContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 16:
                return OptionsView.visualsSectionContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 17:
                return OptionsView.keybindEditorsContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 18:
                return OptionsView.composeQuickTapSwipeHoldRow(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 19:
                return OptionsView.classicKeybindEditorContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 20:
                return OptionsView.classicKeybindEditorSection(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 21:
                return OptionsView.bodyMainContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 22:
                return OptionsView.controllerCaptureOverlay2(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 23:
                return OptionsView.composeSettingsContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 24:
                return OptionsView.composeClassicHandlingEditor(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 25:
                // Case 25 composes the unlock-all button, while 23, 26 and 28 are three separate
                // settings-content functions, not one.
                return OptionsView.composeUnlockAllButton(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 26:
                return OptionsView.settingsContentResult(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 27:
                return OptionsView.composeDataSection(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            case 28:
                return OptionsView.settingsContentRow(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            default:
                return OptionsView.controlsSectionRow(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
