/*
 * Singleton decoder that takes the next element of an unkeyed container as a Long and returns it
 * as AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Long`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode84: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Long::class) as AchievementPendingReward
    }
}
