/*
 * A zero-argument action bound to an OptionsView that forwards to one of twenty-one OptionsView
 * functions chosen by branch. These cover section and content builders, keybind and handling
 * editors, back and close handlers, soundtrack opening, music credits, and volume or hold-duration
 * reads.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class OptionsViewAction implements Function0 {
    public final int branch;
    public final OptionsView view;

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return OptionsView.onMusicCreditsPressed(view);
            case 1:
                return OptionsView.classicKeybindEditor(view);
            // The builder branches, such as 2, 5, 7 and 16, return whatever their OptionsView
            // function produces. The action keeps no state beyond the view and the branch.
            case 2:
                return OptionsView.audioSectionBuilder(view);
            case 3:
                return Double.valueOf(OptionsView.quickTapSwipeHoldDuration(view));
            case 4:
                return OptionsView.createControllerBindEditorBuilder(view);
            case 5:
                return OptionsView.gameplaySectionBuilder(view);
            case 6:
                return OptionsView.createQuickPlaceKeybindBuilder(view);
            case 7:
                return OptionsView.displaySectionBuilder(view);
            case 8:
                return OptionsView.settingsContentItem(view);
            case 9:
                return OptionsView.onBodyBack(view);
            case 10:
                return OptionsView.onBodyClose(view);
            case 11:
                return OptionsView.createBodyBuilder(view);
            case 12:
                return OptionsView.settingsContentBuilder(view);
            case 13:
                return OptionsView.buildClassicHandlingEditor(view);
            case 14:
                return Double.valueOf(OptionsView.getMusicVolume(view));
            case 15:
                return Double.valueOf(OptionsView.audioSectionVolume(view));
            case 16:
                return OptionsView.audioSectionBuilder2(view);
            case 17:
                return OptionsView.soundtrackSectionBuilder(view);
            case 18:
                return OptionsView.onSoundtrackSectionOpen(view);
            case 19:
                return OptionsView.createSettingsContentView(view);
            default:
                // Any branch outside 0 to 19 builds the options body view, so an unexpected branch
                // number renders the body instead of throwing.
                return OptionsView.createOptionsBodyView(view);
        }
    }

    public OptionsViewAction(OptionsView view2, int branch2) {
        branch = branch2;
        this.view = view2;
    }
}
