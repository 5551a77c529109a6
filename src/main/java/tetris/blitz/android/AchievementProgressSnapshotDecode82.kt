/*
 * Singleton decoder that takes the next element of an unkeyed container as a Short and returns it
 * as AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Short`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode82: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Short::class) as AchievementPendingReward
    }
}
