package tetris.blitz.android

/// Visual style for a score popup.
enum class ScorePopupStyle {
    /**
     * This picks the look of a popup only. The amount shown comes from ScorePopup.
     */
    normal,
    dragonTrail,
    blitzAmor,
    cosmicShift,
    bolt,
    powerupLevelBonus
}
