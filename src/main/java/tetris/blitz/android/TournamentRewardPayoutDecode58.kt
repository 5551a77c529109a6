/*
 * Function object that reads the next element of an unkeyed decoding container as a Long, in the
 * TournamentFinisher group.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutDecode58: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Long::class) as TournamentFinisher
    }
}
