package tetris.blitz.android

/** Which screen the battles view shows once a battle launch is cleared. */
internal enum class BattlesUiScreenMode {
    list;
}
