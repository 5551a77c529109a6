/*
 * Models a tournament's status as four string-backed cases that are encoded as the raw string and
 * decoded back through the companion. canTransition is the gate for status changes: it allows
 * staying on the same status or moving one step forward, and it rejects every other move,
 * including going back or skipping a step. title supplies display text, which differs from the raw
 * value for live.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.Tuple2
import skip.lib.arrayOf

/** Event lifecycle: draft, live, settling, finished. Each transition moves
    forward by exactly one step. */
enum class TournamentStatus(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, CaseIterable, Identifiable<String>, RawRepresentable<String> {
    draft("draft"),
    live("live"),
    settling("settling"),
    finished("finished");

    /**
     * Staying on the same status counts as allowed, so live to live is true, live to finished is
     * false because settling is skipped, and settling to live is false.
     */
    internal fun canTransition(to: TournamentStatus): Boolean {
        if (this == to) {
            return true
        }
        // Pairing the current and target statuses lets the three allowed forward moves be checked
        // as exact pairs.
        val transition = Tuple2(this, to)
        return transition == Tuple2(TournamentStatus.draft, TournamentStatus.live) ||
            transition == Tuple2(TournamentStatus.live, TournamentStatus.settling) ||
            transition == Tuple2(TournamentStatus.settling, TournamentStatus.finished)
    }

    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    internal val title: String
        get() = when (this) {
            draft -> "Draft"
            // The live case is shown as "Active", not as its raw value.
            live -> "Active"
            settling -> "Settling"
            finished -> "Finished"
        }

    override val id: String
        get() = rawValue

    companion object: CaseIterableCompanion<TournamentStatus>, DecodableCompanion<TournamentStatus> {
        /**
         * Matching is exact, so a title such as "Active" maps to null and not to live.
         */
        fun init(rawValue: String): TournamentStatus? = when (rawValue) {
            "draft" -> TournamentStatus.draft
            "live" -> TournamentStatus.live
            "settling" -> TournamentStatus.settling
            "finished" -> TournamentStatus.finished
            else -> null
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): TournamentStatus = TournamentStatus(from = from)

        override val allCases: Array<TournamentStatus>
            get() = arrayOf(TournamentStatus.draft, TournamentStatus.live, TournamentStatus.settling, TournamentStatus.finished)
    }
}
