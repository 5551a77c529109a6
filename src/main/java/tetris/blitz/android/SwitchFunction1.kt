/*
 * Routes one argument to one of twenty-five callbacks owned by a solver, rules, a view and several
 * stores, each given the same captured box. The index set at construction picks the branch. invoke
 * casts the argument to that branch's expected type and returns the callback's result unchanged.
 * Indices are grouped by owner: 0 to 2 solver, 3 replay library, 4 rules, 5 and 6 options view, 7
 * to 16 ranked reward delivery, 17 to 20 menu acceptance, and 21 onward tournament reward
 * delivery.
 */
package tetris.blitz.android

import skip.lib.Dictionary

// Dispatches to one of several callbacks that share a captured reference, chosen by index.
class SwitchFunction1(val context: kotlin.jvm.internal.Ref.ObjectRef<Any?>, val index: Int) : (Any?) -> Any? {
    /**
     * The box is handed on rather than its element, so a callback's writes to it reach whoever
     * created this object and any later call.
     */
    override fun invoke(p1: Any?): Any? {
        val value = p1
        // An argument of the wrong type, or null, fails at the cast before any callback runs; for
        // example, index 5 needs a ControllerBindings and passes it to
        // OptionsView.bindingsLambda0.
        return when (index) {
            0 -> LegacySpinnerTSpinSolver.dictionaryLambda0(context, value as Dictionary<*, *>)
            1 -> LegacySpinnerTSpinSolver.dictionaryLambda1(context, value as Dictionary<*, *>)
            2 -> LegacySpinnerTSpinSolver.dictionaryLambda2(context, value as Dictionary<*, *>)
            3 -> MatchReplayLibraryStore.manifestLambda(context, value as MatchReplayLibraryManifest)
            4 -> OdysseyRules.Companion.powerupLambda(context, value as PowerupType)
            5 -> OptionsView.bindingsLambda0(context, value as ControllerBindings)
            6 -> OptionsView.bindingsLambda1(context, value as ControllerBindings)
            7 -> RankedBattleRewardDeliveryStore.archiveLambda0(context, value as RankedBattleRewardDeliveryArchive)
            8 -> RankedBattleRewardDeliveryStore.archiveLambda1(context, value as RankedBattleRewardDeliveryArchive)
            9 -> RankedBattleRewardDeliveryStore.archiveLambda2(context, value as RankedBattleRewardDeliveryArchive)
            // Index 10 is the only ranked reward branch that takes a transaction; every other
            // index from 7 to 16 takes an archive.
            10 -> RankedBattleRewardDeliveryStore.transactionLambda(context, value as RankedBattleRewardDeliveryTransaction)
            11 -> RankedBattleRewardDeliveryStore.archiveLambda3(context, value as RankedBattleRewardDeliveryArchive)
            12 -> RankedBattleRewardDeliveryStore.archiveLambda4(context, value as RankedBattleRewardDeliveryArchive)
            13 -> RankedBattleRewardDeliveryStore.archiveLambda5(context, value as RankedBattleRewardDeliveryArchive)
            14 -> RankedBattleRewardDeliveryStore.archiveLambda6(context, value as RankedBattleRewardDeliveryArchive)
            15 -> RankedBattleRewardDeliveryStore.archiveLambda7(context, value as RankedBattleRewardDeliveryArchive)
            16 -> RankedBattleRewardDeliveryStore.archiveLambda8(context, value as RankedBattleRewardDeliveryArchive)
            17 -> TournamentMenuAcceptanceStore.dictionaryLambda0(context, value as Dictionary<*, *>)
            18 -> TournamentMenuAcceptanceStore.dictionaryLambda1(context, value as Dictionary<*, *>)
            19 -> TournamentMenuAcceptanceStore.dictionaryLambda2(context, value as Dictionary<*, *>)
            20 -> TournamentMenuAcceptanceStore.dictionaryLambda3(context, value as Dictionary<*, *>)
            // Indices 21 to 23 and the else branch all call TournamentRewardDeliveryStore. Index
            // 24 and any number outside 0 to 23, negatives included, take the else branch, which
            // expects an archive.
            21 -> TournamentRewardDeliveryStore.archiveLambda0(context, value as TournamentRewardDeliveryArchive)
            22 -> TournamentRewardDeliveryStore.archiveLambda1(context, value as TournamentRewardDeliveryArchive)
            23 -> TournamentRewardDeliveryStore.transactionLambda(context, value as TournamentRewardDeliveryTransaction)
            else -> TournamentRewardDeliveryStore.archiveLambda2(context, value as TournamentRewardDeliveryArchive)
        }
    }
}
