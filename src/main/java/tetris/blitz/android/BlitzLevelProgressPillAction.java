/*
 * Binds a BlitzLevelProgressPill into a no-argument Kotlin function that returns either its level
 * text (mode 0) or its progress text (every other mode).
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzLevelProgressPillAction implements Function0 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final BlitzLevelProgressPill pill;

    public BlitzLevelProgressPillAction(BlitzLevelProgressPill pill, int mode) {
        this.mode = mode;
        this.pill = pill;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        BlitzLevelProgressPill pill = this.pill;
        switch (mode) {
            case 0: {
                return BlitzLevelProgressPill.levelText(pill);
            }
            // Mode values other than 0 are not checked; 1, 2 or -1 all give progressText.
            default: {
                return BlitzLevelProgressPill.progressText(pill);
            }
        }
    }
}
