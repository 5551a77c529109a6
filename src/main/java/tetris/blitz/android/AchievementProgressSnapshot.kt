/*
 * Holds saved achievement progress as a copy-on-write value type that can be encoded and decoded:
 * metric counters, completed and rewarded achievement ids, pending gold rewards and ids still
 * waiting to be shown. Each collection getter returns an sref copy, and each setter wraps the
 * store in willmutate and didmutate. sanitized() rebuilds a consistent snapshot against
 * AchievementCatalog and AchievementMetric. In that snapshot rewarded ids must be completed,
 * pending entries must refer to completed ids, and duplicates are dropped. The companion holds the
 * current format version, an empty snapshot, the decoding entry point and one write-back helper
 * per collection property.
 */
package tetris.blitz.android

import skip.lib.*
import skip.lib.Array
import skip.lib.Set

internal class AchievementProgressSnapshot : Codable, MutableStruct {
    /**
     * Format version; sanitized() resets it to currentVersion, while decoding stores whatever was
     * read.
     */
    internal var version: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Counter per metric raw value; only AchievementMetric case names with a value above zero
     * survive sanitized(). The getter pairs its copy with callback index 0, and the other
     * collections use 1 to 4 in declaration order.
     */
    internal var metricValues: Dictionary<String, Int>
        get() = field.sref({ AchievementSnapshotAction(this, 0).invoke(it) })
        set(newValue) {
            // The incoming value passes through sref before willmutate, so the mutation bracket
            // wraps only the assignment; the other setters follow the same order.
            val copied = newValue.sref()
            willmutate()
            field = copied
            didmutate()
        }
    /**
     * After sanitizing these ids are unique, ascending and known to the catalog.
     */
    internal var completedIDs: Array<Int>
        get() = field.sref({ AchievementSnapshotAction(this, 1).invoke(it) })
        set(newValue) {
            val copied = newValue.sref()
            willmutate()
            field = copied
            didmutate()
        }
    /**
     * Sanitizing keeps only ids that are also in the completed list.
     */
    internal var rewardedIDs: Array<Int>
        get() = field.sref({ AchievementSnapshotAction(this, 2).invoke(it) })
        set(newValue) {
            val copied = newValue.sref()
            willmutate()
            field = copied
            didmutate()
        }
    /**
     * Sanitizing keeps at most one entry per completed, unrewarded achievement, in stored order.
     */
    internal var pendingRewards: Array<AchievementPendingReward>
        get() = field.sref({ AchievementSnapshotAction(this, 3).invoke(it) })
        set(newValue) {
            val copied = newValue.sref()
            willmutate()
            field = copied
            didmutate()
        }
    /**
     * Sanitizing keeps stored order and drops duplicates and ids that are not completed.
     */
    internal var pendingPresentationIDs: Array<Int>
        get() = field.sref({ AchievementSnapshotAction(this, 4).invoke(it) })
        set(newValue) {
            val copied = newValue.sref()
            willmutate()
            field = copied
            didmutate()
        }

    /**
     * Every assignment goes through its setter, so each argument is passed through sref here too.
     */
    constructor(version: Int, metricValues: Dictionary<String, Int>, completedIDs: Array<Int>, rewardedIDs: Array<Int>, pendingRewards: Array<AchievementPendingReward>, pendingPresentationIDs: Array<Int>) {
        this.version = version
        this.metricValues = metricValues
        this.completedIDs = completedIDs
        this.rewardedIDs = rewardedIDs
        this.pendingRewards = pendingRewards
        this.pendingPresentationIDs = pendingPresentationIDs
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Builds the copy from the getters, which already return sref copies of each collection.
     */
    override fun scopy(): MutableStruct = AchievementProgressSnapshot(version, metricValues, completedIDs, rewardedIDs, pendingRewards, pendingPresentationIDs)

    // Drops unknown achievements, non-positive metrics and duplicate or inconsistent pending entries
    internal fun sanitized(): AchievementProgressSnapshot {
        // Catalog ids are the only completed ids that sanitizing keeps.
        val validIDs = Set(AchievementCatalog.definitions.map { progressFor(it) })
        val sanitizedMetrics = dictionaryOf<String, Int>()
        // Iterating the metric cases instead of the stored keys drops any key that is not a known
        // metric. A missing, zero or negative value is left out entirely rather than written back.
        for (metric in AchievementMetric.allCases.sref()) {
            val value = metricValues[metric.rawValue] ?: 0
            if (value > 0) {
                sanitizedMetrics[metric.rawValue] = value
            }
        }

        // Filter, deduplicate through a Set, then sort. For example, completed [5, 3, 5, 99] with
        // 99 unknown to the catalog becomes [3, 5].
        val sanitizedCompleted = Array(Set(completedIDs.filter { containsCompletedId(validIDs, it) })).sorted()
        val completedSet = Set(sanitizedCompleted)
        // Rewarded ids are checked against the sanitized completed set, so rewarded [5, 7] with
        // completed [3, 5] becomes [5].
        val sanitizedRewarded = Array(Set(rewardedIDs.filter { containsRewardId(completedSet, it) })).sorted()
        val rewardedSet = Set(sanitizedRewarded)
        // The ids that already have a kept pending reward live in a Ref, so the filter predicate
        // can grow the set element by element; the set starts empty.
        val claimedPendingRewards = kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = setOf<Int>() }
        // Unlike the id lists, pending rewards keep their stored order and are not sorted.
        val sanitizedPending = pendingRewards.filter { reward -> TaggedCallback1(completedSet, rewardedSet, claimedPendingRewards, 1).invoke(reward) as Boolean }

        var claimedPresentationIDs = setOf<Int>()
        // Keeps the first occurrence of each completed id in stored order: [5, 3, 5, 8] with
        // completed [3, 5] gives [5, 3].
        val sanitizedPresentationIDs = pendingPresentationIDs.filter { id ->
            if (id in completedSet && id !in claimedPresentationIDs) {
                claimedPresentationIDs.insert(id)
                true
            } else {
                false
            }
        }

        // The result carries currentVersion whatever version was stored.
        return AchievementProgressSnapshot(
            version = currentVersion,
            metricValues = sanitizedMetrics,
            completedIDs = sanitizedCompleted,
            rewardedIDs = sanitizedRewarded,
            pendingRewards = sanitizedPending,
            pendingPresentationIDs = sanitizedPresentationIDs
        )
    }

    /**
     * version is ignored, so a snapshot whose five collections are all empty counts as empty
     * whatever its version.
     */
    internal val isEmpty: Boolean
        get() = metricValues.isEmpty() && completedIDs.isEmpty() && rewardedIDs.isEmpty() && pendingRewards.isEmpty() && pendingPresentationIDs.isEmpty()

    /**
     * metricValues is written with encodeAsDictionary, and the other fields use plain encode under
     * their CodingKeys.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(version, forKey = CodingKeys.version)
        container.encodeAsDictionary(metricValues, forKey = CodingKeys.metricValues)
        container.encode(completedIDs, forKey = CodingKeys.completedIDs)
        container.encode(rewardedIDs, forKey = CodingKeys.rewardedIDs)
        container.encode(pendingRewards, forKey = CodingKeys.pendingRewards)
        container.encode(pendingPresentationIDs, forKey = CodingKeys.pendingPresentationIDs)
    }

    /**
     * version is read through AchievementProgressSnapshotSpecialDecode5, and the other five keys
     * use typed decode calls. Values are stored as read; sanitized() is the step that checks them
     * against the catalog.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.version = AchievementProgressSnapshotSpecialDecode5(container, CodingKeys.version) as Int
        this.metricValues = container.decode(Dictionary::class, keyType = String::class, valueType = Int::class, forKey = CodingKeys.metricValues)
        this.completedIDs = container.decode(Array::class, elementType = Int::class, forKey = CodingKeys.completedIDs)
        this.rewardedIDs = container.decode(Array::class, elementType = Int::class, forKey = CodingKeys.rewardedIDs)
        this.pendingRewards = container.decode(Array::class, elementType = AchievementPendingReward::class, forKey = CodingKeys.pendingRewards)
        this.pendingPresentationIDs = container.decode(Array::class, elementType = Int::class, forKey = CodingKeys.pendingPresentationIDs)
    }

    /**
     * The raw strings match the property names and serve as the keys in the encoded form.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        version("version"),
        metricValues("metricValues"),
        completedIDs("completedIDs"),
        rewardedIDs("rewardedIDs"),
        pendingRewards("pendingRewards"),
        pendingPresentationIDs("pendingPresentationIDs");

        companion object {
            /**
             * Maps a key name back to its case; any other name yields null.
             */
            fun init(rawValue: String): CodingKeys? = when (rawValue) {
                "version" -> CodingKeys.version
                "metricValues" -> CodingKeys.metricValues
                "completedIDs" -> CodingKeys.completedIDs
                "rewardedIDs" -> CodingKeys.rewardedIDs
                "pendingRewards" -> CodingKeys.pendingRewards
                "pendingPresentationIDs" -> CodingKeys.pendingPresentationIDs
                else -> null
            }
        }
    }

    /**
     * Arrays compare in order, so [3, 5] and [5, 3] differ. Because sanitized() sorts the id
     * lists, equal id sets read from different sources compare equal after sanitizing.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AchievementProgressSnapshot) return false
        return this.version == other.version && this.metricValues == other.metricValues && this.completedIDs == other.completedIDs && this.rewardedIDs == other.rewardedIDs && this.pendingRewards == other.pendingRewards && this.pendingPresentationIDs == other.pendingPresentationIDs
    }

    companion object: DecodableCompanion<AchievementProgressSnapshot> {
        /** The catalog's id of a definition, as sanitizing keeps known ids. */
        @JvmStatic
        fun progressFor(definition: AchievementDefinition): Int = definition.id

        /** A completed id is kept when the catalog knows it. */
        @JvmStatic
        fun containsCompletedId(validIDs: Set<Int>, id: Int): Boolean = id in validIDs

        /** A rewarded id is kept when it is completed. */
        @JvmStatic
        fun containsRewardId(completedSet: Set<Int>, id: Int): Boolean = id in completedSet

        /** A pending reward is kept when its achievement is completed, not yet rewarded, has a non-negative gold target and has no kept reward before it. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun collectPendingReward(completedSet: Set<*>, rewardedSet: Set<*>, claimedPendingRewards: kotlin.jvm.internal.Ref.ObjectRef<Any?>, reward: AchievementPendingReward): Boolean {
            // The Ref stores the set as Any?, so it is cast back on every call.
            val claimed = claimedPendingRewards.element as Set<Int>
            // All four conditions must hold. The last one keeps only the first reward seen for an
            // achievement: of two rewards for id 5, the earlier is kept.
            if (reward.achievementID in (completedSet as Set<Int>) && reward.achievementID !in (rewardedSet as Set<Int>) && reward.absoluteGoldTarget >= 0 && reward.achievementID !in claimed) {
                claimed.insert(reward.achievementID)
                // Writing the set back keeps the Ref holding the updated set for the next element.
                claimedPendingRewards.element = claimed
                return true
            } else {
                return false
            }
        }

        /**
         * Stamped onto empty and onto every sanitized snapshot.
         */
        internal val currentVersion = 1
        internal val empty = AchievementProgressSnapshot(version = currentVersion, metricValues = dictionaryOf(), completedIDs = arrayOf(), rewardedIDs = arrayOf(), pendingRewards = arrayOf(), pendingPresentationIDs = arrayOf())

        /**
         * Decodable entry point; delegates to the Decoder constructor.
         */
        override fun init(from: Decoder): AchievementProgressSnapshot = AchievementProgressSnapshot(from = from)

        // The write-backs of the copies that the properties hand out, one per property in the
        // order declared (the dispatcher's names for them are its own).
        @JvmStatic
        fun applyDictionary(snapshot: AchievementProgressSnapshot, metricValues: Dictionary<String, Int>): Unit? {
            // The assignment goes through the property setter, so the write-back passes through
            // sref and the mutation bracket like any other store; returning Unit gives a non-null
            // result.
            snapshot.metricValues = metricValues
            return Unit
        }

        @JvmStatic
        fun applyAchievements(snapshot: AchievementProgressSnapshot, completedIDs: Array<Int>): Unit? {
            snapshot.completedIDs = completedIDs
            return Unit
        }

        @JvmStatic
        fun applyRarities(snapshot: AchievementProgressSnapshot, rewardedIDs: Array<Int>): Unit? {
            snapshot.rewardedIDs = rewardedIDs
            return Unit
        }

        @JvmStatic
        fun applyCategories(snapshot: AchievementProgressSnapshot, pendingRewards: Array<AchievementPendingReward>): Unit? {
            snapshot.pendingRewards = pendingRewards
            return Unit
        }

        @JvmStatic
        fun applyIndexPaths(snapshot: AchievementProgressSnapshot, pendingPresentationIDs: Array<Int>): Unit? {
            snapshot.pendingPresentationIDs = pendingPresentationIDs
            return Unit
        }

        /**
         * Lets CodingKeys(rawValue) be called like a constructor inside the companion; it returns
         * null for unknown names.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
