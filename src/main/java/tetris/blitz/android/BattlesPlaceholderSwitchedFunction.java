/*
 * Adapts BattlesPlaceholderView change handlers to a two-argument Kotlin function. The view is
 * bound at construction, and each invoke passes it with the two supplied values to the handler the
 * mode selects. Both values share one type per mode: launch contexts, scene phases, Integers,
 * Strings or BattleTab values.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function2;

import skip.ui.ScenePhase;

public final class BattlesPlaceholderSwitchedFunction implements Function2 {
    public BattlesPlaceholderSwitchedFunction(BattlesPlaceholderView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                return BattlesPlaceholderView.onLaunchContextChange(this.view, (GameCenterBattleLaunchContext) p1, (GameCenterBattleLaunchContext) p2);
            case 1:
                return BattlesPlaceholderView.onScenePhaseChange(this.view, (ScenePhase) p1, (ScenePhase) p2);
            case 2:
                return BattlesPlaceholderView.onCountChange(this.view, (Integer) p1, (Integer) p2);
            case 3:
                return BattlesPlaceholderView.onTextChange(this.view, (String) p1, (String) p2);
            // Modes 4 and above, and negative modes, cast both arguments to BattleTab.
            default:
                return BattlesPlaceholderView.onTabChange(this.view, (BattleTab) p1, (BattleTab) p2);
        }
    }

    public final int mode;

    public final BattlesPlaceholderView view;
}
