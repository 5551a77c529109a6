/*
 * Tallies a player's tournament objective stats (line clears by size, highest multiplier, pieces
 * dropped and active time) as a mutable value type. Every write is bracketed by willmutate and
 * didmutate. recordClear is how the clear buckets grow, while scopy and equals let callers copy
 * and compare whole snapshots field by field.
 */
package tetris.blitz.android

import skip.lib.*

class TournamentObjectiveCounters: MutableStruct {
    internal var singleLineClears: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var doubleLineClears: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var tripleLineClears: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var quadLineClears: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var quadPlusLineClears: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var highestMultiplier: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var piecesDropped: Long = 0L
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var activeSeconds: Double = 0.0
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    // Raises at most one bucket by one, chosen by clear size. A count of 0 or less matches no
    // branch and changes nothing, and any count of 5 or more, such as 7, goes to
    // quadPlusLineClears. The finally keeps didmutate paired with willmutate even if the increment
    // throws.
    internal fun recordClear(lines: Int) {
        willmutate()
        try {
            when (lines) {
                1 -> singleLineClears += 1
                2 -> doubleLineClears += 1
                3 -> tripleLineClears += 1
                4 -> quadLineClears += 1
                in 5..Int.MAX_VALUE -> quadPlusLineClears += 1
            }
        } finally {
            didmutate()
        }
    }

    // Scales activeSeconds by 1000 and rounds to a whole number. For example, 2.3456 becomes
    // 2345.6 and then 2346.
    internal val secondsPlayed: Long
        get() = Long((activeSeconds * 1000.0).rounded())

    // highestMultiplier defaults to 1000 here, so an instance built with no arguments starts at
    // 1000. The property's 0 initializer is overwritten by every constructor call.
    constructor(singleLineClears: Long = 0L, doubleLineClears: Long = 0L, tripleLineClears: Long = 0L, quadLineClears: Long = 0L, quadPlusLineClears: Long = 0L, highestMultiplier: Long = 1000L, piecesDropped: Long = 0L, activeSeconds: Double = 0.0) {
        this.singleLineClears = singleLineClears
        this.doubleLineClears = doubleLineClears
        this.tripleLineClears = tripleLineClears
        this.quadLineClears = quadLineClears
        this.quadPlusLineClears = quadPlusLineClears
        this.highestMultiplier = highestMultiplier
        this.piecesDropped = piecesDropped
        this.activeSeconds = activeSeconds
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentObjectiveCounters) {
            return false
        }
        var lhs = this
        val rhs = other
        // Compares all eight counters. activeSeconds uses exact Double equality, so values that
        // differ only by rounding noise count as unequal.
        return (lhs.singleLineClears == rhs.singleLineClears) && (lhs.doubleLineClears == rhs.doubleLineClears) && (lhs.tripleLineClears == rhs.tripleLineClears) && (lhs.quadLineClears == rhs.quadLineClears) && (lhs.quadPlusLineClears == rhs.quadPlusLineClears) && (lhs.highestMultiplier == rhs.highestMultiplier) && (lhs.piecesDropped == rhs.piecesDropped) && (lhs.activeSeconds == rhs.activeSeconds)
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    // Builds a new instance from the current field values, passed in constructor order. supdate
    // and smutatingcount start at their defaults rather than being carried over.
    override fun scopy(): MutableStruct = TournamentObjectiveCounters(singleLineClears, doubleLineClears, tripleLineClears, quadLineClears, quadPlusLineClears, highestMultiplier, piecesDropped, activeSeconds)
}
