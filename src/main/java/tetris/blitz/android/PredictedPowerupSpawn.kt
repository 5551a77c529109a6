/*
 * Holds a powerup type together with the source that spawns it, and compares instances by value on
 * both fields.
 */
package tetris.blitz.android

internal class PredictedPowerupSpawn {
    internal val type: PowerupType
    internal val source: PowerupSpawnSource

    internal constructor(type: PowerupType, source: PowerupSpawnSource) {
        this.type = type
        this.source = source
    }

    override fun equals(other: Any?): Boolean = this === other || (other is PredictedPowerupSpawn && type == other.type && source == other.source)

    /**
     * Combines both field hashes, so instances that are equal under equals always hash alike.
     */
    override fun hashCode(): Int = 31 * type.hashCode() + source.hashCode()
}
