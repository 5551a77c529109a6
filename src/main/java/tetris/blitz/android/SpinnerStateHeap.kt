/*
 * Priority queue for the spinner search. push sifts a new state up and pop takes the root and
 * sifts the replacement down, so the root is always the state that comesBefore ranks first. As a
 * MutableStruct, each mutating method brackets its work with willmutate and didmutate. The storage
 * getter passes assignStorage as its write-back, so changes made through a copy of the array are
 * stored back into this heap.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.lib.sref

// Binary min-heap of search states, ordered by comesBefore.
internal class SpinnerStateHeap: MutableStruct {
    private var storage: Array<SpinnerSearchState>
        get() = field.sref({ assignStorage(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    internal val isEmpty: Boolean
        get() = storage.isEmpty

    internal fun push(state: SpinnerSearchState) {
        willmutate()
        try {
            storage.append(state)
            // Sift up: while the new state ranks ahead of its parent at (child - 1) / 2, swap
            // them; for example, index 4 is compared with 1 and then with 0.
            var child = storage.count - 1
            while (child > 0) {
                val parent = (child - 1) / 2
                if (!comesBefore(storage[child], storage[parent])) {
                    break
                }
                storage.swapAt(child, parent)
                child = parent
            }
        } finally {
            didmutate()
        }
    }

    internal fun pop(): SpinnerSearchState? {
        willmutate()
        try {
            if (storage.isEmpty) {
                return null
            }
            // A lone element is removed directly, since moving the last element into the root
            // would leave nothing to return.
            if (storage.count == 1) {
                return storage.removeLast()
            }

            // Keep the root as the result, then move the last element into slot 0 so the array
            // stays contiguous before sifting down.
            val best = storage[0].sref()
            val last = storage.removeLast()
            storage[0] = last.sref()

            var parent = 0
            while (true) {
                val left = parent * 2 + 1
                if (left >= storage.count) {
                    break
                }
                val right = left + 1
                // Chooses whichever child ranks first, so after a swap the new parent ranks ahead
                // of both children; for example, parent 1 weighs children 3 and 4.
                val preferredChild = if (right < storage.count && comesBefore(storage[right], storage[left])) right else left
                if (!comesBefore(storage[preferredChild], storage[parent])) {
                    break
                }
                storage.swapAt(preferredChild, parent)
                parent = preferredChild
            }

            return best.sref()
        } finally {
            didmutate()
        }
    }

    /**
     * Higher targetLinePotential wins, then fewer removed, higher y, shorter pathLength, lower
     * rotation and lower x, with lower serial as the final tie-break between otherwise equal
     * states.
     */
    private fun comesBefore(left: SpinnerSearchState, right: SpinnerSearchState): Boolean {
        if (left.targetLinePotential != right.targetLinePotential) {
            return left.targetLinePotential > right.targetLinePotential
        }
        if (left.removed.count != right.removed.count) {
            return left.removed.count < right.removed.count
        }
        if (left.y != right.y) {
            return left.y > right.y
        }
        if (left.pathLength != right.pathLength) {
            return left.pathLength < right.pathLength
        }
        if (left.rotation != right.rotation) {
            return left.rotation < right.rotation
        }
        if (left.x != right.x) {
            return left.x < right.x
        }
        return left.serial < right.serial
    }

    constructor(storage: Array<SpinnerSearchState> = arrayOf()) {
        this.storage = storage
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = SpinnerStateHeap(storage)

    companion object {
        /** Writes back a change made through a copy of storage. */
        @JvmStatic
        fun assignStorage(heap: SpinnerStateHeap, storage: Array<SpinnerSearchState>): Unit? {
            heap.storage = storage
            return Unit
        }
    }
}
