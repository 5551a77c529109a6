/*
 * Packs nine GameSettings handlers behind one Function1; each receives the bound settings object
 * plus the call's argument, cast to the type that handler expects.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Set;

public final class GameSettingsBinder implements Function1 {
    /** Selects which of the merged lambda bodies {@link #invoke} runs. */
    public final int variant;
    /**
     * Passed first to every handler; it is fixed at construction and used by all calls.
     */
    public final GameSettings settings;

    public GameSettingsBinder(GameSettings gameSettings, int variant) {
        this.variant = variant;
        this.settings = gameSettings;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Variants 0, 3, 4 and 5 all take a Set and differ only in the handler, so
                // swapping those numbers still casts fine but calls a different handler.
                return GameSettings.handleFirstSet(this.settings, (Set) obj);
            case 1:
                return GameSettings.handleControllerBindings(this.settings, (ControllerBindings) obj);
            case 2:
                return GameSettings.handleQuickPlaceKeyBindings(this.settings, (QuickPlaceKeyBindings) obj);
            case 3:
                return GameSettings.handleSecondSet(this.settings, (Set) obj);
            case 4:
                return GameSettings.handleThirdSet(this.settings, (Set) obj);
            case 5:
                return GameSettings.handleFourthSet(this.settings, (Set) obj);
            case 6:
                return GameSettings.handleFirstMusicTrack(this.settings, (LibraryMusicTrack) obj);
            case 7:
                return GameSettings.handleClassicKeyBindings(this.settings, (ClassicKeyBindings) obj);
            // Variant 8 and every value outside 0 to 7 end up here and need a LibraryMusicTrack
            // argument.
            default:
                return GameSettings.handleSecondMusicTrack(this.settings, (LibraryMusicTrack) obj);
        }
    }
}
