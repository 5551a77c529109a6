/*
 * Lists the two mino kinds a tournament can use, with the raw string serving as encoded form, id
 * and lookup key, plus a display title.
 */
package tetris.blitz.android

import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

enum class TournamentMinoType(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    tetromino("tetromino"),
    pentomino("pentomino");

    override fun encode(to: Encoder) {
        // Writes the bare raw string into a single-value container, so pentomino encodes as
        // "pentomino".
        to.singleValueContainer().encode(rawValue)
    }

    internal val title: String
        get() = when (this) {
            tetromino -> "Tetromino"
            pentomino -> "Pentomino"
        }

    override val id: String
        get() = this.rawValue

    companion object: CaseIterableCompanion<TournamentMinoType>, DecodableCompanion<TournamentMinoType> {
        /**
         * Matches only the exact lowercase raw values, so "Tetromino" or any other string returns
         * null.
         */
        fun init(rawValue: String): TournamentMinoType? {
            when (rawValue) {
                "tetromino" -> return tetromino
                "pentomino" -> return pentomino
                else -> return null
            }
        }

        override fun init(from: Decoder): TournamentMinoType {
            return TournamentMinoType(from = from)
        }

        /**
         * Builds a new array on each read, in declaration order: tetromino, then pentomino.
         */
        override val allCases: skip.lib.Array<TournamentMinoType>
            get() = arrayOf(tetromino, pentomino)
    }
}
