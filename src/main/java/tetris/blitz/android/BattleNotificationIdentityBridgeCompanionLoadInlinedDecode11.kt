/*
 * Function object that decodes a single UInt value from the container and casts the result to
 * BattleNotificationIdentitySnapshot.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object BattleNotificationIdentityBridgeCompanionLoadInlinedDecode11: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(UInt::class) as BattleNotificationIdentitySnapshot
    }
}
