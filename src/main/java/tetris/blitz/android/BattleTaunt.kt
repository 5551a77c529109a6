/*
 * Defines eight taunts, each with a stable integer raw value from 0 to 7 that is used for encoding
 * and decoding. encode writes only that raw value as a single value. init(rawValue) maps the
 * integer back and returns null for anything outside 0 to 7. text gives the words for each taunt.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable
import skip.lib.arrayOf

internal enum class BattleTaunt(override val rawValue: Int, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, CaseIterable, RawRepresentable<Int> {
    anybodyHome(0),
    cannotBeatMe(1),
    thinkYouCanWin(2),
    readyToLose(3),
    giveUpAlready(4),
    minoRainScores(5),
    giftingTree(6),
    blockBlitzMaster(7);

    companion object : CaseIterableCompanion<BattleTaunt>, DecodableCompanion<BattleTaunt> {
        override val allCases: Array<BattleTaunt>
            get() = arrayOf(anybodyHome, cannotBeatMe, thinkYouCanWin, readyToLose, giveUpAlready, minoRainScores, giftingTree, blockBlitzMaster)

        /**
         * Returns null for an unknown raw value such as 8 or -1, so callers must handle a missing
         * taunt.
         */
        fun init(rawValue: Int): BattleTaunt? {
            return when (rawValue) {
                0 -> anybodyHome
                1 -> cannotBeatMe
                2 -> thinkYouCanWin
                3 -> readyToLose
                4 -> giveUpAlready
                5 -> minoRainScores
                6 -> giftingTree
                7 -> blockBlitzMaster
                else -> null
            }
        }

        /**
         * Builds the taunt through the BattleTaunt(from) decoder initialiser and may throw
         * ErrorException.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): BattleTaunt = BattleTaunt(from)
    }

    /**
     * Writes the bare integer, so renumbering a case changes what earlier encoded data decodes to.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    internal val text: String
        get() = when (this) {
        anybodyHome -> "Anybody home?"
        cannotBeatMe -> "You can\u2019t beat me!"
        thinkYouCanWin -> "You think you can win?"
        readyToLose -> "Ready to lose?"
        giveUpAlready -> "You should give up already!"
        minoRainScores -> "I will Mino Rain all over your scores!"
        giftingTree -> "All you can do is stand like a Gifting Tree?"
        blockBlitzMaster -> "I am the master of Block Blitz!"
        }
}
