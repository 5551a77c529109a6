/*
 * Holds one recorded match as a mutable value type: format and simulation revision numbers, start
 * and end times, the producer, game mode, seed and configuration, final score and lines, and the
 * ordered event and checkpoint lists. Every setter wraps its store between the MutableStruct hooks
 * willmutate and didmutate. The four struct-typed properties also pass values through sref, and
 * their getters attach a MatchReplayInvoker built from this replay and a small index. scopy builds
 * an independent replay through a private copying constructor. Serialization runs through encode
 * and the Decoder constructor, both keyed by the nested CodingKeys enum, and the companion's
 * init(from:) is the decoding entry point.
 */
package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.KeyedDecodingContainer
import skip.lib.KeyedEncodingContainer
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.UnkeyedDecodingContainer
import skip.lib.sref
import skip.lib.arrayOf
import skip.lib.lowercased

/**
 * Identifiable<String> is met by id. equals, hashCode, encode and the Decoder constructor each
 * cover the same fourteen stored properties, so adding a property means updating both
 * constructors, equals, hashCode, encode, the decoder and CodingKeys together.
 */
internal class MatchReplay : Codable, Identifiable<String>, MutableStruct {
    /**
     * The main constructor defaults this to MatchReplayLimits.currentContainerFormatVersion, but a
     * decoded replay keeps whatever number was stored, and nothing here compares it with the
     * current value.
     */
    internal var containerFormatVersion: Int
        set(newValue) {
            // The willmutate/didmutate pair around the store is the pattern used by every setter
            // in this class; keep both calls when adding or changing a property.
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Like containerFormatVersion, this defaults from MatchReplayLimits only in the main
     * constructor; decoding takes the stored number as is.
     */
    internal var simulationRevision: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Defaults to a fresh random UUID rendered in lowercase. equals compares it, so two replays
     * with identical match data but different ids are unequal.
     */
    override var id: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var createdAtMilliseconds: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var completedAtMilliseconds: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    // Reads hand out a struct reference whose later changes are written back here.
    internal var producer: MatchReplayProducer
        get() = field.sref(MatchReplayInvoker(this, 4) as (MatchReplayProducer) -> Unit)
        set(newValue) {
            // sref() is applied to the incoming value before the mutation hooks run, the same as
            // for configuration, events and checkpoints.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Stored and encoded under the key gameMode, but the main constructor takes it as the
     * parameter mode.
     */
    internal var gameMode: MatchReplayGameMode
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Encoded and decoded with ULong::class, so the full unsigned 64-bit range, up to
     * 18446744073709551615, is read back unchanged.
     */
    internal var seed: ULong
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var configuration: MatchReplayConfiguration
        get() = field.sref(MatchReplayInvoker(this, 3) as (MatchReplayConfiguration) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var durationMilliseconds: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finalScore: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finalLines: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Order is preserved. encode writes the array as it stands, and the decoder appends elements
     * in the order the nested container yields them.
     */
    internal var events: Array<MatchReplayEvent>
        get() = field.sref(MatchReplayInvoker(this, 2) as (Array<MatchReplayEvent>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The main constructor defaults this to an empty array, so a replay can be built and encoded
     * with no checkpoints. The key itself is still written and read.
     */
    internal var checkpoints: Array<MatchReplayCheckpoint>
        get() = field.sref(MatchReplayInvoker(this, 1) as (Array<MatchReplayCheckpoint>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Only the timing, producer, mode, seed, configuration, duration, totals and events must be
     * given. Every assignment goes through the property setters, so struct-typed arguments pass
     * through sref here too.
     */
    constructor(containerFormatVersion: Int = MatchReplayLimits.currentContainerFormatVersion, simulationRevision: Int = MatchReplayLimits.currentSimulationRevision, id: String = UUID().uuidString.lowercased(), createdAtMilliseconds: Long, completedAtMilliseconds: Long, producer: MatchReplayProducer, mode: MatchReplayGameMode, seed: ULong, configuration: MatchReplayConfiguration, durationMilliseconds: Long, finalScore: Long, finalLines: Int, events: Array<MatchReplayEvent>, checkpoints: Array<MatchReplayCheckpoint> = arrayOf()) {
        this.containerFormatVersion = containerFormatVersion
        this.simulationRevision = simulationRevision
        this.id = id
        this.createdAtMilliseconds = createdAtMilliseconds
        this.completedAtMilliseconds = completedAtMilliseconds
        this.producer = producer
        this.gameMode = mode
        this.seed = seed
        this.configuration = configuration
        this.durationMilliseconds = durationMilliseconds
        this.finalScore = finalScore
        this.finalLines = finalLines
        this.events = events
        this.checkpoints = checkpoints
    }

    /**
     * These are the MutableStruct state this class must supply. They start at null and 0, are not
     * carried over by the copying constructor, and are left out of equals and hashCode.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Returns a new MatchReplay built by the private copying constructor, typed as MutableStruct.
     */
    override fun scopy(): MutableStruct = MatchReplay(this as MutableStruct)

    /**
     * Reads each property through its getter and stores it through its setter, so producer,
     * configuration, events and checkpoints pass through sref on both sides. The new instance
     * starts with its own supdate and smutatingcount.
     */
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as MatchReplay
        this.containerFormatVersion = copy.containerFormatVersion
        this.simulationRevision = copy.simulationRevision
        this.id = copy.id
        this.createdAtMilliseconds = copy.createdAtMilliseconds
        this.completedAtMilliseconds = copy.completedAtMilliseconds
        this.producer = copy.producer
        this.gameMode = copy.gameMode
        this.seed = copy.seed
        this.configuration = copy.configuration
        this.durationMilliseconds = copy.durationMilliseconds
        this.finalScore = copy.finalScore
        this.finalLines = copy.finalLines
        this.events = copy.events
        this.checkpoints = copy.checkpoints
    }

    /**
     * Any non-MatchReplay, including null, is unequal. Otherwise all fourteen properties must
     * match, with the arrays compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplay) return false
        return containerFormatVersion == other.containerFormatVersion && simulationRevision == other.simulationRevision && id == other.id && createdAtMilliseconds == other.createdAtMilliseconds && completedAtMilliseconds == other.completedAtMilliseconds && producer == other.producer && gameMode == other.gameMode && seed == other.seed && configuration == other.configuration && durationMilliseconds == other.durationMilliseconds && finalScore == other.finalScore && finalLines == other.finalLines && events == other.events && checkpoints == other.checkpoints
    }

    /**
     * Starts at 1 and folds in each property with Hasher.combine, in the order equals lists them,
     * so replays that compare equal get the same hash. Any property added to equals must be added
     * here as well.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, containerFormatVersion)
        result = Hasher.combine(result, simulationRevision)
        result = Hasher.combine(result, id)
        result = Hasher.combine(result, createdAtMilliseconds)
        result = Hasher.combine(result, completedAtMilliseconds)
        result = Hasher.combine(result, producer)
        result = Hasher.combine(result, gameMode)
        result = Hasher.combine(result, seed)
        result = Hasher.combine(result, configuration)
        result = Hasher.combine(result, durationMilliseconds)
        result = Hasher.combine(result, finalScore)
        result = Hasher.combine(result, finalLines)
        result = Hasher.combine(result, events)
        result = Hasher.combine(result, checkpoints)
        return result
    }

    /**
     * Writes one entry per CodingKeys case under the property's own name, so the mode appears as
     * "gameMode". The order of the calls matches the order the decoder reads them.
     */
    override fun encode(to: Encoder) {
        val container: KeyedEncodingContainer<CodingKeys> = to.container(keyedBy = CodingKeys::class)
        container.encode(containerFormatVersion, forKey = CodingKeys.containerFormatVersion)
        container.encode(simulationRevision, forKey = CodingKeys.simulationRevision)
        container.encode(id, forKey = CodingKeys.id)
        container.encode(createdAtMilliseconds, forKey = CodingKeys.createdAtMilliseconds)
        container.encode(completedAtMilliseconds, forKey = CodingKeys.completedAtMilliseconds)
        container.encode(producer, forKey = CodingKeys.producer)
        container.encode(gameMode, forKey = CodingKeys.gameMode)
        container.encode(seed, forKey = CodingKeys.seed)
        container.encode(configuration, forKey = CodingKeys.configuration)
        container.encode(durationMilliseconds, forKey = CodingKeys.durationMilliseconds)
        container.encode(finalScore, forKey = CodingKeys.finalScore)
        container.encode(finalLines, forKey = CodingKeys.finalLines)
        container.encode(events, forKey = CodingKeys.events)
        container.encode(checkpoints, forKey = CodingKeys.checkpoints)
    }
    /**
     * Every property is read with decode, not an optional variant. A stored replay lacking any
     * key, even containerFormatVersion or checkpoints, makes decoding fail instead of falling back
     * to the main constructor's defaults.
     */
    constructor(from: Decoder) {
        val container: KeyedDecodingContainer = from.container(keyedBy = CodingKeys::class)
        containerFormatVersion = container.decode(Int::class, forKey = CodingKeys.containerFormatVersion)
        simulationRevision = container.decode(Int::class, forKey = CodingKeys.simulationRevision)
        id = container.decode(String::class, forKey = CodingKeys.id)
        createdAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.createdAtMilliseconds)
        completedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.completedAtMilliseconds)
        producer = container.decode(MatchReplayProducer::class, forKey = CodingKeys.producer)
        gameMode = container.decode(MatchReplayGameMode::class, forKey = CodingKeys.gameMode)
        seed = container.decode(ULong::class, forKey = CodingKeys.seed)
        configuration = container.decode(MatchReplayConfiguration::class, forKey = CodingKeys.configuration)
        durationMilliseconds = container.decode(Long::class, forKey = CodingKeys.durationMilliseconds)
        finalScore = container.decode(Long::class, forKey = CodingKeys.finalScore)
        finalLines = container.decode(Int::class, forKey = CodingKeys.finalLines)
        // Pick an element decoder for the element type, then read elements until the nested container is exhausted.
        events = run {
            val eventsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.events)
            val decodeEvent: ((UnkeyedDecodingContainer) -> MatchReplayEvent) = when (MatchReplayEvent::class) {
                Boolean::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Boolean::class) as MatchReplayEvent
                }
                String::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(String::class) as MatchReplayEvent
                }
                Byte::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Byte::class) as MatchReplayEvent
                }
                Short::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Short::class) as MatchReplayEvent
                }
                Int::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Int::class) as MatchReplayEvent
                }
                Long::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Long::class) as MatchReplayEvent
                }
                Float::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Float::class) as MatchReplayEvent
                }
                Double::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Double::class) as MatchReplayEvent
                }
                UByte::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(UByte::class) as MatchReplayEvent
                }
                UShort::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(UShort::class) as MatchReplayEvent
                }
                UInt::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(UInt::class) as MatchReplayEvent
                }
                ULong::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(ULong::class) as MatchReplayEvent
                }
                else -> { it: UnkeyedDecodingContainer ->
                    it.decode(MatchReplayEvent::class) as MatchReplayEvent
                }
            }
            // Each call of decodeEvent consumes one element, which lets isAtEnd end the loop. An
            // empty nested array skips the loop and yields an empty events array.
            val eventList = kotlin.collections.ArrayList<MatchReplayEvent>()
            while (!eventsContainer.isAtEnd) {
                eventList.add(decodeEvent(eventsContainer))
            }
            Array(eventList, true)
        }
        checkpoints = run {
            // Same element-by-element reading as for events, against the checkpoints key. An empty
            // stored array gives an empty checkpoints array.
            val checkpointsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.checkpoints)
            val decodeCheckpoint: ((UnkeyedDecodingContainer) -> MatchReplayCheckpoint) = when (MatchReplayCheckpoint::class) {
                Boolean::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Boolean::class) as MatchReplayCheckpoint
                }
                String::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(String::class) as MatchReplayCheckpoint
                }
                Byte::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Byte::class) as MatchReplayCheckpoint
                }
                Short::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Short::class) as MatchReplayCheckpoint
                }
                Int::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Int::class) as MatchReplayCheckpoint
                }
                Long::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Long::class) as MatchReplayCheckpoint
                }
                Float::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Float::class) as MatchReplayCheckpoint
                }
                Double::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(Double::class) as MatchReplayCheckpoint
                }
                UByte::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(UByte::class) as MatchReplayCheckpoint
                }
                UShort::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(UShort::class) as MatchReplayCheckpoint
                }
                UInt::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(UInt::class) as MatchReplayCheckpoint
                }
                ULong::class -> { it: UnkeyedDecodingContainer ->
                    it.decode(ULong::class) as MatchReplayCheckpoint
                }
                else -> { it: UnkeyedDecodingContainer ->
                    it.decode(MatchReplayCheckpoint::class) as MatchReplayCheckpoint
                }
            }
            // The list grows by one per element until checkpointsContainer reports isAtEnd, then
            // is wrapped into the Array stored on the property.
            val checkpointList = kotlin.collections.ArrayList<MatchReplayCheckpoint>()
            while (!checkpointsContainer.isAtEnd) {
                checkpointList.add(decodeCheckpoint(checkpointsContainer))
            }
            Array(checkpointList, true)
        }
    }

    /**
     * The raw values equal the case names exactly, and they are the keys that appear in encoded
     * data. Renaming a case changes the stored key, and data written under the old name can no
     * longer be read.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        containerFormatVersion("containerFormatVersion"),
        simulationRevision("simulationRevision"),
        id("id"),
        createdAtMilliseconds("createdAtMilliseconds"),
        completedAtMilliseconds("completedAtMilliseconds"),
        producer("producer"),
        gameMode("gameMode"),
        seed("seed"),
        configuration("configuration"),
        durationMilliseconds("durationMilliseconds"),
        finalScore("finalScore"),
        finalLines("finalLines"),
        events("events"),
        checkpoints("checkpoints");

        companion object {
            /**
             * Maps a raw key string back to its case with a case-sensitive match. It returns null
             * for any string that is not one of the fourteen names, for example "GameMode" or
             * "mode".
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "containerFormatVersion" -> CodingKeys.containerFormatVersion
                    "simulationRevision" -> CodingKeys.simulationRevision
                    "id" -> CodingKeys.id
                    "createdAtMilliseconds" -> CodingKeys.createdAtMilliseconds
                    "completedAtMilliseconds" -> CodingKeys.completedAtMilliseconds
                    "producer" -> CodingKeys.producer
                    "gameMode" -> CodingKeys.gameMode
                    "seed" -> CodingKeys.seed
                    "configuration" -> CodingKeys.configuration
                    "durationMilliseconds" -> CodingKeys.durationMilliseconds
                    "finalScore" -> CodingKeys.finalScore
                    "finalLines" -> CodingKeys.finalLines
                    "events" -> CodingKeys.events
                    "checkpoints" -> CodingKeys.checkpoints
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<MatchReplay> {
        /**
         * Lets generic decoding code that holds only the companion build a MatchReplay by
         * delegating to the Decoder constructor.
         */
        override fun init(from: Decoder): MatchReplay = MatchReplay(from = from)

        // The setters that a copied value writes back through, as the dispatcher names them.
        @JvmStatic
        fun withProducer(replay: MatchReplay, value: MatchReplayProducer): Unit? {
            replay.producer = value
            return Unit
        }

        @JvmStatic
        fun withConfiguration(replay: MatchReplay, value: MatchReplayConfiguration): Unit? {
            replay.configuration = value
            return Unit
        }

        @JvmStatic
        fun withEvents(replay: MatchReplay, value: Array<MatchReplayEvent>): Unit? {
            replay.events = value
            return Unit
        }

        @JvmStatic
        fun withCheckpoints(replay: MatchReplay, value: Array<MatchReplayCheckpoint>): Unit? {
            replay.checkpoints = value
            return Unit
        }

        private fun codingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
