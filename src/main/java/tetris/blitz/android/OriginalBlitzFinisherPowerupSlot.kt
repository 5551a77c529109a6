package tetris.blitz.android

/// Powerup held in a finisher slot.
class OriginalBlitzFinisherPowerupSlot internal constructor(internal val type: PowerupType)
