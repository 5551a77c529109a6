/*
 * Turns a single 64-bit state into a deterministic stream of pseudo-random values, so the same
 * starting state always yields the same sequence. The state is encoded and decoded under one key,
 * which lets a replay store the generator and resume it where it stopped. Equality and hashing
 * look only at that state. Within the class, only next and the constructors change it.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.MutableStruct
import skip.lib.RandomNumberGenerator
import skip.lib.RawRepresentable

internal class MatchReplayRandomNumberGenerator: Codable, RandomNumberGenerator, MutableStruct {

    internal var state: ULong
        /**
         * The setter is private, so code outside the class advances the state only by calling
         * next.
         */
        private set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal constructor(state: ULong) {
        this.state = state
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        state("state");

        @Suppress("NAME_SHADOWING")
        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "state" -> CodingKeys.state
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.state = container.decode(ULong::class, forKey = CodingKeys.state)
    }

    // SplitMix64 step
    override fun next(): ULong {
        // The try/finally pairs didmutate with willmutate even though the method returns from
        // inside the block.
        willmutate()
        try {
            // The stored state moves by a fixed increment and wraps on overflow because ULong
            // arithmetic is modular; from state 0, the first call leaves state at
            // 0x9E3779B97F4A7C15.
            state += 0x9E3779B97F4A7C15uL
            var z = state
            // The shifts and multiplies scramble only the local copy z, so the stored state stays
            // a plain counter.
            z = (z xor (z shr 30)) * 0xBF58476D1CE4E5B9uL
            z = (z xor (z shr 27)) * 0x94D049BB133111EBuL
            return z xor (z shr 31)
        } finally {
            didmutate()
        }
    }

    override fun encode(to: Encoder) {
        run {
            val container = to.container(keyedBy = CodingKeys::class)
            container.encode(state, forKey = CodingKeys.state)
        }
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayRandomNumberGenerator) return false
        return this.state == other.state
    }

    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, state)
        return result
    }

    @Suppress("NAME_SHADOWING", "UNUSED_VALUE", "UNUSED_ANONYMOUS_PARAMETER")
    override fun scopy(): MutableStruct =
        MatchReplayRandomNumberGenerator(this as MutableStruct)

    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "USELESS_CAST") val copy = copy as MatchReplayRandomNumberGenerator
        state = copy.state
    }

    companion object: DecodableCompanion<MatchReplayRandomNumberGenerator>  {

        override fun init(from: Decoder): MatchReplayRandomNumberGenerator = MatchReplayRandomNumberGenerator(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
