/*
 * Records a spin reservation for one save slot: an id, a start timestamp, a board-creation
 * timestamp, a winning cell index and an optional upgraded cell index. It is an immutable Codable
 * value, and encoding and decoding share the CodingKeys enum. Every field is required except
 * upgradedCellIndex, which is omitted when null and decoded as null when absent. Equality compares
 * all six fields.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

class BlitzSpinReservation: Codable {
    internal val id: String
    internal val saveSlot: Int
    internal val startedAt: Date
    internal val boardCreatedAt: Date
    /**
     * A plain Int with no range check here; it is a required key in encoded data.
     */
    internal val winnerIndex: Int
    internal val upgradedCellIndex: Int?
    constructor(id: String, saveSlot: Int, startedAt: Date, boardCreatedAt: Date, winnerIndex: Int, upgradedCellIndex: Int? = null) {
        this.id = id
        this.saveSlot = saveSlot
        this.startedAt = startedAt.sref()
        this.boardCreatedAt = boardCreatedAt.sref()
        this.winnerIndex = winnerIndex
        this.upgradedCellIndex = upgradedCellIndex
    }

    /**
     * Both dates take part in equality, so reservations that differ only in a timestamp compare
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BlitzSpinReservation) return false
        return id == other.id && saveSlot == other.saveSlot && startedAt == other.startedAt && boardCreatedAt == other.boardCreatedAt && winnerIndex == other.winnerIndex && upgradedCellIndex == other.upgradedCellIndex
    }

    /**
     * Raw values are the encoded key names; renaming one breaks decoding of data written under the
     * old name.
     */
    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        id("id"),
        saveSlot("saveSlot"),
        startedAt("startedAt"),
        boardCreatedAt("boardCreatedAt"),
        winnerIndex("winnerIndex"),
        upgradedCellIndex("upgradedCellIndex");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "id" -> CodingKeys.id
                    "saveSlot" -> CodingKeys.saveSlot
                    "startedAt" -> CodingKeys.startedAt
                    "boardCreatedAt" -> CodingKeys.boardCreatedAt
                    "winnerIndex" -> CodingKeys.winnerIndex
                    "upgradedCellIndex" -> CodingKeys.upgradedCellIndex
                    else -> null
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    constructor(from: Decoder) {
        // A missing required key fails decoding; only upgradedCellIndex may be absent.
        val values = from.container(keyedBy = CodingKeys::class)
        id = values.decode(String::class, forKey = CodingKeys.id)
        saveSlot = values.decode(Int::class, forKey = CodingKeys.saveSlot)
        startedAt = values.decode(Date::class, forKey = CodingKeys.startedAt)
        boardCreatedAt = values.decode(Date::class, forKey = CodingKeys.boardCreatedAt)
        winnerIndex = values.decode(Int::class, forKey = CodingKeys.winnerIndex)
        upgradedCellIndex = values.decodeIfPresent(Int::class, forKey = CodingKeys.upgradedCellIndex)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(id, forKey = CodingKeys.id)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(startedAt, forKey = CodingKeys.startedAt)
        container.encode(boardCreatedAt, forKey = CodingKeys.boardCreatedAt)
        container.encode(winnerIndex, forKey = CodingKeys.winnerIndex)
        // Written only when non-null, matching the decodeIfPresent read in the decoding
        // constructor.
        container.encodeIfPresent(upgradedCellIndex, forKey = CodingKeys.upgradedCellIndex)
    }
    companion object: DecodableCompanion<BlitzSpinReservation> {
        /**
         * Static decode entry point that delegates to the decoding constructor.
         */
        override fun init(from: Decoder): BlitzSpinReservation = BlitzSpinReservation(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
