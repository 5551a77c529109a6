/*
 * Function object that reads the next element of an unkeyed decoding container as a ULong.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutDecode38: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(ULong::class) as String
    }
}
