/*
 * Decides when a scan for finished-tournament rewards must run, and hands out numbered passes so
 * stale results can be recognised. requestScan bumps the generation and flags a scan. nextPass
 * yields passes only between beginDrain and endDrain, and complete re-flags the scan when a pass
 * turns out stale. Every state change is bracketed by willmutate/didmutate, as the MutableStruct
 * protocol requires, and scopy copies all three fields.
 */
package tetris.blitz.android

import skip.lib.MutableStruct
import skip.lib.max

class TournamentFinishedRewardScanCoordinator : MutableStruct {
    internal var generation: Int = 0
        private set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isDraining: Boolean = false
        private set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var needsScan: Boolean = false
        private set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null

    constructor(generation: Int = 0, isDraining: Boolean = false, needsScan: Boolean = false) {
        this.generation = generation
        this.isDraining = isDraining
        this.needsScan = needsScan
    }

    /**
     * Returns false while a drain is already running, so only one caller at a time gets true and
     * owns the drain until it calls endDrain.
     */
    internal fun beginDrain(): Boolean {
        willmutate()
        try {

            if (isDraining) {
                return false
            }
            isDraining = true
        } finally {
            didmutate()
        }
        return true
    }

    /**
     * If requestScan ran during the pass (for example pass generation 3 against current 4) or the
     * save slot changed, needsScan is set again so the next nextPass call reissues a scan. A
     * current pass leaves needsScan as it is.
     */
    internal fun complete(pass: Pass, currentSaveSlot: Int) {
        willmutate()
        try {

            if (!isCurrent(pass, currentSaveSlot)) {
                needsScan = true
            }
        } finally {
            didmutate()
        }
    }

    internal fun endDrain() {
        willmutate()
        try {
            isDraining = false
        } finally {
            didmutate()
        }
    }

    override fun equals(other: Any?): Boolean {
        val rhs = other as? TournamentFinishedRewardScanCoordinator ?: return false
        return generation == rhs.generation && isDraining == rhs.isDraining && needsScan == rhs.needsScan
    }

    override fun scopy(): MutableStruct {
        return TournamentFinishedRewardScanCoordinator(generation, isDraining, needsScan)
    }

    internal fun isCurrent(pass: Pass, currentSaveSlot: Int): Boolean {
        return pass.generation == generation && pass.saveSlot == currentSaveSlot
    }

    /**
     * Returns null when no drain is running, no scan is requested, or a prompt is already waiting.
     * Otherwise it clears needsScan and stamps the pass with the current generation and the given
     * slot.
     */
    internal fun nextPass(saveSlot: Int, hasPendingPrompt: Boolean): Pass? {
        willmutate()
        try {

            if (!isDraining || !needsScan || hasPendingPrompt) {
                return null
            }
            needsScan = false
            return Pass(generation, saveSlot)
        } finally {
            didmutate()
        }
    }

    internal fun requestScan() {
        willmutate()
        try {
            // Wrap around to 1 instead of overflowing
            generation = if (generation == Int.max) 1 else (generation + 1)
            needsScan = true
        } finally {
            didmutate()
        }
    }

    class Pass {
        internal val generation: Int
        internal val saveSlot: Int

        override fun equals(other: Any?): Boolean {
            val rhs = other as? TournamentFinishedRewardScanCoordinator.Pass ?: return false
            return generation == rhs.generation && saveSlot == rhs.saveSlot
        }

        constructor(generation: Int, saveSlot: Int) {
            this.generation = generation
            this.saveSlot = saveSlot
        }
    }
}
