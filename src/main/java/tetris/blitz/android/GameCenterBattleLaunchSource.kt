/*
 * Lists the ways a Game Center battle can be launched, each stored as a raw string equal to its
 * case name. The companion's `init` maps a string back to its case and returns null for any string
 * that does not match exactly. Launch contexts read these values to decide cloud, ranked and
 * matchmaking-cancel behavior.
 */
package tetris.blitz.android

import skip.lib.RawRepresentable

enum class GameCenterBattleLaunchSource(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): RawRepresentable<String> {
    challenge("challenge"),
    automaticMatch("automaticMatch"),
    randomCloudOpening("randomCloudOpening"),
    randomCloudResponse("randomCloudResponse"),
    rankedCloudOpening("rankedCloudOpening"),
    rankedCloudResponse("rankedCloudResponse");

    companion object {
        fun init(rawValue: String): GameCenterBattleLaunchSource? {
            return when (rawValue) {
                "challenge" -> GameCenterBattleLaunchSource.challenge
                "automaticMatch" -> GameCenterBattleLaunchSource.automaticMatch
                "randomCloudOpening" -> GameCenterBattleLaunchSource.randomCloudOpening
                "randomCloudResponse" -> GameCenterBattleLaunchSource.randomCloudResponse
                "rankedCloudOpening" -> GameCenterBattleLaunchSource.rankedCloudOpening
                "rankedCloudResponse" -> GameCenterBattleLaunchSource.rankedCloudResponse
                else -> null
            }
        }
    }
}
