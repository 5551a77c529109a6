/*
 * Function object that decodes a BattleNotificationIdentitySnapshot directly from a single-value
 * container and returns it as Any?, matching the function-type signature.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object BattleNotificationIdentityBridgeCompanionLoadInlinedDecode13: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(BattleNotificationIdentitySnapshot::class) as BattleNotificationIdentitySnapshot
    }
}
