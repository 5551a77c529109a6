/*
 * Function object that reads the next element of an unkeyed decoding container as an Int, in the
 * TournamentFinisher group.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutDecode57: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Int::class) as TournamentFinisher
    }
}
