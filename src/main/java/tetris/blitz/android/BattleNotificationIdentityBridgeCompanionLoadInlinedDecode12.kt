/*
 * Function object that decodes a single ULong value from the container and casts the result to
 * BattleNotificationIdentitySnapshot.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object BattleNotificationIdentityBridgeCompanionLoadInlinedDecode12: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(ULong::class) as BattleNotificationIdentitySnapshot
    }
}
