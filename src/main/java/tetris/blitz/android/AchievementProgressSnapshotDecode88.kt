/*
 * Singleton decoder that takes the next element of an unkeyed container as a UShort and returns it
 * as AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `UShort`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode88: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UShort::class) as AchievementPendingReward
    }
}
