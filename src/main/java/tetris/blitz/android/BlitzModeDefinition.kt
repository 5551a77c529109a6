/*
 * Describes one game mode by id, feature, title and subtitle. By default it has a 120-second
 * match, power-up pace 7, and is not online.
 */
package tetris.blitz.android

internal class BlitzModeDefinition (
    val id: String,
    val feature: BlitzFeature,
    val title: String,
    val subtitle: String,
    val matchDurationSeconds: Double = 120.0,
    val powerUpPace: Int = 7,
    val isOnline: Boolean = false,
) {
    companion object {
    }
}
