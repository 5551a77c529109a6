/*
 * Defers GameState.applySupernovaIntro as a one-argument Kotlin function: the presentation, slot
 * and flag are captured up front, and the GameState is supplied to invoke, where a non-GameState
 * argument throws ClassCastException.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class SupernovaIntroPresentationAction implements Function1 {
    public final GameState.SupernovaIntroPresentation presentation;
    public final int slot;
    public final boolean enabled;

    @Override
    public final Object invoke(Object obj) {
        return GameState.applySupernovaIntro(presentation, slot, enabled, (GameState) obj);
    }

    /**
     * The slot comes first here, although invoke passes the presentation first.
     */
    public SupernovaIntroPresentationAction(int i, GameState.SupernovaIntroPresentation supernovaIntroPresentation, boolean z) {
        presentation = supernovaIntroPresentation;
        slot = i;
        enabled = z;
    }
}
