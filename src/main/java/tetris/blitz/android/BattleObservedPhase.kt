/*
 * Names observed battle phases, each paired with its wire string.
 */
package tetris.blitz.android

enum class BattleObservedPhase(val wireValue: String) {
    WAITING("waiting"),
    QUEUED("queued"),
    MATCHED("matched"),
    PLAYABLE("playable"),
    COMPLETED("completed"),
    COMPLETED_SILENTLY("completedSilently");

    companion object {
        /**
         * Searches entries in order, and unmatched strings, including ones that differ only in
         * case, yield null.
         */
        fun fromWireValue(value: String): BattleObservedPhase? = entries.firstOrNull { it.wireValue == value }
    }
}
