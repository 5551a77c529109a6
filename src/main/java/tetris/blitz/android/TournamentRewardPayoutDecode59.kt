/*
 * Function object that reads the next element of an unkeyed decoding container as a Float, in the
 * TournamentFinisher group.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutDecode59: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Float::class) as TournamentFinisher
    }
}
