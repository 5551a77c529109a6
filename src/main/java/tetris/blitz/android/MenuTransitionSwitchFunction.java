/*
 * Routes a single value from a transition coordinator's callbacks to one of five handlers by id: a
 * Double handler, two Date handlers, a Dictionary update and an Array update.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;
import skip.lib.Dictionary;

public final class MenuTransitionSwitchFunction implements Function1 {
    public final int id;
    public final MenuTransitionCoordinator coordinator;

    public MenuTransitionSwitchFunction(MenuTransitionCoordinator coordinator, int id) {
        this.id = id;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke(Object it) {
        switch (id) {
            case 0:
                // Only this branch calls a static method on a separate class,
                // MenuTransitionCoordinator$perform$3, rather than on MenuTransitionCoordinator
                // itself.
                return MenuTransitionCoordinator$perform$3.performDouble(this.coordinator, (Double)it);
            case 1:
                return MenuTransitionCoordinator.onFirstDate(this.coordinator, (Date)it);
            case 2:
                return MenuTransitionCoordinator.onSecondDate(this.coordinator, (Date)it);
            case 3:
                return MenuTransitionCoordinator.onDictionaryUpdate(this.coordinator, (Dictionary)it);
            // Any id other than 0–3 takes the Array path.
            default:
                return MenuTransitionCoordinator.onArrayUpdate(this.coordinator, (Array)it);
        }
    }
}
