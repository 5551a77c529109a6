/*
 * Picks how a random battle starts: either an opening round with no data, or a response round that
 * carries the summary of the battle being answered.
 */
package tetris.blitz.android

internal sealed class RandomBattleCloudKitLaunch {
    class PlayOpeningRoundCase: RandomBattleCloudKitLaunch()
    class PlayResponseRoundCase(val associated0: RandomBattleCloudKitSummary): RandomBattleCloudKitLaunch()

    companion object {
        /**
         * This is a single instance stored on the companion, while the response-round factory
         * creates a new case on each call.
         */
        val playOpeningRound: RandomBattleCloudKitLaunch = PlayOpeningRoundCase()
        fun playResponseRound(associated0: RandomBattleCloudKitSummary): RandomBattleCloudKitLaunch = PlayResponseRoundCase(associated0)
    }
}
