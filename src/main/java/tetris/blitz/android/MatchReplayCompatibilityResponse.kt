/*
 * Holds a replay compatibility answer: a container format version, the current simulation
 * revision, and two integer lists of playable and disabled revisions. Instances are built either
 * directly or from a Decoder, which reads the four values from one keyed container. Each list is
 * read element by element from its own nested unkeyed container. encode writes the same four keys,
 * so encoding and decoding round-trip through identical field names.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

internal class MatchReplayCompatibilityResponse : Codable {
    internal val containerFormatVersion: Int
    internal val currentSimulationRevision: Int
    internal val playableSimulationRevisions: skip.lib.Array<Int>
    internal val disabledSimulationRevisions: skip.lib.Array<Int>
    /**
     * Each raw value equals its property name, so the encoded keys match the field names exactly;
     * renaming a case changes the wire format.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        containerFormatVersion("containerFormatVersion"),
        currentSimulationRevision("currentSimulationRevision"),
        playableSimulationRevisions("playableSimulationRevisions"),
        disabledSimulationRevisions("disabledSimulationRevisions");

        companion object {
            /**
             * Maps an encoded key string back to its case and returns null for any string outside
             * the four known keys.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "containerFormatVersion" -> CodingKeys.containerFormatVersion
                    "currentSimulationRevision" -> CodingKeys.currentSimulationRevision
                    "playableSimulationRevisions" -> CodingKeys.playableSimulationRevisions
                    "disabledSimulationRevisions" -> CodingKeys.disabledSimulationRevisions
                    else -> null
                }
            }
        }
    }
    constructor(containerFormatVersion: Int, currentSimulationRevision: Int, playableSimulationRevisions: skip.lib.Array<Int>, disabledSimulationRevisions: skip.lib.Array<Int>) {
        this.containerFormatVersion = containerFormatVersion
        this.currentSimulationRevision = currentSimulationRevision
        this.playableSimulationRevisions = playableSimulationRevisions.sref()
        this.disabledSimulationRevisions = disabledSimulationRevisions.sref()
    }
    @Throws(Error::class)
    constructor(from: Decoder) {
        // Every key is read as required, so a missing key or a value of the wrong type fails
        // through the thrown Error.
        val container = from.container(keyedBy = CodingKeys::class)
        containerFormatVersion = container.decode(Int::class, forKey = CodingKeys.containerFormatVersion)
        currentSimulationRevision = container.decode(Int::class, forKey = CodingKeys.currentSimulationRevision)
        playableSimulationRevisions = run {
            val container = container.nestedUnkeyedContainer(forKey = CodingKeys.playableSimulationRevisions)
            val tmpplayableSimulationRevisions = ArrayList<Int>()
            // Reads integers until the nested container reports its end and keeps their order, so
            // [3, 5] becomes a two-element list and an empty array gives an empty list.
            while (!container.isAtEnd) {
                tmpplayableSimulationRevisions.add(container.decode(Int::class))
            }
            // The temporary list is passed with nocopy = true and is not touched again after this
            // point.
            skip.lib.Array(tmpplayableSimulationRevisions, nocopy = true)
        }
        disabledSimulationRevisions = run {
            val container = container.nestedUnkeyedContainer(forKey = CodingKeys.disabledSimulationRevisions)
            val tmpdisabledSimulationRevisions = ArrayList<Int>()
            while (!container.isAtEnd) {
                tmpdisabledSimulationRevisions.add(container.decode(Int::class))
            }
            skip.lib.Array(tmpdisabledSimulationRevisions, nocopy = true)
        }
    }


    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(containerFormatVersion, forKey = CodingKeys.containerFormatVersion)
        container.encode(currentSimulationRevision, forKey = CodingKeys.currentSimulationRevision)
        container.encode(playableSimulationRevisions, forKey = CodingKeys.playableSimulationRevisions)
        container.encode(disabledSimulationRevisions, forKey = CodingKeys.disabledSimulationRevisions)
    }

    /**
     * Exposes init(from:) so generic decoding code can build instances without naming the
     * constructor.
     */
    companion object: DecodableCompanion<MatchReplayCompatibilityResponse> {
        override fun init(from: Decoder): MatchReplayCompatibilityResponse = MatchReplayCompatibilityResponse(from = from)

        /**
         * Forwards to CodingKeys.init, so it also returns null for unknown strings.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
