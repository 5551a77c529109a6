/*
 * Wraps the replay generator with the draws game code needs: booleans, bounded integers, a random
 * array element and a shuffled array. Every helper draws through next, so all of them advance one
 * shared state, and restore replaces the generator to replay from a saved state.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Int
import skip.lib.RandomNumberGenerator
import skip.lib.ULong
import skip.lib.max
import skip.lib.sref

class MatchReplayRandomSource(initialState: ULong):
    RandomNumberGenerator {

    private var generator: MatchReplayRandomNumberGenerator = MatchReplayRandomNumberGenerator(initialState)
        get() = field.sref({ a(this, it) })
        set(newValue) {
            field = newValue.sref()
        }

    internal val state: ULong
        get() = generator.state

    override fun next(): ULong {
        return generator.next()
    }

    internal fun nextBool(): Boolean {
        return (next() and 1uL) == 1uL
    }

    internal fun <Element> element(from: Array<Element>): Element? {
        // An empty array returns null without consuming a draw.
        if (from.isEmpty) {
            return null
        }
        return from.get(nextInt(from.count)).sref()
    }

    // Rejection sampling so every value below upperBound is equally likely
    internal fun nextInt(upperBound: Int): Int {
        val bound = upperBound
        // Bounds of 0 or 1, and negative bounds, return 0 without drawing.
        if (bound <= 1) {
            return 0
        }
        val ubound = ULong(bound)
        // Draws at or above mod are redrawn so the accepted range is a whole multiple of the
        // bound; for a bound of 3, ULong.max is divisible by 3, so mod equals ULong.max and only
        // that one value is rejected.
        val mod = ULong.max - ULong.max % ubound
        while (true) {
            val draw = next()
            if (draw >= mod) {
                continue
            }
            return Int(draw % ubound)
        }
    }

    internal fun <Element> shuffled(values: Array<Element>): Array<Element> {
        val pool = values.sref()
        if (pool.count < 2) {
            return pool.sref()
        }
        // Walks from the last index down, swapping each position with a uniformly chosen index at
        // or below it.
        for (index in pool.count - 1 downTo 1) {
            val swapIndex = nextInt(index + 1)
            if (index != swapIndex) {
                pool.swapAt(index, swapIndex)
            }
        }
        return pool.sref()
    }

    internal fun restore(state: ULong) {
        generator = MatchReplayRandomNumberGenerator(state)
    }

    init {
        generator = MatchReplayRandomNumberGenerator(initialState)
    }

    companion object {
        /** The write-back of [generator]'s copy. */
        @JvmStatic
        @JvmName("a")
        internal fun a(source: MatchReplayRandomSource, value: MatchReplayRandomNumberGenerator): Unit? {
            source.generator = value
            return Unit
        }
    }
}
