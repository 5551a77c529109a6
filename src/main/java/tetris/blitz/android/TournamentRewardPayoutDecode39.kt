/*
 * Function object that reads the next element of an unkeyed decoding container as a String and
 * returns it typed as String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutDecode39: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode<String>(String::class) as String
    }
}
