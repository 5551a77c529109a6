/*
 * Function object that asks an unkeyed container to decode a UInt and casts the value to Int?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object PowerupLevelStoreLoadLevelsInlinedDecode50: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(UInt::class) as Int?
}
