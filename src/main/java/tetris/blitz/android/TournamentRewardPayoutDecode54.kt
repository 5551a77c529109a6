/*
 * Function object that reads the next element of an unkeyed decoding container as a String, in the
 * TournamentFinisher group.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutDecode54: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(String::class) as TournamentFinisher
    }
}
