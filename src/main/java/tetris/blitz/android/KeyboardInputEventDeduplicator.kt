/*
 * Merges two sources of key events, physical presses and key commands, into one stream of began,
 * ended and cancelled events for each normalized key, so a key reported by both sources yields one
 * began. Two sets hold the keys that are down: activePressInputs for presses, and
 * pendingCommandInputs for commands that no press has taken over. A press arriving after a command
 * for the same key takes it over silently, and the first end or cancel emits the one closing
 * event. cancelAll empties both sets and cancels everything still down.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.isEmpty
import skip.lib.setOf
import skip.lib.sref

class KeyboardInputEventDeduplicator {
    // Value-semantics access: changes made through the getter are written back.
    private var activePressInputs: Set<String> = setOf()
        get() = field.sref(KeyboardDeduplicatorFunction(this, 1) as (Set<String>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    private var pendingCommandInputs: Set<String> = setOf()
        get() = field.sref(KeyboardDeduplicatorFunction(this, 0) as (Set<String>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }

    /**
     * Example for a key k: keyCommandBegan(k) emits began; a following pressBegan(k) moves k from
     * pending to active and returns nothing; pressEnded(k) then emits the single ended.
     */
    internal fun pressBegan(input: String): Array<NormalizedKeyboardInputEvent> {
        val normalizedInput = KeyboardInputNormalizer.normalized(input)

        // Input that normalizes to an empty string produces no events and is never stored.
        if (normalizedInput.isEmpty) {
            return arrayOf()
        }

        // A second press of a key that is already down counts as a repeat and emits nothing.
        if (!activePressInputs.contains(normalizedInput)) {
            activePressInputs.insert(normalizedInput)
        } else {
            return arrayOf()
        }

        // A command already announced this key as began, so the press adopts it without sending a
        // second began.
        if (pendingCommandInputs.remove(normalizedInput) != null) {
            return arrayOf()
        }

        return arrayOf(NormalizedKeyboardInputEvent(normalizedInput, ClassicHandlingInputPhase.began))
    }

    internal fun pressEnded(input: String): Array<NormalizedKeyboardInputEvent> {
        return finishPress(input, ClassicHandlingInputPhase.ended)
    }

    internal fun pressCancelled(input: String): Array<NormalizedKeyboardInputEvent> {
        return finishPress(input, ClassicHandlingInputPhase.cancelled)
    }

    internal fun keyCommandBegan(input: String): Array<NormalizedKeyboardInputEvent> {
        val normalizedInput = KeyboardInputNormalizer.normalized(input)

        // Skipped when a press or an earlier command already holds the key, so each key has at
        // most one began outstanding.
        if (normalizedInput.isEmpty || activePressInputs.contains(normalizedInput) || pendingCommandInputs.contains(normalizedInput)) {
            return arrayOf()
        }
        pendingCommandInputs.insert(normalizedInput)
        return arrayOf(NormalizedKeyboardInputEvent(normalizedInput, ClassicHandlingInputPhase.began))
    }

    /**
     * Ends only a command that no press took over; once a press has adopted the key, its ended
     * comes from pressEnded instead.
     */
    internal fun finishKeyCommandFallback(input: String): Array<NormalizedKeyboardInputEvent> {
        val normalizedInput = KeyboardInputNormalizer.normalized(input)

        if (pendingCommandInputs.remove(normalizedInput) == null) {
            return arrayOf()
        }
        return arrayOf(NormalizedKeyboardInputEvent(normalizedInput, ClassicHandlingInputPhase.ended))
    }

    internal fun cancelAll(): Array<NormalizedKeyboardInputEvent> {
        val inputsToCancel = activePressInputs.sref()
        inputsToCancel.formUnion(pendingCommandInputs)
        activePressInputs.removeAll()
        pendingCommandInputs.removeAll()
        // Sorted, so the cancel order is the same on every call; e.g. keys {"b", "a"} cancel as a,
        // then b.
        return inputsToCancel.sorted().map({ input -> NormalizedKeyboardInputEvent(input, ClassicHandlingInputPhase.cancelled) })
    }

    private fun finishPress(input: String, phase: ClassicHandlingInputPhase): Array<NormalizedKeyboardInputEvent> {
        val normalizedInput = KeyboardInputNormalizer.normalized(input)
        // Both removals run on every call, so the key leaves both sets; an event is sent if either
        // set held it.
        val removedActivePress = activePressInputs.remove(normalizedInput) != null
        val removedPendingCommand = pendingCommandInputs.remove(normalizedInput) != null

        if (!removedActivePress && !removedPendingCommand) {
            return arrayOf()
        }
        return arrayOf(NormalizedKeyboardInputEvent(normalizedInput, phase))
    }

    companion object {
        /** The one spelling of a key that the deduplicator keeps. */
        @JvmStatic
        fun normalizeKeyIdentifier(input: String): String = KeyboardInputNormalizer.normalized(input)

        @JvmStatic
        fun applyActivePressInputs(instance: KeyboardInputEventDeduplicator, inputs: Set<String>): Unit? {
            instance.activePressInputs = inputs
            return Unit
        }

        @JvmStatic
        fun applyPendingCommandInputs(instance: KeyboardInputEventDeduplicator, inputs: Set<String>): Unit? {
            instance.pendingCommandInputs = inputs
            return Unit
        }
    }
}
