/*
 * Bundles a notification state with its events, storing both via sref and comparing plans by
 * value.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.sref

internal class BattleNotificationPlan(
    state: BattleNotificationState,
    events: Array<BattleNotificationEvent>
) {
    internal val state: BattleNotificationState = state.sref()
    internal val events: Array<BattleNotificationEvent> = events.sref()

    /**
     * Equal only when both fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BattleNotificationPlan) return false
        return state == other.state && events == other.events
    }
}
