/*
 * Function object that decodes a single String value from the container and casts the result to
 * BattleNotificationIdentitySnapshot.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object BattleNotificationIdentityBridgeCompanionLoadInlinedDecode2: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(String::class) as BattleNotificationIdentitySnapshot
    }
}
