/*
 * Function object that decodes a single UShort value from the container and casts the result to
 * BattleNotificationIdentitySnapshot.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object BattleNotificationIdentityBridgeCompanionLoadInlinedDecode10: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(UShort::class) as BattleNotificationIdentitySnapshot
    }
}
