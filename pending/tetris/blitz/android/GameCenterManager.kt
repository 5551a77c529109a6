package tetris.blitz.android

/**
 * Lets callers build the enum like a raw-value initializer; null means no case matched.
 */
fun GameCenterBattleLaunchSource(rawValue: String): GameCenterBattleLaunchSource? {
    return GameCenterBattleLaunchSource.init(rawValue)
}
