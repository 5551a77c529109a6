/*
 * Tracks which of four stages a run is in and converts to and from the two-case save phase.
 * Postgame and summary have no save form, so a run restored from a save always resumes in playing
 * or shop.
 */
package tetris.blitz.android

internal enum class OdysseyPhase {
    playing,
    postgame,
    shop,
    summary;

    // Only the playing and shop phases can be saved.
    internal val savePhase: OdysseyRunSavePhase?
        get() {
            return when (this) {
                OdysseyPhase.playing -> OdysseyRunSavePhase.playing
                OdysseyPhase.postgame -> null
                OdysseyPhase.shop -> OdysseyRunSavePhase.shop
                OdysseyPhase.summary -> null
            }
        }

    companion object {
        /**
         * Covers every save phase, so this direction never fails; playing maps to playing and shop
         * to shop.
         */
        fun init(savePhase: OdysseyRunSavePhase): OdysseyPhase {
            return when (savePhase) {
                OdysseyRunSavePhase.playing -> OdysseyPhase.playing
                OdysseyRunSavePhase.shop -> OdysseyPhase.shop
            }
        }
    }
}
