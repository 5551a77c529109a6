/*
 * Function object that reads the next unkeyed element by asking for the boxed Java Long class,
 * then returns it as Long.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutDecode52: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode<Long>(Long::class.javaObjectType.kotlin) as Long
    }
}
