/*
 * Decodes the value under a key as a UByte and returns it untyped to a caller expecting Any?.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object PowerupLevelStoreLoadLevelsDecoder: (KeyedDecodingContainer, CodingKey) -> Any? {
    override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? =
        container.decode(UByte::class, key)
}
