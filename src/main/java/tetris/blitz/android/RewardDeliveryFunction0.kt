package tetris.blitz.android

// Dispatches to one of two reward delivery callbacks that share a captured reference, chosen by index.
class RewardDeliveryFunction0(val context: kotlin.jvm.internal.Ref.ObjectRef<Any?>, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // Any index other than 0 calls the second callback, so no index is rejected.
            0 -> TournamentRewardDeliveryStore.refLambda0(context)
            else -> TournamentRewardDeliveryStore.refLambda1(context)
        }
    }
}
