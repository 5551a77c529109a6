/*
 * Singleton decoder that takes the next element of an unkeyed container as a UInt and returns it
 * as AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `UInt`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode89: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UInt::class) as AchievementPendingReward
    }
}
