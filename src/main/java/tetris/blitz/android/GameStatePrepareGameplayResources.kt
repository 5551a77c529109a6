package tetris.blitz.android

/** The sound that GameState prepares for each powerup before play: its activation sound by the powerup's name. */
internal object `GameState$prepareGameplayResources$2` {
    @JvmStatic
    fun forPowerupType(type: PowerupType): String = "powerup_${type.rawValue}"
}
