/*
 * Defines an integer-backed ordinal used with recurrences, where first to fourth count forward as
 * 1 to 4 and last is -1. Values are coded as the bare integer, and the companion maps integers
 * back to cases and lists them.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

internal enum class TournamentRecurrenceOrdinal(override val rawValue: Int, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<Int>, RawRepresentable<Int> {
    last(-1),
    first(1),
    second(2),
    third(3),
    fourth(4);

    /**
     * Encodes only the integer, so last is written as -1 and third as 3.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: CaseIterableCompanion<TournamentRecurrenceOrdinal>, DecodableCompanion<TournamentRecurrenceOrdinal> {

        /**
         * Accepts only -1 and 1 through 4; 0, 5 or any other integer returns null.
         */
        fun init(rawValue: Int): TournamentRecurrenceOrdinal? {
            return when (rawValue) {
                -1 -> tetris.blitz.android.TournamentRecurrenceOrdinal.last
                1 -> tetris.blitz.android.TournamentRecurrenceOrdinal.first
                2 -> tetris.blitz.android.TournamentRecurrenceOrdinal.second
                3 -> tetris.blitz.android.TournamentRecurrenceOrdinal.third
                4 -> tetris.blitz.android.TournamentRecurrenceOrdinal.fourth
                else -> null
            }
        }

        /**
         * Order is last, first, second, third, fourth, following declaration order.
         */
        @Suppress("NAME_SHADOWING")
        override val allCases: Array<TournamentRecurrenceOrdinal>
            get() = arrayOf(tetris.blitz.android.TournamentRecurrenceOrdinal.last, tetris.blitz.android.TournamentRecurrenceOrdinal.first, tetris.blitz.android.TournamentRecurrenceOrdinal.second, tetris.blitz.android.TournamentRecurrenceOrdinal.third, tetris.blitz.android.TournamentRecurrenceOrdinal.fourth)

        override fun init(from: Decoder): TournamentRecurrenceOrdinal = TournamentRecurrenceOrdinal(from = from)
    }

    /**
     * Uses the raw integer as identity, so ids are unique across cases.
     */
    override val id: Int
        get() = rawValue
}
