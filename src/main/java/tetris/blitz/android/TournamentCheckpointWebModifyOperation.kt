/*
 * Pairs an operation type string with one record, each under its own key, so both are encoded and
 * decoded together. The record is itself Codable, so that type reads and writes its nested layout,
 * and this class only places it under the key "record". Instances come from either constructor or,
 * during generic decoding, from the companion's init.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

internal class TournamentCheckpointWebModifyOperation: Codable {
    /**
     * Taken as any string, since nothing here limits which operation names are allowed.
     */
    internal val operationType: String
    internal val record: TournamentCheckpointWebRecord

                @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.operationType = container.decode(String::class, forKey = CodingKeys.operationType)
        this.record = container.decode(TournamentCheckpointWebRecord::class, forKey = CodingKeys.record)
    }

    constructor(operationType: String, record: TournamentCheckpointWebRecord) {
        this.operationType = operationType
        // The memberwise constructor passes the record through sref() before storing it, whereas
        // the Decoder constructor stores the freshly decoded record directly.
        this.record = record.sref()
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(this.operationType, forKey = CodingKeys.operationType)
        container.encode(this.record, forKey = CodingKeys.record)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        operationType("operationType"),
        record("record");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "operationType" -> CodingKeys.operationType
                    "record" -> CodingKeys.record
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentCheckpointWebModifyOperation> {
        private fun CodingKeys(rawValue: String): CodingKeys? {
            return CodingKeys.init(rawValue)
        }

        override fun init(from: Decoder): TournamentCheckpointWebModifyOperation = TournamentCheckpointWebModifyOperation(from = from)
    }
}
