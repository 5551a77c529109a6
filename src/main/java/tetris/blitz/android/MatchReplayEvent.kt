/*
 * Holds one recorded replay step: a time in active play milliseconds, a command and a list of Long
 * arguments. It is a mutable struct that can be written to and read back from a keyed container.
 * Every property setter wraps its write in willmutate and didmutate, so whoever owns this struct
 * copy is told about each change. Arguments also goes through sref on both get and set. The getter
 * passes applyArguments as the write-back, so changes to the returned array are stored back into
 * this event. The decoding constructor reads the same three keys that encode writes.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Long
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.sref

internal class MatchReplayEvent : Codable, MutableStruct {
    internal var activeTimeMilliseconds: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var command: MatchReplayCommand
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The getter gives sref a callback that stores an edited array back through applyArguments,
     * which in turn runs the setter below.
     */
    internal var arguments: Array<Long>
        get() = field.sref({ applyArguments(this, it) })
        set(newValue) {
            // The incoming array goes through sref before it is stored, so the field holds what
            // sref returns, not the caller's reference.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    internal constructor(activeTimeMilliseconds: Long, command: MatchReplayCommand, arguments: Array<Long> = arrayOf()) {
        this.activeTimeMilliseconds = activeTimeMilliseconds
        this.command = command
        this.arguments = arguments
    }

    /**
     * Only scopy calls this. The cast fails with ClassCastException if the argument is not a
     * MatchReplayEvent.
     */
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as MatchReplayEvent
        this.activeTimeMilliseconds = copy.activeTimeMilliseconds
        this.command = copy.command
        this.arguments = copy.arguments
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = MatchReplayEvent(this as MutableStruct)

    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayEvent) return false
        // Compares all three fields. hashCode combines the same three fields, so events that are
        // equal also have equal hashes.
        return activeTimeMilliseconds == other.activeTimeMilliseconds && command == other.command && arguments == other.arguments
    }

    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, activeTimeMilliseconds)
        result = Hasher.combine(result, command)
        result = Hasher.combine(result, arguments)
        return result
    }

    @Throws(Error::class)
    constructor(from: Decoder) {
        // A missing key, or an element that is not a Long, makes decode throw.
        val container = from.container(keyedBy = CodingKeys::class)
        this.activeTimeMilliseconds = container.decode(Long::class, forKey = CodingKeys.activeTimeMilliseconds)
        this.command = container.decode(MatchReplayCommand::class, forKey = CodingKeys.command)
        val argumentsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.arguments)
        var arguments0 = ArrayList<Long>()
        // Reads elements until isAtEnd, so an empty nested list gives an empty arguments array.
        while (!argumentsContainer.isAtEnd) {
            val arguments0_element = argumentsContainer.decode(Long::class)
            arguments0.add(arguments0_element)
        }
        // nocopy is true because this local list is new and nothing else refers to it.
        this.arguments = Array(arguments0, nocopy = true)
    }

    /**
     * Each raw value matches its case name. The companion init maps strings back to cases and
     * returns null for unknown keys.
     */
    private enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        activeTimeMilliseconds("activeTimeMilliseconds"),
        command("command"),
        arguments("arguments");

        companion object {
            fun init(rawValue: String): MatchReplayEvent.CodingKeys? {
                return when (rawValue) {
                    "activeTimeMilliseconds" -> CodingKeys.activeTimeMilliseconds
                    "command" -> CodingKeys.command
                    "arguments" -> CodingKeys.arguments
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(activeTimeMilliseconds, forKey = CodingKeys.activeTimeMilliseconds)
        container.encode(command, forKey = CodingKeys.command)
        // The whole array is written under one key, matching the nested unkeyed container that the
        // decoding constructor reads.
        container.encode(arguments, forKey = CodingKeys.arguments)
    }

    companion object: DecodableCompanion<MatchReplayEvent> {
        /** The write-back of [arguments]'s copy. */
        @JvmStatic
        fun applyArguments(event: MatchReplayEvent, value: Array<Long>): Unit? {
            // Assigns through the property setter, so this write also runs sref, willmutate and
            // didmutate.
            event.arguments = value
            return Unit
        }

        /**
         * This is the DecodableCompanion entry point, and it calls the decoding constructor.
         */
        override fun init(from: Decoder): MatchReplayEvent = MatchReplayEvent(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        /**
         * Arguments are stored in the order rotation, row, column. For example, rotation 1, row 5,
         * column 3 gives [1, 5, 3], with each Int widened to Long.
         */
        internal fun quickTapPlacement(activeTimeMilliseconds: Long, rotation: Int, row: Int, column: Int): MatchReplayEvent {
            return MatchReplayEvent(activeTimeMilliseconds = activeTimeMilliseconds, command = MatchReplayCommand.quickTapPlacement, arguments = arrayOf(Long(rotation), Long(row), Long(column)))
        }
    }
}
