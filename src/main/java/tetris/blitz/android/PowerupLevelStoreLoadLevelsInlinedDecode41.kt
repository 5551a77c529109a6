/*
 * Function object that decodes a String from an unkeyed container, casting the result to non-null
 * String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object PowerupLevelStoreLoadLevelsInlinedDecode41: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = container.decode(String::class) as String
}
