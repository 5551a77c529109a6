/*
 * Classifies the spin a placement earned: none, a mini or full T-spin, or a spin by the I, J, L, S
 * or Z piece. From that it decides which spin multiplier bonuses apply, gives a numeric replay
 * code and builds the action text. matchReplayCode and fromMatchReplayCode map the eight cases to
 * 0–7 and back, so both tables must change together.
 */
package tetris.blitz.android

enum class SpinKind {
    none,
    miniT,
    fullT,
    i,
    j,
    l,
    s,
    z;

    internal val isScoringSpin: Boolean
        get() = this != SpinKind.none

    internal val isNonTSpin: Boolean
        get() = when (this) {
        i,
        j,
        l,
        s,
        z -> true
        none,
        miniT,
        fullT -> false
    }

    internal val earnsDoubleSpinMultiplierBonus: Boolean
        get() = when (this) {
        fullT,
        i,
        j,
        l,
        s,
        z -> true
        none,
        miniT -> false
    }

    /**
     * The triple bonus has the same cases as the double bonus, except that i is excluded.
     */
    internal val earnsTripleSpinMultiplierBonus: Boolean
        get() = when (this) {
        fullT,
        j,
        l,
        s,
        z -> true
        none,
        miniT,
        i -> false
    }

    /**
     * The codes follow declaration order, and fromMatchReplayCode is their exact inverse.
     */
    internal val matchReplayCode: Long
        get() = when (this) {
        none -> 0
        miniT -> 1
        fullT -> 2
        i -> 3
        j -> 4
        l -> 5
        s -> 6
        z -> 7
        }

    internal fun originalActionText(linesCleared: Int): String? {
        return when (this) {
            none -> null
            // A mini T only names a single line clear; zero, two or more lines give plain MINI
            // T-SPIN.
            miniT -> when (linesCleared) {
                1 -> "MINI T-SPIN SINGLE"
                else -> "MINI T-SPIN"
            }
            fullT -> when (linesCleared) {
                1 -> "T-SPIN SINGLE"
                2 -> "T-SPIN DOUBLE"
                3 -> "T-SPIN TRIPLE"
                else -> "T-SPIN"
            }
            // Non-T spins ignore linesCleared.
            i -> "I-SPIN"
            j -> "J-SPIN"
            l -> "L-SPIN"
            s -> "S-SPIN"
            z -> "Z-SPIN"
        }
    }

    companion object {

        /**
         * Any code outside 0–7 returns null instead of failing, so callers must handle bad replay
         * data.
         */
        internal fun fromMatchReplayCode(code: Long): SpinKind? {
            when (code) {
                0L -> return SpinKind.none
                1L -> return SpinKind.miniT
                2L -> return SpinKind.fullT
                3L -> return SpinKind.i
                4L -> return SpinKind.j
                5L -> return SpinKind.l
                6L -> return SpinKind.s
                7L -> return SpinKind.z
                else -> return null
            }
        }
    }
}
