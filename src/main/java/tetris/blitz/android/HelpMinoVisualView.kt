/*
 * Draws a small square picture of one help-screen mino kind at a given size, and cycles its frames
 * while it is on screen if the kind has several. The body builds the picture from a base image and
 * an optional overlay, picked from the visual case and the current frame index. onAppear starts a
 * chain of delayed main-queue callbacks that bump the frame index, and onDisappear clears the
 * active flag so the chain stops. Both values live in State objects that Evaluate swaps for
 * remembered ones, so they survive recomposition.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.DispatchQueue
import skip.foundation.now
import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.sref
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.State
import skip.ui.View
import skip.ui.ZStack

internal class HelpMinoVisualView(
    internal val visual: HelpMinoVisual,
    internal val size: Double,
    skipFrameIndex: Int = 0,
    skipAnimationActive: Boolean = false
) : View {
    /**
     * Reads and writes go through the backing State, so each frame step triggers a redraw; the
     * constructor value is only the starting frame.
     */
    private var skipFrameIndex: Int
        get() = _skipFrameIndex.wrappedValue
        set(newValue) {
            _skipFrameIndex.wrappedValue = newValue
        }
    private var _skipFrameIndex: State<Int> = State(skipFrameIndex)

    /**
     * Gates the callback chain: every scheduled step checks this flag before it advances or
     * reschedules.
     */
    private var skipAnimationActive: Boolean
        get() = _skipAnimationActive.wrappedValue
        set(newValue) {
            _skipAnimationActive.wrappedValue = newValue
        }
    private var _skipAnimationActive: State<Boolean> = State(skipAnimationActive)

    override fun body(): View {
        return ComposeBuilder(HelpMinoVisualRenderer(this, 2))
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Keep the animation state across recompositions
        val rememberedSkipFrameIndex by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>, init = HelpMinoVisualViewDispatchThunk(this, 0) as () -> MutableState<State<Int>>)
        // This runs before super.Evaluate, so the body reads the remembered State rather than the
        // fresh one built with this view instance.
        _skipFrameIndex = rememberedSkipFrameIndex
        val rememberedSkipAnimationActive by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = HelpMinoVisualViewDispatchThunk(this, 1) as () -> MutableState<State<Boolean>>)
        _skipAnimationActive = rememberedSkipAnimationActive
        return super.Evaluate(context, options)
    }

    private val color: Color
        get() = when (visual) {
            HelpMinoVisual.normal -> Color.cyan
            HelpMinoVisual.powerup -> Color.yellow
            HelpMinoVisual.freeze -> Color.cyan
            HelpMinoVisual.frenzy -> Color.purple
            HelpMinoVisual.instaFrenzy -> Color.orange
            HelpMinoVisual.bolt -> Color.cyan
            HelpMinoVisual.cosmicShift -> Color.purple
            HelpMinoVisual.shiny -> Color.purple
            HelpMinoVisual.linked -> Color.green
            HelpMinoVisual.cascade -> Color.purple
            HelpMinoVisual.repeatMino -> Color.orange
            HelpMinoVisual.basicX -> Color.red
            HelpMinoVisual.superX -> Color.red
            HelpMinoVisual.locked -> Color.blue
        }

    private val assetName: String?
        get() = when (visual) {
            HelpMinoVisual.powerup -> PowerupType.magnet.assetName
            HelpMinoVisual.freeze -> "OriginalMinoFreeze"
            HelpMinoVisual.frenzy -> "OriginalMinoFrenzy"
            HelpMinoVisual.instaFrenzy -> "OriginalMinoInstaFrenzy"
            else -> null
        }

    /**
     * Returns a filled rounded square with a 2-point white outline at 35% opacity, using the same
     * 5-point corner radius for both shapes.
     */
    private fun block(color: Color): View {
        return RoundedRectangle(cornerRadius = 5.0)
            .fill(color)
            .overlay(RoundedRectangle(cornerRadius = 5.0).stroke(Color.white.opacity(0.35), lineWidth = 2.0))
    }

    /**
     * Images scale to fit inside the square frame set in body, keeping their aspect ratio.
     */
    private fun originalMinoImage(assetName: String): View {
        return originalBlitzMenuImage(assetName)
            .resizable()
            .scaledToFit()
    }

    private fun skipAssetBlock(): View {
        return ComposeBuilder(HelpMinoVisualRenderer(this, 0))
    }

    /**
     * The delay between frame steps is in seconds: 0.65 for cosmicShift and 0.1 for every other
     * animated kind.
     */
    private val skipAnimationFrameDelay: Double
        get() = if (visual == HelpMinoVisual.cosmicShift) 0.65 else 0.1

    private val skipOverlayAssetName: String?
        get() {
            val names = skipOverlayAssetNames.sref()
            // An empty list returns null here, which also keeps skipFrameAssetName from taking a
            // modulo by zero.
            if (names.isEmpty) {
                return null
            } else {
                return skipFrameAssetName(from = names)
            }
        }

    /**
     * Locked has a single overlay frame, so it gets an overlay but does not count as animated in
     * skipShouldAnimate.
     */
    private val skipOverlayAssetNames: Array<String>
        get() = when (visual) {
            HelpMinoVisual.shiny -> skipShinyOverlayAssetNames
            HelpMinoVisual.linked -> skipLinkedOverlayAssetNames
            HelpMinoVisual.cascade -> skipCascadeOverlayAssetNames
            HelpMinoVisual.repeatMino -> skipRepeatOverlayAssetNames
            HelpMinoVisual.locked -> arrayOf("mino_locked")
            else -> arrayOf()
        }

    private val skipBaseMinoAssetName: String
        get() = when (visual) {
            // Normal and cosmicShift pick their base from a frame list; every other case uses one
            // fixed base image.
            HelpMinoVisual.normal -> skipFrameAssetName(from = skipNormalMinoAssetNames)
            HelpMinoVisual.powerup -> "OriginalMinoYellow"
            HelpMinoVisual.freeze -> "OriginalMinoFreeze"
            HelpMinoVisual.frenzy -> "OriginalMinoFrenzy"
            HelpMinoVisual.instaFrenzy -> "OriginalMinoInstaFrenzy"
            HelpMinoVisual.bolt -> "BoltMino"
            HelpMinoVisual.cosmicShift -> skipFrameAssetName(from = skipCosmicShiftMinoAssetNames)
            HelpMinoVisual.shiny -> "OriginalMinoPurple"
            HelpMinoVisual.linked -> "OriginalMinoGreen"
            HelpMinoVisual.cascade -> "OriginalMinoPurple"
            HelpMinoVisual.repeatMino -> "OriginalMinoOrange"
            HelpMinoVisual.basicX -> "mino_basic_noclear"
            HelpMinoVisual.superX -> "mino_advanced_noclear"
            HelpMinoVisual.locked -> "OriginalMinoBlue"
        }

    /**
     * Frames are picked by the index modulo the list length; with index 14 and the 12 shiny frames
     * this gives 2, which is the third name.
     */
    private fun skipFrameAssetName(from: Array<String>): String {
        return from[skipFrameIndex % from.count]
    }

    /**
     * True for normal, for cosmicShift, and for any kind with more than one overlay frame, which
     * covers shiny, linked, cascade and repeatMino.
     */
    private val skipShouldAnimate: Boolean
        get() = visual == HelpMinoVisual.normal || visual == HelpMinoVisual.cosmicShift || skipOverlayAssetNames.count > 1

    // Advances the frame while the animation is active and schedules the next step
    private fun scheduleSkipAnimationFrame() {
        DispatchQueue.main.asyncAfter(Double.now() + skipAnimationFrameDelay, HelpMinoVisualViewDispatchThunk(this, 2) as () -> Unit)
    }

    internal companion object {
        /** A Cosmic Shift tier's mino art. */
        @JvmStatic
        fun tierColor(tier: CosmicShiftMinoTier): String = tier.assetName

        // The view's lambdas, as HelpMinoVisualViewDispatchThunk calls them.

        /** The saved frame index, kept across compositions. */
        @JvmStatic
        fun evaluateCurrentState(view: HelpMinoVisualView): MutableState<State<Int>> = mutableStateOf(view._skipFrameIndex)

        /** The saved animation flag, kept across compositions. */
        @JvmStatic
        fun evaluateCachedState(view: HelpMinoVisualView): MutableState<State<Boolean>> = mutableStateOf(view._skipAnimationActive)

        /** One frame step: advances the frame while the animation is active and schedules the next step. */
        @JvmStatic
        fun evaluatePendingState(view: HelpMinoVisualView): Unit? {
            if (!view.skipAnimationActive) {
                return Unit
            }
            // Wrapping at 1024 keeps the counter in 0 to 1023; for example, 1023 steps to 0
            // instead of growing without limit.
            view.skipFrameIndex = (view.skipFrameIndex + 1) % 1024
            // Each step schedules the next one, so the chain runs until a step finds the active
            // flag false.
            view.scheduleSkipAnimationFrame()
            return Unit
        }

        /** The powerup mino's stack. */
        @JvmStatic
        fun evaluateDerivedState(view: HelpMinoVisualView): View = ComposeBuilder(HelpMinoVisualRenderer(view, 1))

        /** On appearing, an animated kind starts its frame steps. */
        @JvmStatic
        fun evaluateLiveState(view: HelpMinoVisualView): Unit? {
            if (!view.skipShouldAnimate) {
                return Unit
            }
            // The flag is set before the first step is scheduled, since the step returns
            // at once if the flag is still false.
            view.skipAnimationActive = true
            view.scheduleSkipAnimationFrame()
            return Unit
        }

        /** On disappearing, the frame steps stop. */
        @JvmStatic
        fun evaluateStoredState(view: HelpMinoVisualView): Unit? {
            view.skipAnimationActive = false
            return Unit
        }

        // The view's bodies, as HelpMinoVisualRenderer calls them.

        /** The mino's images: the powerup mino, a base with its overlay frame, or the base alone. */
        @JvmStatic
        fun composeMinoShape(view: HelpMinoVisualView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            if (view.visual == HelpMinoVisual.powerup) {
                ZStack(content = HelpMinoVisualViewDispatchThunk(view, 3) as () -> View).Compose(composectx)
            } else {
                // The overlay name is read once into a local, so the null check and the drawing
                // use the same frame.
                val skipOverlayAssetName = view.skipOverlayAssetName
                if (skipOverlayAssetName != null) {
                    ZStack { -> variantKey(view, skipOverlayAssetName) }.Compose(composectx)
                } else {
                    // With no overlay, only the base image is drawn; for normal and cosmicShift
                    // that base changes with the frame index.
                    view.originalMinoImage(view.skipBaseMinoAssetName).Compose(composectx)
                }
            }
            return ComposeResult.ok
        }

        /** The stack of the base mino and its overlay frame, as BattleResultDispatchFunction calls it. */
        @JvmStatic
        fun variantKey(view: HelpMinoVisualView, overlayAssetName: String): View {
            return ComposeBuilder(TripleArgRouter(8, view, overlayAssetName))
        }

        /** The base mino under its overlay frame [overlayAssetName], as TripleArgRouter calls it. */
        @JvmStatic
        fun composeText(view: HelpMinoVisualView, overlayAssetName: String, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            view.originalMinoImage(view.skipBaseMinoAssetName).Compose(composectx)
            view.originalMinoImage(overlayAssetName).Compose(composectx)
            return ComposeResult.ok
        }

        /** The powerup mino: a yellow mino under the magnet's icon. */
        @JvmStatic
        fun composeMinoGrid(view: HelpMinoVisualView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            view.originalMinoImage("OriginalMinoYellow").Compose(composectx)
            PowerupIconView(PowerupType.magnet, PowerupType.magnet.borderColor)
                .padding(view.size * 0.24)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** The mino in its square, animating its frames while it shows. */
        @JvmStatic
        fun composeMinoLabel(view: HelpMinoVisualView, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            return view.skipAssetBlock()
                .frame(width = view.size, height = view.size)
                .onAppear(HelpMinoVisualViewDispatchThunk(view, 4) as () -> Unit)
                .onDisappear(HelpMinoVisualViewDispatchThunk(view, 5) as () -> Unit)
                .Compose(composectx)
        }

        /**
         * The colors follow the same order as the normal mino asset names below.
         */
        private val normalMinoColors: Array<Color> = arrayOf(Color.cyan, Color.blue, Color.purple, Color.red, Color.orange, Color.yellow, Color.green)

        private val skipNormalMinoAssetNames: Array<String> = arrayOf("OriginalMinoCyan", "OriginalMinoBlue", "OriginalMinoPurple", "OriginalMinoRed", "OriginalMinoOrange", "OriginalMinoYellow", "OriginalMinoGreen")

        /**
         * Holds one frame per CosmicShiftMinoTier case, in allCases order, so the frame index
         * steps through the tiers in that order.
         */
        private val skipCosmicShiftMinoAssetNames: Array<String> = CosmicShiftMinoTier.allCases.map({ m -> tierColor(m) })

        /**
         * The shiny overlay has 12 frames, so the same picture repeats every 12 steps, or every
         * 1.2 seconds at the 0.1-second delay.
         */
        private val skipShinyOverlayAssetNames: Array<String> = arrayOf("OdysseyShinyMinoFrame01", "OdysseyShinyMinoFrame02", "OdysseyShinyMinoFrame03", "OdysseyShinyMinoFrame04", "OdysseyShinyMinoFrame05", "OdysseyShinyMinoFrame06", "OdysseyShinyMinoFrame07", "OdysseyShinyMinoFrame08", "OdysseyShinyMinoFrame09", "OdysseyShinyMinoFrame10", "OdysseyShinyMinoFrame11", "OdysseyShinyMinoFrame12")

        /**
         * The linked overlay has 13 frames, so its cycle length differs from shiny's.
         */
        private val skipLinkedOverlayAssetNames: Array<String> = arrayOf("OdysseyLinkedMinoFrame01", "OdysseyLinkedMinoFrame02", "OdysseyLinkedMinoFrame03", "OdysseyLinkedMinoFrame04", "OdysseyLinkedMinoFrame05", "OdysseyLinkedMinoFrame06", "OdysseyLinkedMinoFrame07", "OdysseyLinkedMinoFrame08", "OdysseyLinkedMinoFrame09", "OdysseyLinkedMinoFrame10", "OdysseyLinkedMinoFrame11", "OdysseyLinkedMinoFrame12", "OdysseyLinkedMinoFrame13")

        /**
         * The cascade overlay has 11 frames, advanced by the same shared frame index.
         */
        private val skipCascadeOverlayAssetNames: Array<String> = arrayOf("OdysseyCascadeMinoFrame01", "OdysseyCascadeMinoFrame02", "OdysseyCascadeMinoFrame03", "OdysseyCascadeMinoFrame04", "OdysseyCascadeMinoFrame05", "OdysseyCascadeMinoFrame06", "OdysseyCascadeMinoFrame07", "OdysseyCascadeMinoFrame08", "OdysseyCascadeMinoFrame09", "OdysseyCascadeMinoFrame10", "OdysseyCascadeMinoFrame11")

        /**
         * The repeat overlay has 13 frames; any list with more than one entry makes its kind
         * animate.
         */
        private val skipRepeatOverlayAssetNames: Array<String> = arrayOf("OdysseyRepeatMinoFrame01", "OdysseyRepeatMinoFrame02", "OdysseyRepeatMinoFrame03", "OdysseyRepeatMinoFrame04", "OdysseyRepeatMinoFrame05", "OdysseyRepeatMinoFrame06", "OdysseyRepeatMinoFrame07", "OdysseyRepeatMinoFrame08", "OdysseyRepeatMinoFrame09", "OdysseyRepeatMinoFrame10", "OdysseyRepeatMinoFrame11", "OdysseyRepeatMinoFrame12", "OdysseyRepeatMinoFrame13")
    }
}
