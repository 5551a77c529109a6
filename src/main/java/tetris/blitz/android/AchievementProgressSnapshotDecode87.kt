/*
 * Singleton decoder that takes the next element of an unkeyed container as a UByte and returns it
 * as AchievementPendingReward, typed Any?.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

// Element type `UByte`, cast to `AchievementPendingReward`.
internal object AchievementProgressSnapshotDecode87: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UByte::class) as AchievementPendingReward
    }
}
