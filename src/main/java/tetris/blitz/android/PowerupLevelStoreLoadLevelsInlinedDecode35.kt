/*
 * Function object that asks an unkeyed container to decode a UByte and casts the value to String?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object PowerupLevelStoreLoadLevelsInlinedDecode35: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(UByte::class) as String?
}
