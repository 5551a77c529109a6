/*
 * Singleton decoder that takes the next element of an unkeyed container as a Byte and returns it
 * as AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Byte`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode81: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Byte::class) as AchievementPendingReward
    }
}
