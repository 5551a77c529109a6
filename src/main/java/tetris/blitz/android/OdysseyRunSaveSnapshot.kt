/*
 * Holds a saved Odyssey run as a mutable value type that can be written to and read from a keyed
 * container. The primary constructor stamps the current format version and a save time. The
 * decoding constructor rebuilds each field from the keys in CodingKeys, and encode writes them
 * back under the same keys. Every setter wraps its assignment in willmutate/didmutate. The getters
 * for runState, latestOffers and savedAt pass sref a callback that assigns back through the
 * setter, so changes made to the returned value reach this snapshot. scopy clones the snapshot
 * through a private copy constructor.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.sref

internal class OdysseyRunSaveSnapshot : Codable, MutableStruct {
    /**
     * Callers never pass version; it is always set to currentVersion here, and savedAt defaults to
     * the moment the snapshot is constructed.
     */
    internal constructor(runState: OdysseyRunStateSnapshot, phase: OdysseyRunSavePhase, latestResult: OdysseyRoundResult?, latestRCoinReward: OdysseyRCoinReward, latestOffers: skip.lib.Array<OdysseyShopOffer>, didRecordRunStart: Boolean, didRecordRunEnd: Boolean, savedAt: Date = Date()) {
        this.version = OdysseyRunSaveSnapshot.Companion.currentVersion
        this.runState = runState
        this.phase = phase
        this.latestResult = latestResult
        this.latestRCoinReward = latestRCoinReward
        this.latestOffers = latestOffers
        this.didRecordRunStart = didRecordRunStart
        this.didRecordRunEnd = didRecordRunEnd
        this.savedAt = savedAt
    }

    /**
     * Each rawValue is the key string used in the serialized form, so renaming one breaks reading
     * saves written with the old name.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        version("version"),
        runState("runState"),
        phase("phase"),
        latestResult("latestResult"),
        latestRCoinReward("latestRCoinReward"),
        latestOffers("latestOffers"),
        didRecordRunStart("didRecordRunStart"),
        didRecordRunEnd("didRecordRunEnd"),
        savedAt("savedAt");

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Version" or any unknown string returns
             * null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "version" -> CodingKeys.version
                    "runState" -> CodingKeys.runState
                    "phase" -> CodingKeys.phase
                    "latestResult" -> CodingKeys.latestResult
                    "latestRCoinReward" -> CodingKeys.latestRCoinReward
                    "latestOffers" -> CodingKeys.latestOffers
                    "didRecordRunStart" -> CodingKeys.didRecordRunStart
                    "didRecordRunEnd" -> CodingKeys.didRecordRunEnd
                    "savedAt" -> CodingKeys.savedAt
                    else -> null
                }
            }
        }
    }

    /**
     * A decoded snapshot keeps whatever version was stored; only the primary constructor assigns
     * currentVersion.
     */
    internal var version: Int
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var runState: OdysseyRunStateSnapshot
        get() {
            // The callback routes changes made to the returned copy back through the setter, so
            // the mutation hooks still fire.
            return field.sref(OdysseyRunSaveSnapshotInvoker(this, 0) as (OdysseyRunStateSnapshot) -> Unit)
        }
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }
    internal var phase: OdysseyRunSavePhase
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * A null value is left out of the encoded output by encodeIfPresent and comes back as null
     * through decodeIfPresent.
     */
    internal var latestResult: OdysseyRoundResult?
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var latestRCoinReward: OdysseyRCoinReward
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var latestOffers: skip.lib.Array<OdysseyShopOffer> = skip.lib.Array()
        get() {
            return field.sref(OdysseyRunSaveSnapshotInvoker(this, 1) as (skip.lib.Array<OdysseyShopOffer>) -> Unit)
        }
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }
    internal var didRecordRunStart: Boolean
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var didRecordRunEnd: Boolean
        get() {
            return field
        }
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var savedAt: Date
        get() {
            return field.sref(OdysseyRunSaveSnapshotInvoker(this, 2) as (Date) -> Unit)
        }
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }

    /**
     * Every key except latestResult is read with decode, so each of those keys must be present in
     * the input.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        version = container.decode(Int::class, forKey = CodingKeys.version)
        runState = container.decode(OdysseyRunStateSnapshot::class, forKey = CodingKeys.runState)
        phase = container.decode(OdysseyRunSavePhase::class, forKey = CodingKeys.phase)
        latestResult = container.decodeIfPresent(OdysseyRoundResult::class, forKey = CodingKeys.latestResult)
        latestRCoinReward = container.decode(OdysseyRCoinReward::class, forKey = CodingKeys.latestRCoinReward)
        run {
            // The offers are read one element at a time from a nested unkeyed container, and an
            // empty encoded array yields an empty list.
            var latestOffersContainerUnkeyed = container.nestedUnkeyedContainer(forKey = CodingKeys.latestOffers)
            var latestOffersArray = kotlin.collections.ArrayList<OdysseyShopOffer>()
            while (!latestOffersContainerUnkeyed.isAtEnd) {
                // This is only an alias. Each decode call advances the shared container, and that
                // is what eventually makes isAtEnd true and ends the loop.
                val latestOffersElementContainerUnkeyed = latestOffersContainerUnkeyed
                val latestOffersElementdecoded = latestOffersElementContainerUnkeyed.decode(OdysseyShopOffer::class)
                latestOffersArray.add(latestOffersElementdecoded)
            }
            // The freshly built list is handed over without copying
            latestOffers = skip.lib.Array<OdysseyShopOffer>(latestOffersArray, true)
        }
        didRecordRunStart = container.decode(Boolean::class, forKey = CodingKeys.didRecordRunStart)
        didRecordRunEnd = container.decode(Boolean::class, forKey = CodingKeys.didRecordRunEnd)
        savedAt = container.decode(Date::class, forKey = CodingKeys.savedAt)
    }

    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(version, forKey = CodingKeys.version)
        container.encode(runState, forKey = CodingKeys.runState)
        container.encode(phase, forKey = CodingKeys.phase)
        // Pairs with decodeIfPresent, so a snapshot with no latest result round-trips with that
        // key absent.
        container.encodeIfPresent(latestResult, forKey = CodingKeys.latestResult)
        container.encode(latestRCoinReward, forKey = CodingKeys.latestRCoinReward)
        container.encode(latestOffers, forKey = CodingKeys.latestOffers)
        container.encode(didRecordRunStart, forKey = CodingKeys.didRecordRunStart)
        container.encode(didRecordRunEnd, forKey = CodingKeys.didRecordRunEnd)
        container.encode(savedAt, forKey = CodingKeys.savedAt)
    }

    /**
     * Each value passes through the source's getters and this instance's setters, which call sref
     * on runState, latestOffers and savedAt before storing them.
     */
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
        val copy = copy as OdysseyRunSaveSnapshot
        version = copy.version
        runState = copy.runState
        phase = copy.phase
        latestResult = copy.latestResult
        latestRCoinReward = copy.latestRCoinReward
        latestOffers = copy.latestOffers
        didRecordRunStart = copy.didRecordRunStart
        didRecordRunEnd = copy.didRecordRunEnd
        savedAt = copy.savedAt
    }

    /**
     * These fields belong to the MutableStruct protocol. supdate is the hook an owner can register
     * to be told of changes, and smutatingcount is the nesting counter maintained around
     * willmutate/didmutate.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = OdysseyRunSaveSnapshot(this as MutableStruct)

    /**
     * savedAt takes part in the comparison, so two snapshots that differ only in when they were
     * saved are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is OdysseyRunSaveSnapshot) return false
        return version == other.version && runState == other.runState && phase == other.phase && latestResult == other.latestResult && latestRCoinReward == other.latestRCoinReward && latestOffers == other.latestOffers && didRecordRunStart == other.didRecordRunStart && didRecordRunEnd == other.didRecordRunEnd && savedAt == other.savedAt
    }

    companion object: DecodableCompanion<OdysseyRunSaveSnapshot> {
        // The setters that a copied value writes back through, as the dispatcher names them.
        @JvmStatic
        fun withRunState(snapshot: OdysseyRunSaveSnapshot, value: OdysseyRunStateSnapshot): Unit? {
            snapshot.runState = value
            return Unit
        }

        @JvmStatic
        fun withEntries(snapshot: OdysseyRunSaveSnapshot, value: skip.lib.Array<OdysseyShopOffer>): Unit? {
            snapshot.latestOffers = value
            return Unit
        }

        @JvmStatic
        fun withSavedDate(snapshot: OdysseyRunSaveSnapshot, value: Date): Unit? {
            snapshot.savedAt = value
            return Unit
        }

        /**
         * The format number stamped onto every newly built snapshot; decoding does not overwrite
         * it with this value.
         */
        internal val currentVersion = 1

        /**
         * Lets callers decode through the companion, for example when only the type is known; it
         * delegates to the decoding constructor.
         */
        override fun init(from: Decoder): OdysseyRunSaveSnapshot = OdysseyRunSaveSnapshot(from = from)

        /**
         * Keeps the CodingKeys(rawValue:) call form working inside the companion by forwarding to
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
