/*
 * Function object that decodes a single Boolean value from the container and casts the result to
 * BattleNotificationIdentitySnapshot.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object BattleNotificationIdentityBridgeCompanionLoadInlinedDecode1: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(Boolean::class) as BattleNotificationIdentitySnapshot
    }
}
