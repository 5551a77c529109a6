/*
 * Draws a circular player avatar. The body routes through numbered compose adapters into a ZStack
 * clipped to a circle. bodyContent tries to decode the photo bytes. When they decode, the photo is
 * shown, scaled to fill. Otherwise the art for the style is shown. The styles are a blue gradient
 * with a person glyph, a ring of eight fading bars, the coin icon, and a question mark on a dark
 * circle.
 */
package tetris.blitz.android

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import skip.foundation.Data
import skip.lib.arrayOf
import skip.ui.Angle
import skip.ui.Capsule
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.Image
import skip.ui.LinearGradient
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/**
 * A round player avatar: the player's photo when it decodes, otherwise the art of the given
 * style (a blue silhouette, a spinner of bars while matchmaking, a coin, or a question mark).
 */
internal class BattleAvatarView(internal val photoPNGData: Data?, internal val style: BattleAvatarStyle = BattleAvatarStyle.bluePerson): View {
    override fun body(): View = avatarContent(this)

    companion object {
        private const val barCount = 8

        @JvmStatic
        fun avatarContent(view: BattleAvatarView): View = ComposeBuilder(BattleAvatarViewComposeAdapter(view, 2))

        @JvmStatic
        fun bodyWrapper(view: BattleAvatarView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Clipping the stack to a circle crops the scaled-to-fill photo and any square art to
            // the round avatar shape.
            ZStack { ComposeBuilder(BattleAvatarViewComposeAdapter(view, 0)) }.clipShape(Circle()).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun bodyContent(view: BattleAvatarView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The bytes are decoded here only to pick a branch, and decoded again when the photo
            // is composed. Selector 1 is chosen when decoding succeeds; null data or bytes that
            // are not an image choose 3.
            val selector = if (view.photoPNGData?.let { applyAvatarData(view, it) } != null) 1 else 3
            return ComposeBuilder(BattleAvatarViewComposeAdapter(view, selector)).Compose(composectx)
        }

        @JvmStatic
        fun resolvedContentWrapper(view: BattleAvatarView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            resolvedPhotoContent(view, composectx, composer, changed)

        @JvmStatic
        fun resolvedPhotoContent(view: BattleAvatarView, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult {
            // When the photo is missing or does not decode, nothing is composed and the result is
            // still ok.
            val photo = view.photoPNGData?.let { applyAvatarData(view, it) } ?: return ComposeResult.ok
            return photo.Compose(composectx)
        }

        /** The photo as an image, or null when the bytes are not a decodable image. */
        @JvmStatic
        fun applyAvatarData(view: BattleAvatarView, data: Data): View? {
            val bytes = data.platformValue
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode as an image,
            // which makes this function return null.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
            // scaledToFill covers the frame even when the photo is not square; the circular clip
            // above trims the overflow.
            return Image(BitmapPainter(bitmap.asImageBitmap()), scale = 1.0).resizable().scaledToFill()
        }

        @JvmStatic
        fun styledAvatarContent(view: BattleAvatarView, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // The when covers all four styles; only cash composes its view directly.
            val art = when (view.style) {
                BattleAvatarStyle.bluePerson -> NoArgRouter(1).invoke() as View
                BattleAvatarStyle.randomQueue -> NoArgRouter(3).invoke() as View
                BattleAvatarStyle.cash -> OriginalBlitzStandardCoinIcon()
                BattleAvatarStyle.blank -> NoArgRouter(2).invoke() as View
            }
            return art.Compose(composectx)
        }

        @JvmStatic
        fun blueGradientBadge(): View = ZStack {
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(SwitchedComposeLambda(2)).Compose(composectx)
                // The 10-point padding keeps the person glyph inside the gradient circle.
                Image(systemName = "person.fill").resizable().scaledToFit().padding(10.0).foregroundStyle(Color.white).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun gradientCircleContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult =
            Circle().fill(LinearGradient(colors = arrayOf(Color(red = 0.35, green = 0.7, blue = 1.0), Color(red = 0.08, green = 0.24, blue = 0.7)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)).Compose(composectx)

        @JvmStatic
        fun unknownAvatarLabel(): View = ComposeBuilder(SwitchedComposeLambda(3))

        @JvmStatic
        fun questionMarkContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    Circle().fill(Color(red = 0.2, green = 0.2, blue = 0.28)).Compose(composectx)
                    // Text(verbatim:) shows "?" as written, without a localization lookup.
                    Text(verbatim = "?").font(Font.agencyBold(26.0)).foregroundStyle(Color.white.opacity(0.8)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The matchmaking spinner: bars around the centre, fading from the first. */
        @JvmStatic
        fun randomQueueContent(): View = ComposeBuilder(SwitchedComposeLambda(1))

        @JvmStatic
        fun barsContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    Circle().fill(Color(red = 0.1, green = 0.05, blue = 0.25)).Compose(composectx)
                    // Eight bars keyed by their index 0 to 7, each drawn by rotatedBarView.
                    ForEach(0 until barCount, id = ::indexKey, content = ::rotatedBarView).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun indexKey(index: Int): Any = index

        // Calls the index overload of avatarContent, not the one that takes a view.
        @JvmStatic
        fun rotatedBarView(index: Int): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> avatarContent(index, composectx, composer, changed) }

        // Each 4-by-10 capsule is lifted 12 points and turned by index × 45°. For example, bar 2
        // sits at 90° with opacity 1 − 2/8 = 0.75, and bar 7 at 315° with 0.125, so the ring fades
        // around from the opaque bar 0.
        @JvmStatic
        fun avatarContent(index: Int, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Capsule()
                .fill(Color.white.opacity(1.0 - index.toDouble() / barCount))
                .frame(width = 4.0, height = 10.0)
                .offset(y = -12.0)
                .rotationEffect(Angle.degrees(index * 360.0 / barCount))
                .Compose(composectx)
    }
}
