/*
 * Identifies one numbered run of a tournament by its ID, index, start date and end date. Equality
 * and hashing both cover all four fields, so equal occurrences hash alike.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.sref

class TournamentOccurrence: Identifiable<String> {
    override val id: String
    internal val index: Int
    internal val startDate: Date
    internal val endDate: Date

    constructor(id: String, index: Int, startDate: Date, endDate: Date) {
        this.id = id
        this.index = index
        this.startDate = startDate.sref()
        this.endDate = endDate.sref()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentOccurrence) {
            return false
        }
        return id == other.id && index == other.index && startDate == other.startDate && endDate == other.endDate
    }

    /**
     * Starts from 1 and folds in the same four fields that equals compares, in a fixed order.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, id)
        result = Hasher.combine(result, index)
        result = Hasher.combine(result, startDate)
        result = Hasher.combine(result, endDate)
        return result
    }
}
