/*
 * Names three battle notification kinds with string wire values; fromWireValue maps unknown
 * strings to null.
 */
package tetris.blitz.android

enum class BattleNotificationKind(val wireValue: String) {
    OPPONENT_FOUND("opponentFound"),
    READY_TO_PLAY("readyToPlay"),
    RESULT_READY("resultReady");

    companion object {
        fun fromWireValue(value: String): BattleNotificationKind? = BattleNotificationKind.entries.firstOrNull { it.wireValue == value }
    }
}
