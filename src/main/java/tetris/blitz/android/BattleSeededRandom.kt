package tetris.blitz.android

import skip.lib.Int
import skip.lib.Long

/**
 * Small deterministic Lehmer (MINSTD) generator: the same seed always yields the same sequence.
 */
internal class BattleSeededRandom(
    seed: Long,
) {
    companion object {
        private val modulus: Long = 2_147_483_647L
        private val multiplier: Long = 48_271L
    }

    private var state: Long

    init {
        val modulus = BattleSeededRandom.modulus
        // Map the seed into 1 until modulus, also for negative seeds
        val remainder = seed % (modulus - 1L)
        // Example: seed -1 gives remainder -1, which is shifted to modulus - 2, and adding 1 gives
        // modulus - 1.
        state = (if (remainder < 0L) remainder + (modulus - 1L) else remainder) + 1L
    }

    internal fun nextInt(upperBoundExclusive: Int): Int {
        // A bound of zero or less returns 0 and leaves the state unchanged.
        if (upperBoundExclusive <= 0) return 0
        // State stays between 1 and the modulus, so state times 48271 fits easily in a Long. With
        // a prime modulus, a nonzero state never becomes zero.
        state = (state * BattleSeededRandom.multiplier) % BattleSeededRandom.modulus
        return Int(state % Long(upperBoundExclusive))
    }
}
