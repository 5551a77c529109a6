/*
 * Singleton decoder that takes the next element of an unkeyed container as a Float and returns it
 * as AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Float`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode85: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Float::class) as AchievementPendingReward
    }
}
