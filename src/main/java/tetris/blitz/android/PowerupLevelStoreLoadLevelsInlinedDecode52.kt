/*
 * Function object that decodes an Int from an unkeyed container and casts the result to non-null
 * Int.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object PowerupLevelStoreLoadLevelsInlinedDecode52: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode<Int>(Int::class) as Int
}
