/*
 * Adapts GameState.dragonTrailFirstBandPauseProgress into a function object mapping each band to
 * its progress value.
 */
package tetris.blitz.android

internal class DragonTrailFirstBandPauseProgressLambda(private val state: GameState) : (GameState.DragonTrailBand) -> Double {
    override fun invoke(band: GameState.DragonTrailBand): Double {
        return state.dragonTrailFirstBandPauseProgress(band)
    }
}
