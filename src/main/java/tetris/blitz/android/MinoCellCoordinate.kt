/*
 * Holds a row and column pair with value equality and keyed Codable encoding under the keys row
 * and col. Equality, hashCode and encoding all use both fields. The decoding constructor and
 * DecodableCompanion.init let generic decoding code build an instance from a Decoder.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.RawRepresentable

internal class MinoCellCoordinate: Codable {
    internal val row: Int
    internal val col: Int

    /**
     * No range check, so negative or out-of-board values are stored as given.
     */
    constructor(row: Int, col: Int) {
        this.row = row
        this.col = col
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MinoCellCoordinate) return false
        return row == other.row && col == other.col
    }

    override fun hashCode(): Int {
        // Seeds with 1 and folds in row, then col, so coordinates that compare equal also hash
        // alike.
        return Hasher.combine(Hasher.combine(1, row), col)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        row("row"),
        col("col");

        companion object {
            /**
             * Raw strings other than row and col map to null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "row" -> CodingKeys.row
                    "col" -> CodingKeys.col
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(row, forKey = CodingKeys.row)
        container.encode(col, forKey = CodingKeys.col)
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.row = container.decode(Int::class, forKey = CodingKeys.row)
        this.col = container.decode(Int::class, forKey = CodingKeys.col)
    }

    companion object: DecodableCompanion<MinoCellCoordinate> {
        /**
         * Lets code that holds only the companion build an instance by forwarding to the Decoder
         * constructor.
         */
        override fun init(from: Decoder): MinoCellCoordinate = MinoCellCoordinate(from = from)

        /**
         * Forwards to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
