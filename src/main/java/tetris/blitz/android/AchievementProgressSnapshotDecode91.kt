/*
 * Singleton decoder that asks the unkeyed container to decode its next element directly as
 * AchievementPendingReward, then returns it typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `AchievementPendingReward` (generic decode)
internal object AchievementProgressSnapshotDecode91: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(AchievementPendingReward::class) as AchievementPendingReward
    }
}
