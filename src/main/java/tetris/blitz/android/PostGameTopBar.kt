/*
 * Builds the results screen's top bar with Skip UI. body lays out a 40-point row: an optional
 * first section, then a spacer, then a second section. The companion's static functions build the
 * pieces those sections compose. The XP total is truncated once in totalXP and passed to
 * OriginalBlitzEconomy for the level, the XP into that level and the XP the level needs, so the
 * pill and its spoken label use the same number. A tap on the level plays the menu tap sound
 * before control goes to onLevelTap.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LinearGradient
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.View
import skip.ui.ZStack

/**
 * The results screen's top bar: the level reached by the XP counted so far with its progress
 * (when the round earns XP), and the currency counter. Tapping the level opens the level's
 * unlocks through onLevelTap.
 */
internal class PostGameTopBar(internal val currencyKind: PostGameCurrencyKind, internal val currencyValue: Int, internal val xpValue: Double, internal val includesXP: Boolean, internal val xpKind: PostGameXPKind, internal val onLevelTap: () -> Unit): View {
    /**
     * Drops the fraction toward zero, so 1234.9 XP counts as 1234 in every level lookup.
     */
    private val totalXP: Int
        get() = xpValue.toInt()

    override fun body(): View {
        return HStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                if (includesXP) ComposeBuilder(PostGameBarContent(this, 0)).Compose(composectx)
                // The spacer takes the free width, so the second section stays at the trailing
                // edge even when the first is left out.
                Spacer(minLength = 8.0).Compose(composectx)
                ComposeBuilder(PostGameBarContent(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }.frame(height = 40.0)
    }

    companion object {
        /** The level button: its label and the XP bar. */
        @JvmStatic
        fun composeFirstContent(bar: PostGameTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The plain style keeps the label's own look, and the given accessibility label
            // replaces whatever a screen reader would build from the label's parts.
            Button(action = { PostGameTopBarAction(bar, 0).invoke() }, label = { PostGameTopBarAction(bar, 1).invoke() as View })
                .buttonStyle(ButtonStyle.plain)
                .accessibilityLabel(PostGameTopBarAction(bar, 4).invoke() as String).Compose(composectx)
            return ComposeResult.ok
        }

        /** The currency counter with its coin. */
        @JvmStatic
        fun composeSecondContent(bar: PostGameTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The icon and the number sit in a 30-point capsule of 60% black with 10 points of
            // padding on each side, and the whole capsule is read as one label.
            HStack(spacing = 5.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(PostGameBarContent(bar, 4)).Compose(composectx)
                    (PostGameTopBarAction(bar, 2).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 10.0).frame(height = 30.0)
                .background(Capsule().fill(Color.black.opacity(0.6)))
                .accessibilityLabel(PostGameTopBarAction(bar, 3).invoke() as String).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFifthContent(bar: PostGameTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each currency kind gets its own icon and frame: 27 by 19 points for gold and 22 by
            // 22 for Odyssey coins.
            when (bar.currencyKind) {
                PostGameCurrencyKind.gold -> OriginalBlitzStandardCoinIcon().frame(width = 27.0, height = 19.0).Compose(composectx)
                PostGameCurrencyKind.odysseyCoin -> OriginalBlitzStandardOdysseyCoinIcon().frame(width = 22.0, height = 22.0).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /**
         * Plays the tap sound, then calls onLevelTap; it returns Unit to fit the optional result
         * its invoker expects.
         */
        @JvmStatic
        fun backAction(bar: PostGameTopBar): Unit? {
            MenuSoundManager.shared.playButtonTap()
            bar.onLevelTap()
            return Unit
        }

        /**
         * Passes the level, the XP into that level and the XP that level needs, all from totalXP,
         * to the progress pill along with xpKind.
         */
        @JvmStatic
        fun homeAction(bar: PostGameTopBar): View =
            BlitzLevelProgressPill(OriginalBlitzEconomy.level(bar.totalXP), OriginalBlitzEconomy.xpIntoCurrentLevel(bar.totalXP), OriginalBlitzEconomy.xpRequiredForCurrentLevel(bar.totalXP), bar.xpKind)

        /**
         * The currency value as white 20-point Agency bold text.
         */
        @JvmStatic
        fun retryAction(bar: PostGameTopBar): View = Text("${bar.currencyValue}").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).blitzMonospacedDigitCompat()

        /**
         * Spoken text for the currency capsule: the kind's total label, a colon, then the value,
         * for example "<label>: 250".
         */
        @JvmStatic
        fun shareAction(bar: PostGameTopBar): String = "${bar.currencyKind.totalAccessibilityLabel}: ${bar.currencyValue}"

        /**
         * Spoken text for the level button, for example "Level 7", taken from the same truncated
         * XP as the pill.
         */
        @JvmStatic
        fun menuAction(bar: PostGameTopBar): String = "Level ${OriginalBlitzEconomy.level(bar.totalXP)}"
    }
}
