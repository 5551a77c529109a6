/*
 * Defines one saved replay's record in a replay library: identity, file name, timestamps, mode,
 * final score and lines, producer, format and simulation versions, size, checksum and origin.
 * Every stored field is a MutableStruct property whose setter calls willmutate before the write
 * and didmutate after it. The same fifteen fields, in the same order, appear in the decoding
 * constructor, encode, equals, hashCode and scopy. A new field has to be added to each of these
 * and to CodingKeys. compatibilityStatus compares the record's version numbers with
 * MatchReplayLimits and a compatibility manifest.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.sref

internal class MatchReplayLibraryEntry: MutableStruct, Codable, Identifiable<String> {
    /**
     * Every setter follows this pattern: willmutate runs before the write and didmutate runs after
     * it. A field assigned directly would skip both calls.
     */
    override var id: String
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var fileName: String
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var createdAtMilliseconds: Long
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var completedAtMilliseconds: Long
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var addedAtMilliseconds: Long
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var durationMilliseconds: Long
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var gameMode: MatchReplayGameMode
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finalScore: Long
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finalLines: Int
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * This is the only property whose getter and setter pass through sref. The getter gives sref
     * the companion's assignProducer as its callback, so a change reported back goes through this
     * setter and its willmutate/didmutate pair.
     */
    internal var producer: MatchReplayProducer
        get() {
            return field.sref({ assignProducer(this, it) })
        }
        set(newValue) {
            // The incoming value is passed through sref before it is stored, so the field does not
            // hold the caller's reference as given.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var containerFormatVersion: Int
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var simulationRevision: Int
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var byteCount: Long
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var sha256: String
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var origin: MatchReplayLibraryOrigin
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Neither this nor smutatingcount is passed to the constructor, copied by scopy, encoded,
     * compared in equals or hashed. A fresh instance starts with null and 0.
     */
    override var supdate: ((Any) -> Unit)? = null

    override var smutatingcount: Int = 0

    /**
     * Each assignment goes through its property setter, so the mutation hooks already run while
     * the object is being built. The producer argument also passes through sref here.
     */
    constructor(id: String, fileName: String, createdAtMilliseconds: Long, completedAtMilliseconds: Long, addedAtMilliseconds: Long, durationMilliseconds: Long, gameMode: MatchReplayGameMode, finalScore: Long, finalLines: Int, producer: MatchReplayProducer, containerFormatVersion: Int, simulationRevision: Int, byteCount: Long, sha256: String, origin: MatchReplayLibraryOrigin) {
        this.id = id
        this.fileName = fileName
        this.createdAtMilliseconds = createdAtMilliseconds
        this.completedAtMilliseconds = completedAtMilliseconds
        this.addedAtMilliseconds = addedAtMilliseconds
        this.durationMilliseconds = durationMilliseconds
        this.gameMode = gameMode
        this.finalScore = finalScore
        this.finalLines = finalLines
        this.producer = producer
        this.containerFormatVersion = containerFormatVersion
        this.simulationRevision = simulationRevision
        this.byteCount = byteCount
        this.sha256 = sha256
        this.origin = origin
    }

    /**
     * Reads each field with decode from a container keyed by CodingKeys, using the same key set
     * that encode writes. An encode followed by this constructor therefore fills all fifteen
     * fields.
     */
    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.id = container.decode(String::class, forKey = CodingKeys.id)
        this.fileName = container.decode(String::class, forKey = CodingKeys.fileName)
        this.createdAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.createdAtMilliseconds)
        this.completedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.completedAtMilliseconds)
        this.addedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.addedAtMilliseconds)
        this.durationMilliseconds = container.decode(Long::class, forKey = CodingKeys.durationMilliseconds)
        this.gameMode = container.decode(MatchReplayGameMode::class, forKey = CodingKeys.gameMode)
        this.finalScore = container.decode(Long::class, forKey = CodingKeys.finalScore)
        this.finalLines = container.decode(Int::class, forKey = CodingKeys.finalLines)
        this.producer = container.decode(MatchReplayProducer::class, forKey = CodingKeys.producer)
        this.containerFormatVersion = container.decode(Int::class, forKey = CodingKeys.containerFormatVersion)
        this.simulationRevision = container.decode(Int::class, forKey = CodingKeys.simulationRevision)
        this.byteCount = container.decode(Long::class, forKey = CodingKeys.byteCount)
        this.sha256 = container.decode(String::class, forKey = CodingKeys.sha256)
        this.origin = container.decode(MatchReplayLibraryOrigin::class, forKey = CodingKeys.origin)
    }

    /**
     * The checks run in a fixed order, and the first match decides the result. A container format
     * that differs from MatchReplayLimits.currentContainerFormatVersion gives unsupportedFormat,
     * even when the simulation revision also differs. The manifest defaults to
     * MatchReplayCompatibilityManifest.builtIn.
     */
    internal fun compatibilityStatus(manifest: MatchReplayCompatibilityManifest = MatchReplayCompatibilityManifest.builtIn): MatchReplayCompatibilityStatus {
        if (this.containerFormatVersion != MatchReplayLimits.currentContainerFormatVersion) {
            return MatchReplayCompatibilityStatus.unsupportedFormat
        }
        // Past this check, simulationRevision always equals
        // MatchReplayLimits.currentSimulationRevision. The later comparisons against the manifest
        // only ever see that value.
        if (this.simulationRevision != MatchReplayLimits.currentSimulationRevision) {
            return MatchReplayCompatibilityStatus.outdated
        }
        val schemaVersion = manifest.schemaVersion
        val currentSchemaVersion = MatchReplayCompatibilityManifest.Companion.currentSchemaVersion
        if (schemaVersion != currentSchemaVersion) {
            return MatchReplayCompatibilityStatus.current
        }
        // For example, say the record has revision 7 and passed the checks above. If the manifest
        // disables 7, the result is outdated. If it does not, and its currentSimulationRevision is
        // 7, the result is current. Any other value gives compatible.
        if (manifest.disabledSimulationRevisions.contains(simulationRevision)) {
            return MatchReplayCompatibilityStatus.outdated
        }
        if (this.simulationRevision == manifest.currentSimulationRevision) {
            return MatchReplayCompatibilityStatus.current
        }
        return MatchReplayCompatibilityStatus.compatible
    }

    /**
     * Each raw value is spelled exactly like its case name, and these strings are the keys written
     * by encode and read by the decoding constructor. Renaming one changes the stored key, so
     * previously encoded data would no longer match it.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        id("id"),
        fileName("fileName"),
        createdAtMilliseconds("createdAtMilliseconds"),
        completedAtMilliseconds("completedAtMilliseconds"),
        addedAtMilliseconds("addedAtMilliseconds"),
        durationMilliseconds("durationMilliseconds"),
        gameMode("gameMode"),
        finalScore("finalScore"),
        finalLines("finalLines"),
        producer("producer"),
        containerFormatVersion("containerFormatVersion"),
        simulationRevision("simulationRevision"),
        byteCount("byteCount"),
        sha256("sha256"),
        origin("origin");

        @Suppress("NAME_SHADOWING")
        companion object {

            /**
             * Maps a key string back to its case with an explicit list. It returns null for any
             * string not listed, so a new case also needs a line here.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "id" -> CodingKeys.id
                    "fileName" -> CodingKeys.fileName
                    "createdAtMilliseconds" -> CodingKeys.createdAtMilliseconds
                    "completedAtMilliseconds" -> CodingKeys.completedAtMilliseconds
                    "addedAtMilliseconds" -> CodingKeys.addedAtMilliseconds
                    "durationMilliseconds" -> CodingKeys.durationMilliseconds
                    "gameMode" -> CodingKeys.gameMode
                    "finalScore" -> CodingKeys.finalScore
                    "finalLines" -> CodingKeys.finalLines
                    "producer" -> CodingKeys.producer
                    "containerFormatVersion" -> CodingKeys.containerFormatVersion
                    "simulationRevision" -> CodingKeys.simulationRevision
                    "byteCount" -> CodingKeys.byteCount
                    "sha256" -> CodingKeys.sha256
                    "origin" -> CodingKeys.origin
                    else -> null
                }
            }
        }
    }

    /**
     * Writes the same fields, under the same keys, that the decoding constructor reads. The
     * container is a var, and encode is called on it for each field.
     */
    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(id, forKey = CodingKeys.id)
        container.encode(fileName, forKey = CodingKeys.fileName)
        container.encode(createdAtMilliseconds, forKey = CodingKeys.createdAtMilliseconds)
        container.encode(completedAtMilliseconds, forKey = CodingKeys.completedAtMilliseconds)
        container.encode(addedAtMilliseconds, forKey = CodingKeys.addedAtMilliseconds)
        container.encode(durationMilliseconds, forKey = CodingKeys.durationMilliseconds)
        container.encode(gameMode, forKey = CodingKeys.gameMode)
        container.encode(finalScore, forKey = CodingKeys.finalScore)
        container.encode(finalLines, forKey = CodingKeys.finalLines)
        container.encode(producer, forKey = CodingKeys.producer)
        container.encode(containerFormatVersion, forKey = CodingKeys.containerFormatVersion)
        container.encode(simulationRevision, forKey = CodingKeys.simulationRevision)
        container.encode(byteCount, forKey = CodingKeys.byteCount)
        container.encode(sha256, forKey = CodingKeys.sha256)
        container.encode(origin, forKey = CodingKeys.origin)
    }

    /**
     * Any object that is not a MatchReplayLibraryEntry is unequal. Otherwise all fifteen stored
     * fields must match, and id alone does not decide equality. The checks stop at the first field
     * that differs.
     */
    override fun equals(other: Any?): Boolean {
        val lhs = this
        val rhs = (other as? MatchReplayLibraryEntry) ?: return false
        if (lhs.id != rhs.id) return false
        if (lhs.fileName != rhs.fileName) return false
        if (lhs.createdAtMilliseconds != rhs.createdAtMilliseconds) return false
        if (lhs.completedAtMilliseconds != rhs.completedAtMilliseconds) return false
        if (lhs.addedAtMilliseconds != rhs.addedAtMilliseconds) return false
        if (lhs.durationMilliseconds != rhs.durationMilliseconds) return false
        if (lhs.gameMode != rhs.gameMode) return false
        if (lhs.finalScore != rhs.finalScore) return false
        if (lhs.finalLines != rhs.finalLines) return false
        if (lhs.producer != rhs.producer) return false
        if (lhs.containerFormatVersion != rhs.containerFormatVersion) return false
        if (lhs.simulationRevision != rhs.simulationRevision) return false
        if (lhs.byteCount != rhs.byteCount) return false
        if (lhs.sha256 != rhs.sha256) return false
        if (lhs.origin != rhs.origin) return false
        return true
    }

    /**
     * Starts from 1 and folds in the same fifteen fields that equals compares, through
     * Hasher.combine. Entries that are equal therefore produce the same hash. A field added to
     * equals but not here, or the other way round, would break that rule.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, id)
        result = Hasher.combine(result, fileName)
        result = Hasher.combine(result, createdAtMilliseconds)
        result = Hasher.combine(result, completedAtMilliseconds)
        result = Hasher.combine(result, addedAtMilliseconds)
        result = Hasher.combine(result, durationMilliseconds)
        result = Hasher.combine(result, gameMode)
        result = Hasher.combine(result, finalScore)
        result = Hasher.combine(result, finalLines)
        result = Hasher.combine(result, producer)
        result = Hasher.combine(result, containerFormatVersion)
        result = Hasher.combine(result, simulationRevision)
        result = Hasher.combine(result, byteCount)
        result = Hasher.combine(result, sha256)
        result = Hasher.combine(result, origin)
        return result
    }

    /**
     * Builds a new instance from the current field values through the main constructor, so
     * producer is passed through sref again. The copy starts with supdate null and smutatingcount
     * 0, not this instance's values.
     */
    override fun scopy(): MutableStruct = MatchReplayLibraryEntry(id, fileName, createdAtMilliseconds, completedAtMilliseconds, addedAtMilliseconds, durationMilliseconds, gameMode, finalScore, finalLines, producer, containerFormatVersion, simulationRevision, byteCount, sha256, origin)

    companion object: DecodableCompanion<MatchReplayLibraryEntry> {
        /** The write-back of [producer]'s copy. */
        @JvmStatic
        fun assignProducer(entry: MatchReplayLibraryEntry, value: MatchReplayProducer): Unit? {
            entry.producer = value
            return Unit
        }


        // Lets code inside the companion write CodingKeys(rawValue = ...) as if calling a
        // constructor. It forwards to CodingKeys.init, so an unknown string gives null.
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        // Satisfies DecodableCompanion by handing the decoder to the decoding constructor.
        override fun init(from: Decoder): MatchReplayLibraryEntry = MatchReplayLibraryEntry(from = from)
    }
}
