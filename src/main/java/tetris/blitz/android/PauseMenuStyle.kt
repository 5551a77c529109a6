package tetris.blitz.android

/** How a run's pause menu is presented; the run view only hands the binding on. */
internal enum class PauseMenuStyle
