package tetris.blitz.android

/**
 * Enumerates the kinds of icon a main-menu hamburger button can show.
 */
private enum class MainMenuHamburgerButtonIcon {
    settings,
    shop,
    gameCenter,
    saveFiles,
    achievementStar,
    blitzSpin,
    replays
}
