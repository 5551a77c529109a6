/*
 * Holds one game mode's settings as a copyable value. Every setter brackets its assignment with
 * willmutate and didmutate, and scopy builds a fresh instance from the six current fields.
 * Equality and hashing cover the same six fields, so two configurations with identical values
 * compare equal and hash alike. The companion's standard instance takes its timer length and
 * power-up pace from OriginalBlitzCoreMechanics.
 */
package tetris.blitz.android

import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.MutableStruct

@Suppress("MUST_BE_INITIALIZED_OR_FINAL_OR_ABSTRACT") @androidx.annotation.Keep
class GameplayModeConfiguration: MutableStruct, Identifiable<String> {
    /**
     * All six properties use this setter pattern: the assignment sits between willmutate and
     * didmutate, so no field changes without both hooks running.
     */
    override var id: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var displayName: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var subtitle: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var initialTimeDuration: Double
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var powerupSpawnPace: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var powerupSelectionLimit: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * The assignments here go through the custom setters, so the mutation hooks also run during
     * construction.
     */
    constructor(id: String, displayName: String, subtitle: String, initialTimeDuration: Double, powerupSpawnPace: Int, powerupSelectionLimit: Int) {
        this.id = id
        this.displayName = displayName
        this.subtitle = subtitle
        this.initialTimeDuration = initialTimeDuration
        this.powerupSpawnPace = powerupSpawnPace
        this.powerupSelectionLimit = powerupSelectionLimit
    }

    /**
     * These are the counter and callback that the MutableStruct interface requires. They start at
     * zero and null, and they are not part of equality or the copy.
     */
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is GameplayModeConfiguration) {
            return false
        }
        val lhs = this
        val rhs = other
        return lhs.id == rhs.id && lhs.displayName == rhs.displayName && lhs.subtitle == rhs.subtitle && lhs.initialTimeDuration == rhs.initialTimeDuration && lhs.powerupSpawnPace == rhs.powerupSpawnPace && lhs.powerupSelectionLimit == rhs.powerupSelectionLimit
    }
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, id)
        result = Hasher.combine(result, displayName)
        result = Hasher.combine(result, subtitle)
        result = Hasher.combine(result, initialTimeDuration)
        result = Hasher.combine(result, powerupSpawnPace)
        result = Hasher.combine(result, powerupSelectionLimit)
        return result
    }
    /**
     * Copies only the six settings, so the new instance starts with fresh mutation bookkeeping.
     */
    override fun scopy(): MutableStruct = GameplayModeConfiguration(id, displayName, subtitle, initialTimeDuration, powerupSpawnPace, powerupSelectionLimit)
    companion object {

        // The selection limit is fixed at 3, while the timer and pace values come from
        // OriginalBlitzCoreMechanics.
        internal val standard = GameplayModeConfiguration(
            id = "standard",
            displayName = "Single Player",
            subtitle = "2 minute Blitz",
            initialTimeDuration = OriginalBlitzCoreMechanics.gameTime,
            powerupSpawnPace = OriginalBlitzCoreMechanics.powerUpPace,
            powerupSelectionLimit = 3
        )
    }
}
