/*
 * Holds one hosted tournament record, with keyed encoding and decoding, field-by-field equality
 * and hashing, and the arithmetic that turns it into dated occurrences. A one-off tournament, with
 * no recurrence frequency, has a single occurrence at index 0 that spans startDate to endDate. A
 * recurring tournament gets the dates for each index from TournamentRecurrenceSchedule, using a
 * Gregorian calendar in the recurrence time zone and the effective rule. The lookups estimate an
 * index, step back while that occurrence starts after the reference date, then scan forward; a
 * repeat end in the rule drops any occurrence that ends after it. The companion ties the wire
 * schema version to whether a rule and a repeat end are present.
 */
package tetris.blitz.android

import skip.foundation.Calendar
import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.URL
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.lowercased
import skip.lib.max
import skip.lib.min
import skip.lib.optionalmap
import skip.lib.rounded
import skip.lib.sref

class HostedTournament: MutableStruct, Codable, Identifiable<String> {
    /**
     * Returned unchanged as the identifier of a one-off occurrence, and used as the prefix of
     * recurring occurrence identifiers.
     */
    override var id: String
        get() {
            return field
        }
        set(newValue) {
            // Every setter in this class brackets its assignment with willmutate and didmutate, so
            // a new stored field should follow the same pattern.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var name: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var status: TournamentStatus
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Anchor of the series: the one-off occurrence starts here, the recurrence rule is derived
     * from it, and the index estimate measures elapsed time from it.
     */
    internal var startDate: Date
        get() = field.sref(TournamentLeaderboardDispatch(this, 3) as (Date) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * End of the first occurrence; hasValidRecurrenceRule rejects a repeat end earlier than this
     * date.
     */
    internal var endDate: Date
        get() = field.sref(TournamentLeaderboardDispatch(this, 7) as (Date) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Converts the rule's millisecond repeat end through mapLongValue, for example 1500 ms becomes
     * 1.5 s after the epoch. It is null when there is no rule or the rule has no repeat end.
     */
    internal val repeatEndDate: Date?
        get() {
            return recurrenceRule?.repeatEndMilliseconds?.optionalmap { it -> mapLongValue(it) }
        }
    /**
     * Null selects the one-off path in every occurrence method; any value selects the recurring
     * path, which also needs a calendar and an effective rule.
     */
    internal var recurrenceFrequency: TournamentRecurrenceFrequency?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Resolved through TournamentRecurrenceTimeZone in recurrenceCalendar. An identifier that does
     * not resolve makes every recurring lookup return null or false.
     */
    internal var recurrenceTimeZoneIdentifier: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Stored rule, which may be null even when a frequency is set. It is handed as it is to
     * TournamentRecurrenceSchedule.effectiveRule, and its repeatEndMilliseconds caps the
     * occurrences.
     */
    internal var recurrenceRule: TournamentRecurrenceRule?
        get() = field.sref(TournamentLeaderboardDispatch(this, 8) as (TournamentRecurrenceRule?) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var displayPriority: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var minBuildVersion: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Bumped by nextModifiersVersion when modifiers change compared with an earlier copy.
     */
    internal var modifiersVersion: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var modifiers: TournamentModifiers
        get() = field.sref(TournamentLeaderboardDispatch(this, 5) as (TournamentModifiers) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rewards: Array<TournamentRewardRule>
        get() = field.sref(TournamentLeaderboardDispatch(this, 4) as (Array<TournamentRewardRule>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var leaderboardMode: TournamentLeaderboardMode
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var gameCenterLeaderboardID: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var iconImageData: Data?
        get() = field.sref(TournamentLeaderboardDispatch(this, 9) as (Data?) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var iconImageURL: URL?
        get() = field.sref(TournamentLeaderboardDispatch(this, 6) as (URL?) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * The recurrence and icon fields are optional and default to null, which makes a one-off
     * tournament with no icon unless they are passed.
     */
    internal constructor(id: String, name: String, status: TournamentStatus, startDate: Date, endDate: Date, recurrenceFrequency: TournamentRecurrenceFrequency? = null, recurrenceTimeZoneIdentifier: String? = null, recurrenceRule: TournamentRecurrenceRule? = null, displayPriority: Int, minBuildVersion: String, modifiersVersion: Int, modifiers: TournamentModifiers, rewards: Array<TournamentRewardRule>, leaderboardMode: TournamentLeaderboardMode, gameCenterLeaderboardID: String, iconImageData: Data? = null, iconImageURL: URL? = null) {
        this.id = id
        this.name = name
        this.status = status
        this.startDate = startDate
        this.endDate = endDate
        this.recurrenceFrequency = recurrenceFrequency
        this.recurrenceTimeZoneIdentifier = recurrenceTimeZoneIdentifier
        this.recurrenceRule = recurrenceRule
        this.displayPriority = displayPriority
        this.minBuildVersion = minBuildVersion
        this.modifiersVersion = modifiersVersion
        this.modifiers = modifiers
        this.rewards = rewards
        this.leaderboardMode = leaderboardMode
        this.gameCenterLeaderboardID = gameCenterLeaderboardID
        this.iconImageData = iconImageData
        this.iconImageURL = iconImageURL
    }

    /**
     * Keys read with decode must be present or decoding fails; the decodeIfPresent fields become
     * null when their key is missing.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        id = container.decode(String::class, forKey = CodingKeys.id)
        name = container.decode(String::class, forKey = CodingKeys.name_)
        status = container.decode(TournamentStatus::class, forKey = CodingKeys.status)
        startDate = container.decode(Date::class, forKey = CodingKeys.startDate)
        endDate = container.decode(Date::class, forKey = CodingKeys.endDate)
        recurrenceFrequency = container.decodeIfPresent(TournamentRecurrenceFrequency::class, forKey = CodingKeys.recurrenceFrequency)
        recurrenceTimeZoneIdentifier = container.decodeIfPresent(String::class, forKey = CodingKeys.recurrenceTimeZoneIdentifier)
        recurrenceRule = container.decodeIfPresent(TournamentRecurrenceRule::class, forKey = CodingKeys.recurrenceRule)
        displayPriority = container.decode(Int::class, forKey = CodingKeys.displayPriority)
        minBuildVersion = container.decode(String::class, forKey = CodingKeys.minBuildVersion)
        modifiersVersion = container.decode(Int::class, forKey = CodingKeys.modifiersVersion)
        modifiers = container.decode(TournamentModifiers::class, forKey = CodingKeys.modifiers)
        rewards = container.decode(Array::class, elementType = TournamentRewardRule::class, forKey = CodingKeys.rewards)
        leaderboardMode = container.decode(TournamentLeaderboardMode::class, forKey = CodingKeys.leaderboardMode)
        gameCenterLeaderboardID = container.decode(String::class, forKey = CodingKeys.gameCenterLeaderboardID)
        iconImageData = container.decodeIfPresent(Data::class, forKey = CodingKeys.iconImageData)
        iconImageURL = container.decodeIfPresent(URL::class, forKey = CodingKeys.iconImageURL)
    }

    /**
     * encodeIfPresent leaves out keys whose value is null, and the decoder's decodeIfPresent reads
     * the missing key back as null, so null optionals survive a round trip.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(id, forKey = CodingKeys.id)
        container.encode(name, forKey = CodingKeys.name_)
        container.encode(status, forKey = CodingKeys.status)
        container.encode(startDate, forKey = CodingKeys.startDate)
        container.encode(endDate, forKey = CodingKeys.endDate)
        container.encodeIfPresent(recurrenceFrequency, forKey = CodingKeys.recurrenceFrequency)
        container.encodeIfPresent(recurrenceTimeZoneIdentifier, forKey = CodingKeys.recurrenceTimeZoneIdentifier)
        container.encodeIfPresent(recurrenceRule, forKey = CodingKeys.recurrenceRule)
        container.encode(displayPriority, forKey = CodingKeys.displayPriority)
        container.encode(minBuildVersion, forKey = CodingKeys.minBuildVersion)
        container.encode(modifiersVersion, forKey = CodingKeys.modifiersVersion)
        container.encode(modifiers, forKey = CodingKeys.modifiers)
        container.encode(rewards, forKey = CodingKeys.rewards)
        container.encode(leaderboardMode, forKey = CodingKeys.leaderboardMode)
        container.encode(gameCenterLeaderboardID, forKey = CodingKeys.gameCenterLeaderboardID)
        container.encodeIfPresent(iconImageData, forKey = CodingKeys.iconImageData)
        container.encodeIfPresent(iconImageURL, forKey = CodingKeys.iconImageURL)
    }

    /**
     * Combines the same 17 fields, in the same order, that equals compares, so two equal
     * tournaments always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, id)
        result = Hasher.combine(result, name)
        result = Hasher.combine(result, status)
        result = Hasher.combine(result, startDate)
        result = Hasher.combine(result, endDate)
        result = Hasher.combine(result, recurrenceFrequency)
        result = Hasher.combine(result, recurrenceTimeZoneIdentifier)
        result = Hasher.combine(result, recurrenceRule)
        result = Hasher.combine(result, displayPriority)
        result = Hasher.combine(result, minBuildVersion)
        result = Hasher.combine(result, modifiersVersion)
        result = Hasher.combine(result, modifiers)
        result = Hasher.combine(result, rewards)
        result = Hasher.combine(result, leaderboardMode)
        result = Hasher.combine(result, gameCenterLeaderboardID)
        result = Hasher.combine(result, iconImageData)
        result = Hasher.combine(result, iconImageURL)
        return result
    }

    /**
     * Null for a one-off tournament or when the time zone does not resolve. Otherwise
     * TournamentRecurrenceSchedule builds the rule from the frequency, the stored rule (possibly
     * null) and startDate.
     */
    internal val effectiveRecurrenceRule: TournamentRecurrenceRule?
        get() {
            val frequency = recurrenceFrequency ?: return null
            val calendar = recurrenceCalendar.sref() ?: return null
            return TournamentRecurrenceSchedule.effectiveRule(frequency, recurrenceRule, startDate, calendar)
        }

    /**
     * The checks run in this order: a repeat end gives version 3, no rule gives version 1, and a
     * rule without a repeat end gives version 2. The first check can only pass when a rule exists.
     */
    internal val wireSchemaVersion: Int
        get() {
            if (recurrenceRule?.repeatEndMilliseconds != null) {
                return finiteRecurrenceSchemaVersion
            }
            if (recurrenceRule == null) {
                return legacySchemaVersion
            }
            return schemaVersion
        }

    /**
     * The same tournament with the rule's repeat end cleared, so the private occurrence builder no
     * longer drops late occurrences. It is used to walk the series past the cap and then apply the
     * cap by hand.
     */
    private val withoutRepeatEnd: HostedTournament
        get() {
            var tournament = this.sref()
            // With no rule the optional chain does nothing and the result still has no repeat end.
            tournament.recurrenceRule?.repeatEndMilliseconds = null
            return tournament
        }

    /**
     * Returns false for a one-off tournament, an unresolvable time zone or a missing effective
     * rule. When a repeat end is set, it must also pass the bounds below. Example: endDate 1000.25
     * s gives 1000250 ms, so a repeat end of 1000249 ms fails.
     */
    internal fun hasValidRecurrenceRule(): Boolean {
        val frequency = recurrenceFrequency ?: return false
        val calendar = recurrenceCalendar.sref() ?: return false
        val rule = effectiveRecurrenceRule.sref() ?: return false
        val repeatEndMilliseconds = recurrenceRule?.repeatEndMilliseconds
        if (repeatEndMilliseconds != null) {
            // The repeat end must be a non-negative timestamp in range and no earlier than the first end date.
            if (repeatEndMilliseconds < 0L || repeatEndMilliseconds > 8640000000000000L || repeatEndMilliseconds.toDouble() < (endDate.timeIntervalSince1970 * (1000).toDouble()).rounded()) {
                return false
            }
        }
        // Validation runs on the effective rule, not the stored one, so a rule derived for a null
        // stored rule is checked too.
        return TournamentRecurrenceSchedule.isValid(frequency, rule, startDate, calendar)
    }

    /**
     * Checks that occurrence 0 ends no later than occurrence 1 starts, so the first two windows do
     * not overlap. Both come from withoutRepeatEnd, so a repeat end that would drop occurrence 1
     * does not by itself make this return false.
     */
    internal fun hasValidInitialRecurrenceWindow(): Boolean {
        if (recurrenceFrequency == null || !hasValidRecurrenceRule()) {
            return false
        }
        val firstOccurrence = withoutRepeatEnd.recurringOccurrence(at = 0) ?: return false
        val secondOccurrence = withoutRepeatEnd.recurringOccurrence(at = 1) ?: return false
        return firstOccurrence.endDate <= secondOccurrence.startDate
    }

    /**
     * Returns the latest occurrence that has started by the given date. With a repeat end, the
     * uncapped series is queried at the earlier of the date and the repeat end. If the result ends
     * after the repeat end, the previous index is used. Example: 2-hour occurrences daily from day
     * 0, repeat end at day 2 plus 1 h, query day 5. The probe finds index 2, which ends at day 2
     * plus 2 h, too late, so index 1 is returned.
     */
    internal fun occurrence(startedNoLaterThan: Date): TournamentOccurrence? {
        val repeatEndDate = this.repeatEndDate.sref()
        if (repeatEndDate != null) {
            // The recursive call on the copy always takes the non-finite path below, because its
            // repeat end is null.
            val finiteSeries = withoutRepeatEnd.sref()
            val occurrenceProbe = finiteSeries.occurrence(startedNoLaterThan = min(startedNoLaterThan, repeatEndDate))
            var occurrence = occurrenceProbe ?: return null
            // Compares the rounded end in milliseconds with the repeat end in milliseconds. Index
            // 0 has no earlier occurrence to fall back to, so it gives null.
            if ((occurrence.endDate.timeIntervalSince1970 * (1000).toDouble()).rounded() > repeatEndDate.timeIntervalSince1970 * (1000).toDouble()) {
                if (occurrence.index <= 0) {
                    return null
                }
                val finalOccurrence = finiteSeries.recurringOccurrence(at = occurrence.index - 1)
                occurrence = finalOccurrence ?: return null
            }
            return if ((occurrence.endDate.timeIntervalSince1970 * (1000).toDouble()).rounded() <= repeatEndDate.timeIntervalSince1970 * (1000).toDouble()) occurrence else null
        }
        // Without a repeat end: a one-off returns its only occurrence once startDate has passed,
        // even if endDate has passed too.
        val frequency = recurrenceFrequency
        if (frequency == null) {
            if (startDate > startedNoLaterThan) {
                return null
            }
            return occurrence(at = 0, calendar = null, rule = null)
        } else {
            if (startedNoLaterThan < startDate) {
                return null
            }
            val calendar = recurrenceCalendar.sref() ?: return null
            val rule = effectiveRecurrenceRule.sref() ?: return null
            // The estimate can overshoot, so back off while the occurrence at the index starts
            // after the reference. A null at the estimate stops the back-off, and the same index
            // then yields null below.
            var index = estimatedOccurrenceIndex(reference = startedNoLaterThan, frequency = frequency, rule = rule, calendar = calendar)
            while (index > 0) {
                val laterOccurrence = occurrence(at = index, calendar = calendar, rule = rule) ?: break
                if (laterOccurrence.startDate <= startedNoLaterThan) {
                    break
                }
                index -= 1
            }
            var recurringOccurrence = occurrence(at = index, calendar = calendar, rule = rule)
            if (recurringOccurrence == null) {
                return null
            }
            // The back-off loop stops at index 0 without checking its start, so a first occurrence
            // that starts after the reference is rejected here.
            if (recurringOccurrence.startDate > startedNoLaterThan) {
                return null
            }
            // The pre-increment makes the first candidate index + 1. The scan stops at
            // maximumOccurrenceCount, at a null, or at the first start after the reference, and
            // keeps the last one that qualified. Low estimates, including the fixed 0 for monthly
            // and yearly, are corrected here.
            while (++index < TournamentRecurrenceSchedule.maximumOccurrenceCount) {
                val candidate = occurrence(at = index, calendar = calendar, rule = rule) ?: break
                if (candidate.startDate > startedNoLaterThan) {
                    break
                }
                recurringOccurrence = candidate
            }
            return recurringOccurrence
        }
    }

    // The unused parameter keeps this overload distinct from occurrence(startedNoLaterThan:).
    internal fun occurrence(containingOrFollowing: Date, @Suppress("UNUSED_PARAMETER") unusedp_0: Nothing? = null): TournamentOccurrence? {
        // Returns the occurrence in progress at the date or, failing that, the next one. At or
        // after the repeat end there is none.
        val repeatEndDate = this.repeatEndDate.sref()
        if (repeatEndDate != null && containingOrFollowing >= repeatEndDate) {
            return null
        }
        val frequency = recurrenceFrequency
        if (frequency == null) {
            // A one-off returns its occurrence for any date before endDate, including dates before
            // it starts.
            if (containingOrFollowing >= endDate) {
                return null
            }
            return occurrence(at = 0, calendar = null, rule = null)
        }
        val calendar = recurrenceCalendar.sref() ?: return null
        val rule = effectiveRecurrenceRule.sref() ?: return null
        // Dates before the series starts map straight to index 0.
        if (containingOrFollowing < startDate) {
            return occurrence(at = 0, calendar = calendar, rule = rule)
        }
        // Same estimate and back-off as above. The forward loop then returns the first occurrence
        // whose end is after the date. Example: windows [0 h, 2 h) and [24 h, 26 h) with date 3 h:
        // index 0 has ended, so index 1 is returned.
        var index = estimatedOccurrenceIndex(reference = containingOrFollowing, frequency = frequency, rule = rule, calendar = calendar)
        while (index > 0) {
            val occurrence = occurrence(at = index, calendar = calendar, rule = rule) ?: break
            if (occurrence.startDate <= containingOrFollowing) {
                break
            }
            index -= 1
        }
        while (true) {
            // Reaching the schedule's occurrence limit without a match gives null.
            if (index >= TournamentRecurrenceSchedule.maximumOccurrenceCount) {
                return null
            }
            // A null here, including an occurrence dropped for ending past the repeat end, ends
            // the search with null.
            val occurrence = occurrence(at = index, calendar = calendar, rule = rule) ?: return null
            if (containingOrFollowing < occurrence.endDate) {
                return occurrence
            }
            index += 1
        }
    }

    /**
     * Uses the schedule's dates only when frequency, calendar and rule are all non-null; otherwise
     * every index gets the base startDate and endDate. The repeat-end cap applies in both cases.
     */
    private fun occurrence(at: Int, calendar: Calendar?, rule: TournamentRecurrenceRule? = null): TournamentOccurrence? {
        val frequency = recurrenceFrequency
        val start: Date
        val end: Date
        if (frequency != null && calendar != null && rule != null) {
            val dates = TournamentRecurrenceSchedule.occurrenceDates(startDate, endDate, frequency, rule, calendar, at) ?: return null
            start = dates.start
            end = dates.end
        } else {
            start = startDate.sref()
            end = endDate.sref()
        }
        val repeatEndMilliseconds = recurrenceRule?.repeatEndMilliseconds
        if (repeatEndMilliseconds != null && (end.timeIntervalSince1970 * (1000).toDouble()).rounded() > repeatEndMilliseconds.toDouble()) {
            return null
        }
        // A negative index is clamped to 0, both in the occurrence's index and in its identifier.
        return TournamentOccurrence(occurrenceIdentifier(for_ = at), max(0, at), start, end)
    }

    /**
     * A one-off uses the plain id. A recurring tournament with id "t1" gives "t1-occ-3" for index
     * 3 and "t1-occ-0" for index -2.
     */
    internal fun occurrenceIdentifier(for_: Int): String {
        if (recurrenceFrequency == null) {
            return id
        }
        return "$id-occ-${max(0, for_)}"
    }

    /**
     * With no earlier copy, or with unchanged modifiers, the current version is kept with a floor
     * of 1. If the modifiers changed, the result is at least the earlier version plus 1. Example:
     * earlier 4, current 2, modifiers differ, result 5; if current is 7, result 7.
     */
    internal fun nextModifiersVersion(comparedTo: HostedTournament?): Int {
        comparedTo ?: return max(1, modifiersVersion)
        return if (comparedTo.modifiers == modifiers) max(1, modifiersVersion) else max(comparedTo.modifiersVersion + 1, modifiersVersion)
    }

    /**
     * Looks up an index on the recurring path only: null for a one-off tournament or when the
     * calendar or effective rule cannot be built.
     */
    internal fun recurringOccurrence(at: Int): TournamentOccurrence? {
        recurrenceFrequency ?: return null
        val calendar = recurrenceCalendar.sref() ?: return null
        val rule = effectiveRecurrenceRule.sref() ?: return null
        return occurrence(at = at, calendar = calendar, rule = rule)
    }

    /**
     * A cheap starting index for the lookups. Hourly: interval 2 with 7 h elapsed gives 25200 /
     * 7200 = 3.5, truncated to 3. Daily: interval 3 with 10.5 days elapsed gives 10 / 3 = 3.
     * Weekly: 20 days, interval 1, two weekdays gives (20 / 7 = 2) × 2 − 2 = 2. A low estimate
     * only costs forward steps in the callers.
     */
    private fun estimatedOccurrenceIndex(reference: Date, frequency: TournamentRecurrenceFrequency, rule: TournamentRecurrenceRule, calendar: Calendar): Int {
        val elapsedDays = max(0.0, reference.timeIntervalSince(startDate)) / 86400.0
        val rawEstimate = when (frequency) {
            // The hourly estimate is capped at 99999 before the conversion to Int.
            TournamentRecurrenceFrequency.hourly -> min(99999.0, max(0.0, reference.timeIntervalSince(startDate)) / (rule.interval.toDouble() * 3600.0)).toInt()
            TournamentRecurrenceFrequency.daily -> elapsedDays.toInt() / rule.interval
            // One week's worth of weekdays is subtracted, with a floor of 0.
            TournamentRecurrenceFrequency.weekly -> max(0, (elapsedDays.toInt() / (rule.interval * 7)) * rule.weekdays.count - rule.weekdays.count)
            TournamentRecurrenceFrequency.monthly -> 0
            TournamentRecurrenceFrequency.yearly -> 0
        }
        // Keeps the estimate below maximumOccurrenceCount, which is the limit the callers' forward
        // scans respect.
        return min(rawEstimate, TournamentRecurrenceSchedule.maximumOccurrenceCount - 1)
    }

    /**
     * A new Gregorian calendar is built on each read, set to the recurrence time zone. A null
     * result disables every recurring computation.
     */
    private val recurrenceCalendar: Calendar?
        get() {
            val timeZone = TournamentRecurrenceTimeZone.timeZone(recurrenceTimeZoneIdentifier) ?: return null
            var calendar = Calendar(Calendar.Identifier.gregorian)
            calendar.timeZone = timeZone
            return calendar
        }

    /**
     * Compares the same 17 fields that hashCode combines; any difference makes the two unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is HostedTournament) return false
        val rhs = other as HostedTournament
        return when {
            id != rhs.id -> false
            name != rhs.name -> false
            status != rhs.status -> false
            startDate != rhs.startDate -> false
            endDate != rhs.endDate -> false
            recurrenceFrequency != rhs.recurrenceFrequency -> false
            recurrenceTimeZoneIdentifier != rhs.recurrenceTimeZoneIdentifier -> false
            recurrenceRule != rhs.recurrenceRule -> false
            displayPriority != rhs.displayPriority -> false
            minBuildVersion != rhs.minBuildVersion -> false
            modifiersVersion != rhs.modifiersVersion -> false
            modifiers != rhs.modifiers -> false
            rewards != rhs.rewards -> false
            leaderboardMode != rhs.leaderboardMode -> false
            gameCenterLeaderboardID != rhs.gameCenterLeaderboardID -> false
            iconImageData != rhs.iconImageData -> false
            iconImageURL != rhs.iconImageURL -> false
            else -> true
        }
    }

    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null

    /**
     * Builds a new instance from the current field values through the internal constructor.
     */
    override fun scopy(): MutableStruct = HostedTournament(id, name, status, startDate, endDate, recurrenceFrequency, recurrenceTimeZoneIdentifier, recurrenceRule, displayPriority, minBuildVersion, modifiersVersion, modifiers, rewards, leaderboardMode, gameCenterLeaderboardID, iconImageData, iconImageURL)

    /**
     * The Kotlin case name_ carries the wire key "name"; every other case uses its own name as its
     * key.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        id("id"),
        name_("name"),
        status("status"),
        startDate("startDate"),
        endDate("endDate"),
        recurrenceFrequency("recurrenceFrequency"),
        recurrenceTimeZoneIdentifier("recurrenceTimeZoneIdentifier"),
        recurrenceRule("recurrenceRule"),
        displayPriority("displayPriority"),
        minBuildVersion("minBuildVersion"),
        modifiersVersion("modifiersVersion"),
        modifiers("modifiers"),
        rewards("rewards"),
        leaderboardMode("leaderboardMode"),
        gameCenterLeaderboardID("gameCenterLeaderboardID"),
        iconImageData("iconImageData"),
        iconImageURL("iconImageURL");

        companion object {
            /**
             * Maps a wire key back to its case, giving null for any unknown key.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "id" -> CodingKeys.id
                    "name" -> CodingKeys.name_
                    "status" -> CodingKeys.status
                    "startDate" -> CodingKeys.startDate
                    "endDate" -> CodingKeys.endDate
                    "recurrenceFrequency" -> CodingKeys.recurrenceFrequency
                    "recurrenceTimeZoneIdentifier" -> CodingKeys.recurrenceTimeZoneIdentifier
                    "recurrenceRule" -> CodingKeys.recurrenceRule
                    "displayPriority" -> CodingKeys.displayPriority
                    "minBuildVersion" -> CodingKeys.minBuildVersion
                    "modifiersVersion" -> CodingKeys.modifiersVersion
                    "modifiers" -> CodingKeys.modifiers
                    "rewards" -> CodingKeys.rewards
                    "leaderboardMode" -> CodingKeys.leaderboardMode
                    "gameCenterLeaderboardID" -> CodingKeys.gameCenterLeaderboardID
                    "iconImageData" -> CodingKeys.iconImageData
                    "iconImageURL" -> CodingKeys.iconImageURL
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<HostedTournament> {
        /**
         * Converts epoch milliseconds to a Date; for example 1500 becomes 1.5 s after the epoch.
         */
        @JvmStatic
        fun mapLongValue(milliseconds: Long): Date = Date(timeIntervalSince1970 = milliseconds.toDouble() / 1000.0)

        /**
         * Each of these helpers assigns one field of owner through its setter, so willmutate and
         * didmutate run, and then returns Unit. The date variants take the value first.
         */
        @JvmStatic @JvmName("withUrl")
        internal fun withUrl(owner: HostedTournament, value: URL?): Unit? {
            owner.iconImageURL = value
            return Unit
        }

        @JvmStatic @JvmName("withData")
        internal fun withData(owner: HostedTournament, value: Data?): Unit? {
            owner.iconImageData = value
            return Unit
        }

        @JvmStatic @JvmName("withEntries")
        internal fun withEntries(owner: HostedTournament, value: Array<TournamentRewardRule>): Unit? {
            owner.rewards = value
            return Unit
        }

        @JvmStatic @JvmName("withModifiers")
        internal fun withModifiers(owner: HostedTournament, value: TournamentModifiers): Unit? {
            owner.modifiers = value
            return Unit
        }

        @JvmStatic @JvmName("withRecurrenceRule")
        internal fun withRecurrenceRule(owner: HostedTournament, value: TournamentRecurrenceRule?): Unit? {
            owner.recurrenceRule = value
            return Unit
        }

        @JvmStatic @JvmName("withEndDate")
        internal fun withEndDate(value: Date, owner: HostedTournament): Unit? {
            owner.endDate = value
            return Unit
        }

        @JvmStatic @JvmName("withStartDate")
        internal fun withStartDate(value: Date, owner: HostedTournament): Unit? {
            owner.startDate = value
            return Unit
        }

        /**
         * wireSchemaVersion chooses among these three versions, and the two contract checks below
         * validate against them.
         */
        internal val legacySchemaVersion: Int = 1
        internal val schemaVersion: Int = 2
        internal val finiteRecurrenceSchemaVersion: Int = 3

        /**
         * The default id is "tournament-" followed by a lowercased UUID. The draft starts 3600 s
         * (1 h) after now and ends 90000 s (25 h) after now, a 24-hour window, with no recurrence,
         * no rewards and version 1 modifiers.
         */
        internal fun makeDraft(id: String = "tournament-" + UUID().uuidString.lowercased(), now: Date = Date.now): HostedTournament {
            return HostedTournament(id = id, name = "", status = TournamentStatus.draft, startDate = now.addingTimeInterval(3600.0), endDate = now.addingTimeInterval(90000.0), recurrenceFrequency = null, recurrenceTimeZoneIdentifier = TournamentRecurrenceTimeZone.defaultIdentifier, recurrenceRule = null, displayPriority = 0, minBuildVersion = TournamentBuildVersion.minimumForNewTournaments, modifiersVersion = 1, modifiers = TournamentModifiers(), rewards = arrayOf(), leaderboardMode = TournamentLeaderboardMode.cloudKit, gameCenterLeaderboardID = "")
        }

        /**
         * Version 1 rejects any rule and allows only no frequency, daily or weekly. Versions 2 and
         * 3 need both a rule and a frequency. Any other version fails. Example: version 2 with
         * hourly frequency and no rule returns false.
         */
        internal fun hasValidWireRecurrenceContract(schemaVersion: Int, recurrenceFrequency: TournamentRecurrenceFrequency?, hasRecurrenceRule: Boolean): Boolean {
            if (schemaVersion == Companion.legacySchemaVersion) {
                if (hasRecurrenceRule) {
                    return false
                }
                return recurrenceFrequency == null || recurrenceFrequency == TournamentRecurrenceFrequency.daily || recurrenceFrequency == TournamentRecurrenceFrequency.weekly
            }
            if (schemaVersion != Companion.schemaVersion && schemaVersion != Companion.finiteRecurrenceSchemaVersion) {
                return false
            }
            return hasRecurrenceRule && recurrenceFrequency != null
        }

        internal fun hasValidRepeatEndContract(schemaVersion: Int, rule: TournamentRecurrenceRule?): Boolean {
            // Passes exactly when version 3 goes with a repeat end. Version 2 with a repeat end
            // fails; version 1 with no rule passes.
            return (schemaVersion == Companion.finiteRecurrenceSchemaVersion) == (rule?.repeatEndMilliseconds != null)
        }

        /**
         * Decoding entry point for the companion; it forwards to the Decoder constructor.
         */
        override fun init(from: Decoder): HostedTournament = HostedTournament(from = from)

        /**
         * Lets CodingKeys(rawValue) be called like a constructor, giving null for keys that are
         * not listed.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
