/*
 * Holds the revisions that replays may be played under, as a value that can be encoded, decoded,
 * compared and hashed. Each of the five data properties wraps its assignment in willmutate and
 * didmutate, so the MutableStruct hooks see every change. The two array properties also go through
 * sref when read and when written. Decoding and encoding both go through CodingKeys. The companion
 * supplies builtIn, which MatchReplayCompatibilityPolicy uses when no manifest is passed.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.sref

/** Which simulation revisions the replay service can still play, as last fetched or built in. */
internal class MatchReplayCompatibilityManifest: Codable, MutableStruct {
    /**
     * Format of the manifest itself. When this differs from currentSchemaVersion (1),
     * MatchReplayCompatibilityPolicy ignores both revision lists.
     */
    internal var schemaVersion: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * A playable replay at this revision is reported current; any other playable revision is
     * reported compatible.
     */
    internal var currentSimulationRevision: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Reads hand out the array through sref with a callback built from this manifest and index 0;
     * the disabled list uses index 1. Writes take an sref of the new value before the hooks run.
     */
    @Suppress("UNCHECKED_CAST")
    internal var playableSimulationRevisions: Array<Int>
        get() = field.sref(MatchReplayManifestDispatch(this, 0) as (Array<Int>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The policy reports a replay whose revision is listed here as outdated. This list is empty
     * unless it is given or decoded.
     */
    @Suppress("UNCHECKED_CAST")
    internal var disabledSimulationRevisions: Array<Int>
        get() = field.sref(MatchReplayManifestDispatch(this, 1) as (Array<Int>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * builtIn sets this to 0, so that manifest carries no fetch time.
     */
    internal var fetchedAtMilliseconds: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Assignments here run through the setters, so the hooks and sref also apply during
     * construction.
     */
    internal constructor(schemaVersion: Int = Companion.currentSchemaVersion, currentSimulationRevision: Int, playableSimulationRevisions: Array<Int>, disabledSimulationRevisions: Array<Int> = arrayOf(), fetchedAtMilliseconds: Long) {
        this.schemaVersion = schemaVersion
        this.currentSimulationRevision = currentSimulationRevision
        this.playableSimulationRevisions = playableSimulationRevisions
        this.disabledSimulationRevisions = disabledSimulationRevisions
        this.fetchedAtMilliseconds = fetchedAtMilliseconds
    }

    /**
     * Every key is read with decode, so all five must be present; the constructor's defaults do
     * not apply here.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        this.currentSimulationRevision = container.decode(Int::class, forKey = CodingKeys.currentSimulationRevision)
        this.playableSimulationRevisions = container.decode(Array::class, elementType = Int::class, forKey = CodingKeys.playableSimulationRevisions)
        this.disabledSimulationRevisions = container.decode(Array::class, elementType = Int::class, forKey = CodingKeys.disabledSimulationRevisions)
        this.fetchedAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.fetchedAtMilliseconds)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(currentSimulationRevision, forKey = CodingKeys.currentSimulationRevision)
        container.encode(playableSimulationRevisions, forKey = CodingKeys.playableSimulationRevisions)
        container.encode(disabledSimulationRevisions, forKey = CodingKeys.disabledSimulationRevisions)
        container.encode(fetchedAtMilliseconds, forKey = CodingKeys.fetchedAtMilliseconds)
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Arguments are passed by position, in the constructor's parameter order.
     */
    override fun scopy(): MutableStruct = MatchReplayCompatibilityManifest(schemaVersion, currentSimulationRevision, playableSimulationRevisions, disabledSimulationRevisions, fetchedAtMilliseconds)

    /**
     * fetchedAtMilliseconds takes part, so manifests with the same revisions but different fetch
     * times are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayCompatibilityManifest) return false
        return schemaVersion == other.schemaVersion && currentSimulationRevision == other.currentSimulationRevision && playableSimulationRevisions == other.playableSimulationRevisions && disabledSimulationRevisions == other.disabledSimulationRevisions && fetchedAtMilliseconds == other.fetchedAtMilliseconds
    }

    /**
     * Combines exactly the fields that equals compares, so equal manifests hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, schemaVersion)
        result = Hasher.combine(result, currentSimulationRevision)
        result = Hasher.combine(result, playableSimulationRevisions)
        result = Hasher.combine(result, disabledSimulationRevisions)
        result = Hasher.combine(result, fetchedAtMilliseconds)
        return result
    }

    /**
     * Each raw value equals its case name and is the key string written and read.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        currentSimulationRevision("currentSimulationRevision"),
        playableSimulationRevisions("playableSimulationRevisions"),
        disabledSimulationRevisions("disabledSimulationRevisions"),
        fetchedAtMilliseconds("fetchedAtMilliseconds");
    }

    companion object: DecodableCompanion<MatchReplayCompatibilityManifest> {
        internal val currentSchemaVersion: Int = 1

        /** What this build plays when the service has never been reached: its own revision only. */
        internal val builtIn: MatchReplayCompatibilityManifest
            get() = MatchReplayCompatibilityManifest(currentSimulationRevision = MatchReplayLimits.currentSimulationRevision, playableSimulationRevisions = arrayOf(MatchReplayLimits.currentSimulationRevision), fetchedAtMilliseconds = 0L)

        /**
         * Lets generic decoding build a manifest from the companion.
         */
        override fun init(from: Decoder): MatchReplayCompatibilityManifest = MatchReplayCompatibilityManifest(from = from)

        /**
         * This function and disabledSimulationRevisions below assign through the property setter,
         * so the hooks fire, and they return Unit, never null.
         */
        @JvmStatic
        fun playableSimulationRevisions(manifest: MatchReplayCompatibilityManifest, value: Array<Int>): Unit? {
            manifest.playableSimulationRevisions = value
            return Unit
        }

        @JvmStatic
        fun disabledSimulationRevisions(manifest: MatchReplayCompatibilityManifest, value: Array<Int>): Unit? {
            manifest.disabledSimulationRevisions = value
            return Unit
        }
    }
}
