/*
 * Names three kinds of tournament system notification; unlike the status and spin enums, it has no
 * raw values or coding, only an allCases list in declaration order.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.arrayOf

internal enum class TournamentSystemNotificationKind: CaseIterable {
    created,
    wentLive,
    claimable;

    companion object: CaseIterableCompanion<TournamentSystemNotificationKind> {
        override val allCases: Array<TournamentSystemNotificationKind>
            get() = arrayOf(TournamentSystemNotificationKind.created, TournamentSystemNotificationKind.wentLive, TournamentSystemNotificationKind.claimable)
    }
}
