/*
 * Holds one diagnostic report about a random battle and converts it to and from a keyed Codable
 * form. The decoding constructor reads each field from a container keyed by CodingKeys, whose raw
 * values are the stored key names, and encode writes the same keys back. A payload written by
 * encode can therefore be read again by the decoding constructor. Seven string fields are
 * required, the player token and error may be absent, and the timeline is a list of nested events.
 */
package tetris.blitz.android

import java.util.ArrayList
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

internal class RandomBattleDiagnosticPayload: Codable {
    internal val schema: String
    internal val reportID: String
    internal val operation: String
    internal val diagnosticContext: String
    internal val status: String
    internal val containerIdentifier: String
    internal val transport: String
    internal val playerToken: String?
    internal val timeline: Array<RandomBattleDiagnosticEvent>
    internal val error: RandomBattleDiagnosticError?

    internal constructor(schema: String, reportID: String, operation: String, diagnosticContext: String, status: String, containerIdentifier: String, transport: String, playerToken: String? = null, timeline: Array<RandomBattleDiagnosticEvent>, error: RandomBattleDiagnosticError? = null) {
        this.schema = schema
        this.reportID = reportID
        this.operation = operation
        this.diagnosticContext = diagnosticContext
        this.status = status
        this.containerIdentifier = containerIdentifier
        this.transport = transport
        this.playerToken = playerToken
        // Only the timeline array goes through sref(); the strings and optional objects are stored
        // exactly as passed in.
        this.timeline = timeline.sref()
        this.error = error
    }
    /**
     * Each required key is read with decode, so if one is absent or holds a value of another type,
     * construction stops with a failure instead of building a partial payload.
     */
    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        schema = container.decode(String::class, forKey = CodingKeys.schema)
        reportID = container.decode(String::class, forKey = CodingKeys.reportID)
        operation = container.decode(String::class, forKey = CodingKeys.operation)
        diagnosticContext = container.decode(String::class, forKey = CodingKeys.diagnosticContext)
        status = container.decode(String::class, forKey = CodingKeys.status)
        containerIdentifier = container.decode(String::class, forKey = CodingKeys.containerIdentifier)
        transport = container.decode(String::class, forKey = CodingKeys.transport)
        // A missing player_token key leaves playerToken null rather than failing the decode.
        playerToken = container.decodeIfPresent(String::class, forKey = CodingKeys.playerToken)
        timeline = run {
            // Events are decoded one at a time, in stored order, until the nested container
            // reports isAtEnd, so an empty stored array gives an empty timeline.
            var arraykot = container.nestedUnkeyedContainer(forKey = CodingKeys.timeline)
            val _timelinekotRaw = ArrayList<RandomBattleDiagnosticEvent>()
            while (!arraykot.isAtEnd) {
                _timelinekotRaw.add(arraykot.decode(RandomBattleDiagnosticEvent::class))
            }
            // The collected list is handed over without copying
            Array(_timelinekotRaw, true)
        }
        // Like playerToken, an absent error key decodes to null.
        error = container.decodeIfPresent(RandomBattleDiagnosticError::class, forKey = CodingKeys.error)
    }
    /**
     * When playerToken or error is null, encodeIfPresent leaves that key out of the output, and
     * decodeIfPresent then reads it back as null.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schema, forKey = CodingKeys.schema)
        container.encode(reportID, forKey = CodingKeys.reportID)
        container.encode(operation, forKey = CodingKeys.operation)
        container.encode(diagnosticContext, forKey = CodingKeys.diagnosticContext)
        container.encode(status, forKey = CodingKeys.status)
        container.encode(containerIdentifier, forKey = CodingKeys.containerIdentifier)
        container.encode(transport, forKey = CodingKeys.transport)
        container.encodeIfPresent(playerToken, forKey = CodingKeys.playerToken)
        container.encode(timeline, forKey = CodingKeys.timeline)
        container.encodeIfPresent(error, forKey = CodingKeys.error)
    }

    /**
     * The raw values are the names used in the encoded form. Most are snake_case, and
     * diagnosticContext is stored under "context", so changing a raw string changes the format
     * that existing data must match.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        schema("schema"),
        reportID("report_id"),
        operation("operation"),
        diagnosticContext("context"),
        status("status"),
        containerIdentifier("container_identifier"),
        transport("transport"),
        playerToken("player_token"),
        timeline("timeline"),
        error("error");

        companion object {
            /**
             * Turns a stored name back into its case, and returns null for any other string,
             * including the Kotlin case names themselves. Each branch here must be kept in step
             * with the raw values above.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schema" -> CodingKeys.schema
                    "report_id" -> CodingKeys.reportID
                    "operation" -> CodingKeys.operation
                    "context" -> CodingKeys.diagnosticContext
                    "status" -> CodingKeys.status
                    "container_identifier" -> CodingKeys.containerIdentifier
                    "transport" -> CodingKeys.transport
                    "player_token" -> CodingKeys.playerToken
                    "timeline" -> CodingKeys.timeline
                    "error" -> CodingKeys.error
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<RandomBattleDiagnosticPayload> {
        /**
         * Generic decoding code calls this through the companion to build a payload from a
         * Decoder.
         */
        override fun init(from: Decoder): RandomBattleDiagnosticPayload = RandomBattleDiagnosticPayload(from)

        /**
         * Forwards to CodingKeys.init, so CodingKeys("report_id") gives reportID while
         * CodingKeys("reportID") gives null.
         */
        internal fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
