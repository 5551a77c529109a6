/*
 * Routes gesture events to one of two MenuInteractionSoundsModifier handlers through Kotlin's
 * one-argument function type, casting the event to the type the chosen handler takes.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.ui.DragGesture;

/** Runs one of MenuInteractionSoundsModifier's gesture handlers, chosen by index. */
public final class MenuInteractionSoundsModifierCallback implements Function1 {

    public final int index;

    public MenuInteractionSoundsModifierCallback(MenuInteractionSoundsModifier Companion, int index) {
        this.index = index;
        this.Companion = Companion;
    }

    public final MenuInteractionSoundsModifier Companion;

    @Override
    public final Object invoke(Object p) {
        switch (index) {
            case 0:
                // Index 0 expects kotlin.Unit, so it fits a callback that carries no value, such
                // as a tap end.
                return MenuInteractionSoundsModifier.onTapEnded(Companion, (kotlin.Unit) p);
            default:
                // Any other index expects a DragGesture.Value.
                return MenuInteractionSoundsModifier.onDragChanged(Companion, (DragGesture.Value) p);
        }
    }
}
