/*
 * Function object that reads the next element of an unkeyed decoding container as a Short.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutDecode43: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Short::class) as Long
    }
}
