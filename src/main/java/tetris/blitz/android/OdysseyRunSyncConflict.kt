/*
 * Pairs this device's run save snapshot with the cloud's snapshot, as a value type whose two
 * properties tell their holders about every change. Each getter returns the stored snapshot
 * through sref with a DeferredSyncConflictCall bound to this conflict, so a change made to what
 * was read can come back through a setter. Each setter brackets the store with willmutate and
 * didmutate. Two conflicts are equal when both snapshots match.
 */
package tetris.blitz.android

import skip.lib.MutableStruct
import skip.lib.sref

internal class OdysseyRunSyncConflict: MutableStruct {

    // Reads hand out a copy that writes changes back; writes store their own copy
    internal var local: OdysseyRunSaveSnapshot
        get() = field.sref(DeferredSyncConflictCall(this, 1) as (OdysseyRunSaveSnapshot) -> Unit)
        set(newValue) {
            val snapshot = newValue.sref()
            willmutate()
            field = snapshot
            didmutate()
        }

    internal var cloud: OdysseyRunSaveSnapshot
        get() = field.sref(DeferredSyncConflictCall(this, 0) as (OdysseyRunSaveSnapshot) -> Unit)
        set(newValue) {
            val snapshot = newValue.sref()
            willmutate()
            field = snapshot
            didmutate()
        }

    /**
     * Assigns through the setters, so both snapshots pass through sref and the mutation hooks from
     * the start.
     */
    constructor(local: OdysseyRunSaveSnapshot, cloud: OdysseyRunSaveSnapshot) {
        this.local = local
        this.cloud = cloud
    }

    override var smutatingcount = 0

    override var supdate: ((Any)->Unit)? = null

    /**
     * Builds the copy from what the getters return for both snapshots.
     */
    override fun scopy(): MutableStruct = OdysseyRunSyncConflict(local, cloud)

    override fun equals(other: Any?): Boolean { 
		return other is OdysseyRunSyncConflict && this.local == other.local && this.cloud == other.cloud
	}

    companion object {
        /** Writes a changed copy of the cloud snapshot back. */
        @JvmStatic
        fun assignCloud(conflict: OdysseyRunSyncConflict, snapshot: OdysseyRunSaveSnapshot): Unit? {
            conflict.cloud = snapshot
            return Unit
        }

        /** Writes a changed copy of this device's snapshot back. */
        @JvmStatic
        fun assignLocal(conflict: OdysseyRunSyncConflict, snapshot: OdysseyRunSaveSnapshot): Unit? {
            conflict.local = snapshot
            return Unit
        }
    }
}
