/*
 * Singleton decoder that takes the next element of an unkeyed container as a Double and returns it
 * as AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Double`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode86: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Double::class) as AchievementPendingReward
    }
}
