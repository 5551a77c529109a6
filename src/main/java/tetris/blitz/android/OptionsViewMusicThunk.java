/*
 * Binds an OptionsView and a GameMusicSlot to one of seven slot actions and exposes them as a
 * no-argument Kotlin function, so each control for a slot can carry its own callable. Every case
 * receives the same view and slot, and the action's result is returned unchanged.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// caseIndex selects which music slot action of the options view is run.
@SuppressWarnings("unchecked")
public final class OptionsViewMusicThunk implements Function0<Object> {
    public final int caseIndex;
    public final OptionsView view;
    public final GameMusicSlot slot;

    public OptionsViewMusicThunk(OptionsView view, GameMusicSlot slot, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
        this.slot = slot;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 5 are listed; any other index, negative ones included, toggles the slot.
        switch (this.caseIndex) {
            case 0:
                return OptionsView.selectMusicSlot(this.view, this.slot);
            case 1:
                return OptionsView.previewMusicSlot(this.view, this.slot);
            case 2:
                return OptionsView.stopMusicPreview(this.view, this.slot);
            case 3:
                return OptionsView.resetMusicSlot(this.view, this.slot);
            case 4:
                return OptionsView.chooseMusicTrack(this.view, this.slot);
            case 5:
                return OptionsView.clearMusicSlot(this.view, this.slot);
            default:
                return OptionsView.toggleMusicSlot(this.view, this.slot);
        }
    }
}
