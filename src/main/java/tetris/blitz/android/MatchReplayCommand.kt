/*
 * Lists twenty-six commands as an enum with fixed Int raw values running from 1 to 26, and
 * converts between a command and its number. encode writes only the number in a single-value
 * container. init(rawValue) maps a number back to its case, and init(from) is the
 * DecodableCompanion entry point used by generic decoding.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

/**
 * The raw Int is the encoded form, so existing numbers must not be changed or reused. A new case
 * needs a new number here and a matching branch in init(rawValue).
 */
enum class MatchReplayCommand(override val rawValue: Int, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<Int> {
    moveLeftBegan(1),
    moveLeftEnded(2),
    moveRightBegan(3),
    moveRightEnded(4),
    softDropBegan(5),
    softDropEnded(6),
    rotateClockwise(7),
    rotateCounterClockwise(8),
    hardDrop(9),
    hold(10),
    extraHold(11),
    quickTapPlacement(12),
    quickTapCycle(13),
    pauseBoundary(14),
    resumeBoundary(15),
    moveLeftStep(16),
    moveRightStep(17),
    moveLeftToWall(18),
    moveRightToWall(19),
    softDropStep(20),
    sonicDrop(21),
    gravityStep(22),
    classicLockArm(23),
    classicLockCommit(24),
    clockStep(25),
    endOdysseyRoundEarly(26);

    /**
     * Encodes the command as a bare Int with no key or name; for example, hardDrop is written as
     * 9.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: DecodableCompanion<MatchReplayCommand> {
        /**
         * Exact match on the number; anything outside 1 to 26, such as 0 or 27, returns null, so
         * callers must handle an unknown command.
         */
        fun init(rawValue: Int): MatchReplayCommand? {
            return when (rawValue) {
                1 -> MatchReplayCommand.moveLeftBegan
                2 -> MatchReplayCommand.moveLeftEnded
                3 -> MatchReplayCommand.moveRightBegan
                4 -> MatchReplayCommand.moveRightEnded
                5 -> MatchReplayCommand.softDropBegan
                6 -> MatchReplayCommand.softDropEnded
                7 -> MatchReplayCommand.rotateClockwise
                8 -> MatchReplayCommand.rotateCounterClockwise
                9 -> MatchReplayCommand.hardDrop
                10 -> MatchReplayCommand.hold
                11 -> MatchReplayCommand.extraHold
                12 -> MatchReplayCommand.quickTapPlacement
                13 -> MatchReplayCommand.quickTapCycle
                14 -> MatchReplayCommand.pauseBoundary
                15 -> MatchReplayCommand.resumeBoundary
                16 -> MatchReplayCommand.moveLeftStep
                17 -> MatchReplayCommand.moveRightStep
                18 -> MatchReplayCommand.moveLeftToWall
                19 -> MatchReplayCommand.moveRightToWall
                20 -> MatchReplayCommand.softDropStep
                21 -> MatchReplayCommand.sonicDrop
                22 -> MatchReplayCommand.gravityStep
                23 -> MatchReplayCommand.classicLockArm
                24 -> MatchReplayCommand.classicLockCommit
                25 -> MatchReplayCommand.clockStep
                26 -> MatchReplayCommand.endOdysseyRoundEarly
                else -> null
            }
        }

        /**
         * Hands decoding to MatchReplayCommand(from = from); an ErrorException thrown while
         * decoding propagates to the caller, as the annotation declares.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): MatchReplayCommand = MatchReplayCommand(from = from)
    }
}
