/*
 * Function object that reads the next element of an unkeyed decoding container as a Byte.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutDecode42: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Byte::class) as Long
    }
}
