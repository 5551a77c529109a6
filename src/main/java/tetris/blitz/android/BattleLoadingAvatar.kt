/*
 * Draws a round player avatar in layers. body gets its view from an action object.
 * loadingAvatarContent stacks two builders in a ZStack: the first picks the photo layer or the
 * placeholder layer by whether photo data exists, and the second is laid over it. The compose
 * functions below each render one layer from the avatar's fields.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Data
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** A player's avatar on the battle loading screen: the photo, or the blue silhouette without one, in a ring of the player's accent colour. */
@Suppress("UNCHECKED_CAST")
internal class BattleLoadingAvatar(internal val photoPNGData: Data?, internal val accentColor: Color): View {
    override fun body(): View = (SingleObjectAction(this, 2) as () -> View).invoke()

    companion object {
        // Thunk index 0 is chosen only when photo data is present and 1 when it is null. The
        // index-2 builder comes second, so the ZStack draws it on top.
        @JvmStatic
        fun loadingAvatarContent(avatar: BattleLoadingAvatar): View = ZStack {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BattleLoadingAvatarThunk(avatar, if (avatar.photoPNGData != null) 0 else 1)).Compose(composectx)
                ComposeBuilder(BattleLoadingAvatarThunk(avatar, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }

        // The photo is passed to BattleAvatarView with no style argument.
        @JvmStatic
        fun composeAvatarImage(avatar: BattleLoadingAvatar, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleAvatarView(avatar.photoPNGData).Compose(composectx)

        // Reads nothing from the avatar; its view comes from a numbered router.
        @JvmStatic
        fun composeAvatarPlaceholder(avatar: BattleLoadingAvatar, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            (NoArgRouter(4).invoke() as View).Compose(composectx)

        /** The silhouette of a player without a photo. */
        @JvmStatic
        fun avatarContent(): View = ComposeBuilder(SwitchedComposeLambda(6))

        // Passes null data with the bluePerson style, so this layer never shows a photo.
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            BattleAvatarView(null, BattleAvatarStyle.bluePerson).Compose(composectx)

        // A 3-point circle outline in the player's accent colour.
        @JvmStatic
        fun composeAvatarOverlay(avatar: BattleLoadingAvatar, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Circle().stroke(avatar.accentColor, lineWidth = 3.0).Compose(composectx)
    }
}
