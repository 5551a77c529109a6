/*
 * Binds a BlitzTopBar to one of ten static no-argument functions, so each can be handed out as a
 * Kotlin Function0. Pill and row builders share this class with the gold counter state accessors
 * in cases 1 to 5, so the type of the returned object depends on the index. Every call receives
 * the stored top bar, and its result is returned as is.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BlitzTopBarThunk implements Function0 {
    public final int dispatchIndex;
    public final BlitzTopBar topBar;

    @Override
    public final Object invoke() {
        // There is no range check. An index above 8 or below 0 quietly builds the coin row.
        switch (this.dispatchIndex) {
            case 0:
                return BlitzTopBar.makeLevelProgressPill(this.topBar);
            case 1:
                return BlitzTopBar.hasInitializedGoldCounterState(this.topBar);
            case 2:
                return BlitzTopBar.goldRollStartValueState(this.topBar);
            case 3:
                return BlitzTopBar.goldRollTargetValueState(this.topBar);
            case 4:
                return BlitzTopBar.goldRollStartDateState(this.topBar);
            case 5:
                return BlitzTopBar.goldRollGenerationState(this.topBar);
            case 6:
                return BlitzTopBar.makeLevelPill(this.topBar);
            case 7:
                return BlitzTopBar.makeCoinPill(this.topBar);
            case 8:
                return BlitzTopBar.makeShardPill(this.topBar);
            default:
                return BlitzTopBar.makeCoinRow(this.topBar);
        }
    }

    public BlitzTopBarThunk(BlitzTopBar topBar, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.topBar = topBar;
    }
}
