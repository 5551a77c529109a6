/*
 * Holds what a flush produced: battle summaries plus the delivered receipts for regular and ranked
 * battle rewards, as a Skip MutableStruct value. Every property setter passes the incoming array
 * through sref and wraps the store in willmutate and didmutate. Every getter hands sref a callback
 * built from a BattleOperationFlushAdapter tied to this outcome and an index. The companion
 * functions assign one property each and are the targets those adapters reach. scopy builds a
 * fresh outcome from the current arrays.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.lib.sref

internal class BattleOperationFlushOutcome(
    battleSummaries: Array<RandomBattleCloudKitSummary> = arrayOf(),
    deliveredRewardReceipts: Array<CrossPlatformBattleRewardReceipt> = arrayOf(),
    deliveredRankedRewardReceipts: Array<CrossPlatformRankedBattleRewardReceipt> = arrayOf()
): MutableStruct {

    internal var battleSummaries: Array<RandomBattleCloudKitSummary> = battleSummaries
        get() = field.sref({ BattleOperationFlushAdapter(this, 2).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var deliveredRewardReceipts: Array<CrossPlatformBattleRewardReceipt> = deliveredRewardReceipts
        get() = field.sref({ BattleOperationFlushAdapter(this, 0).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var deliveredRankedRewardReceipts: Array<CrossPlatformRankedBattleRewardReceipt> = deliveredRankedRewardReceipts
        get() = field.sref({ BattleOperationFlushAdapter(this, 1).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Property initializers store constructor arguments directly; reassigning here routes them
     * through the setters so they also get sref and the mutation hooks.
     */
    init {
        this.battleSummaries = battleSummaries
        this.deliveredRewardReceipts = deliveredRewardReceipts
        this.deliveredRankedRewardReceipts = deliveredRankedRewardReceipts
    }

    /**
     * State required by MutableStruct, starting at zero with no update callback.
     */
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * Arguments are read through the getters, so each array passes through sref with its adapter
     * before entering the copy's init.
     */
    override fun scopy(): MutableStruct = BattleOperationFlushOutcome(battleSummaries, deliveredRewardReceipts, deliveredRankedRewardReceipts)

    companion object {
        // The properties' write-back lambdas, as BattleOperationFlushAdapter calls them.
        @JvmStatic
        fun applyDeliveredRewardReceipts(outcome: BattleOperationFlushOutcome, value: Array<CrossPlatformBattleRewardReceipt>): Unit? {
            outcome.deliveredRewardReceipts = value
            // Always returns Unit, never null, despite the nullable return type.
            return Unit
        }

        @JvmStatic
        fun applyDeliveredRankedRewardReceipts(outcome: BattleOperationFlushOutcome, value: Array<CrossPlatformRankedBattleRewardReceipt>): Unit? {
            outcome.deliveredRankedRewardReceipts = value
            return Unit
        }

        @JvmStatic
        fun applyBattleSummaries(outcome: BattleOperationFlushOutcome, value: Array<RandomBattleCloudKitSummary>): Unit? {
            outcome.battleSummaries = value
            return Unit
        }
    }
}
