/*
 * Singleton decoder that takes the next unkeyed element as an Int and returns it as
 * AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `Int`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode83: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Int::class) as AchievementPendingReward
    }
}
