/*
 * Singleton decoder that takes the next element of an unkeyed container as a ULong and returns it
 * as AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `ULong`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode90: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(ULong::class) as AchievementPendingReward
    }
}
