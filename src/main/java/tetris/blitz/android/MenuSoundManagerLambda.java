/*
 * Feeds a single value into one of four MenuSoundManager apply methods, each of which takes the
 * stored manager as its first argument.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.lib.Array;

public final class MenuSoundManagerLambda implements Function1 {
    public final MenuSoundManager manager;
    public final int branch;

    public MenuSoundManagerLambda(MenuSoundManager menuSoundManager, int i) {
        this.branch = i;
        this.manager = menuSoundManager;
    }

    @Override
    public final Object invoke(Object value) {
        // The value's type depends on the branch: 0 and 2 need a Date, 1 needs a MenuTapSoundGate,
        // and any other value needs an Array. A mismatch throws ClassCastException.
        switch (branch) {
            case 0 -> {
                return MenuSoundManager.applySuppressButtonTapUntil(manager, (Date) value);
            }
            case 1 -> {
                return MenuSoundManager.applyTapSoundGate(manager, (MenuTapSoundGate) value);
            }
            case 2 -> {
                return MenuSoundManager.applyLastScrollSoundTime(manager, (Date) value);
            }
            default -> {
                return MenuSoundManager.applyPlayers(manager, (Array) value);
            }
        }
    }
}
