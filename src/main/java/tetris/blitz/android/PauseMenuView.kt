/*
 * Builds the in-game pause screen: a dimmed backdrop, a "PAUSED" header, buttons to resume, open
 * an optional inventory or return to the menu, and music and SFX volume sliders. `body` and the
 * `View`-returning helpers hand their content to dispatcher objects, which call back into the
 * companion's compose functions, so the companion holds the actual layout code. A size reader
 * feeds `composeBodyStack`, which decides between landscape (actions and sliders side by side) and
 * portrait (one column). `composeContent` stores the compact-landscape flag on the view before
 * composing the columns that read it. `Evaluate` swaps in a remembered inventory-visibility state
 * before each composition, and slider writes go to `audioSettings`.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.Int
import skip.lib.infinity
import skip.lib.rounded
import skip.ui.Alignment
import skip.ui.AnyView
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

internal class PauseMenuView : View {
    /**
     * Replaced in `Evaluate` by the remembered state, so writes through `showingInventory` land in
     * the state Compose keeps across recompositions rather than in this instance's initial one.
     */
    private var _showingInventory: State<Boolean> = State(false)
    /**
     * `composeBody` reads this to decide whether the inventory overlay is drawn and whether the
     * tvOS modal background is disabled; `openInventory` sets it true and `hideInventory` sets it
     * false.
     */
    private var showingInventory: Boolean
        get() = _showingInventory.wrappedValue
        set(newValue) {
            _showingInventory.wrappedValue = newValue
        }

    /** The compact landscape flag that the landscape column is laid out with, as the layout last found it. */
    private var compactLandscape = false

    /**
     * Wraps the settings object passed to the constructor; volume reads and writes go through its
     * `wrappedValue`.
     */
    private var _audioSettings: Bindable<AudioVolumeSettings>
    private var audioSettings: AudioVolumeSettings
        get() = _audioSettings.wrappedValue
        set(newValue) {
            _audioSettings.wrappedValue = newValue
        }

    /**
     * Called as the RESUME action, after the tap sound from `playTapAndInvoke`.
     */
    internal val onResume: () -> Unit
    internal val onReturnToMenu: () -> Unit
    /**
     * Runs after each music-volume write only; SFX changes do not call it.
     */
    internal val onMusicVolumeChanged: () -> Unit
    /**
     * When null, neither the INVENTORY button nor the overlay is composed; otherwise it is given a
     * closure for closing itself and returns the overlay view.
     */
    internal val inventoryContent: ((() -> Unit) -> AnyView)?

    constructor(onResume: () -> Unit, onReturnToMenu: () -> Unit, onMusicVolumeChanged: () -> Unit = { }, inventoryContent: ((() -> Unit) -> AnyView)? = null, audioSettings: AudioVolumeSettings = AudioVolumeSettings.shared) {
        this.onResume = onResume
        this.onReturnToMenu = onReturnToMenu
        this.onMusicVolumeChanged = onMusicVolumeChanged
        this.inventoryContent = inventoryContent
        this._audioSettings = Bindable(audioSettings)
    }

    override fun body(): View {
        // The stack's content comes from a dispatcher, and the whole screen is then scaled by
        // `originalBlitzMenuScaled`.
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack { ComposeBuilder(PauseMenuViewComposeDispatcher(this, 4)) }
                .originalBlitzMenuScaled().Compose(composectx)
        }
    }

    /**
     * Rebuilt on every access rather than cached; `composeLandscapeColumn` uses the same dispatch
     * call directly.
     */
    private val pauseActionColumn: View
        get() = PauseMenuValueDispatch(this, 4).invoke() as View

    /**
     * Each button goes through `playTapAndInvoke`, so the tap sound plays before the caller's
     * action runs.
     */
    private fun pauseButton(title: String, action: () -> Unit): View {
        return Button(action = { playTapAndInvoke(action) }, label = { buttonLabelView(title) })
            .originalBlitzOrangeButtonCompat()
    }

    /**
     * In portrait this is placed inside the button column, between INVENTORY and RETURN TO MENU.
     */
    private val pauseSliderColumn: View
        get() = PauseMenuValueDispatch(this, 8).invoke() as View

    /**
     * Puts one titled slider in a card: 18 pt of horizontal and 11 pt of vertical padding, a 34%
     * black rounded fill and a 1 pt cyan outline at 45% opacity.
     */
    private fun pauseSliderRow(title: String, value: Binding<Double>): View {
        return VStack(spacing = 7.0) { OptionsPauseBindingThunk(title, value, 2).invoke() as View }
            .padding(Edge.Set.horizontal, 18.0)
            .padding(Edge.Set.vertical, 11.0)
            .background(
                RoundedRectangle(cornerRadius = 8.0)
                    .fill(Color.black.opacity(0.34))
                    .overlay(
                        RoundedRectangle(cornerRadius = 8.0)
                            .stroke(Color.cyan.opacity(0.45), 1.0)
                    )
            )
    }

    /**
     * The cast of `context.stateSaver` is unchecked, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Keep the inventory visibility across recompositions and configuration changes
        val rememberedShowingInventory by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { PauseMenuValueDispatch(this, 3).invoke() as MutableState<State<Boolean>> }
        // This must happen before `super.Evaluate`, which composes `body`; otherwise the body
        // would read the view's own state, which does not survive recomposition.
        _showingInventory = rememberedShowingInventory

        return super.Evaluate(context, options)
    }

    companion object {
        // The pause screen's parts, as PauseMenuViewComposeDispatcher and PauseMenuValueDispatch call them

        @JvmStatic
        fun composeBody(view: PauseMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Composes the same dispatcher that `backgroundView` wraps, first, so everything after
            // it is drawn on top.
            ComposeBuilder(PauseMenuViewComposeDispatcher(view, 0)).Compose(composectx)
            // The size reader passes the measured size to the callback, which picks the layout;
            // the modal background is turned off while the inventory is showing.
            BlitzSizeReader { proxy -> PauseMenuViewCallback(view, 1).invoke(proxy) as View }
                .tvOSModalBackgroundDisabled(view.showingInventory).Compose(composectx)
            // Composed last and given a z-index of 20, so the inventory covers the pause content;
            // the closure it receives goes through a dispatcher.
            if (view.showingInventory) {
                view.inventoryContent?.let { inventoryContent ->
                    inventoryContent({ PauseMenuValueDispatch(view, 7).invoke() })
                        .zIndex(20.0).Compose(composectx)
                }
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBackdrop(view: PauseMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A navigation background and then an 18% black dim over it, both extending past the
            // safe area so they cover the whole screen.
            OriginalBlitzUINavigationBackground()
                .ignoresSafeArea().Compose(composectx)
            Color.black.opacity(0.18)
                .ignoresSafeArea().Compose(composectx)
            return ComposeResult.ok
        }

        /** Landscape: actions on the left, sliders on the right, around a divider. */
        @JvmStatic
        fun composeLandscapeColumn(view: PauseMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Read once into a local, so both paddings use the same value; `composeContent` set it
            // earlier in the same pass.
            val compactLandscape = view.compactLandscape
            HStack(alignment = VerticalAlignment.top, spacing = 0.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    (PauseMenuValueDispatch(view, 4).invoke() as View)
                        .padding(Edge.Set.trailing, if (compactLandscape) 18.0 else 26.0)
                        .frame(maxWidth = Double.infinity).Compose(composectx)
                    OriginalBlitzLandscapeSplitDivider().Compose(composectx)
                    (PauseMenuValueDispatch(view, 8).invoke() as View)
                        .padding(Edge.Set.leading, if (compactLandscape) 18.0 else 26.0)
                        .frame(maxWidth = Double.infinity).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSliderColumn(view: PauseMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each slider's `Binding` reads and writes through dispatcher objects rather than
            // touching `audioSettings` directly.
            view.pauseSliderRow("MUSIC", Binding(get = { PauseMenuValueDispatch(view, 0).invoke() as Double }, set = { newValue -> PauseMenuViewCallback(view, 0).invoke(newValue) })).Compose(composectx)
            view.pauseSliderRow("SFX", Binding(get = { PauseMenuValueDispatch(view, 9).invoke() as Double }, set = { newValue -> PauseMenuViewCallback(view, 2).invoke(newValue) })).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeActionColumn(view: PauseMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The order is fixed: RESUME, then INVENTORY only when `inventoryContent` is set, then
            // RETURN TO MENU.
            view.pauseButton("RESUME", action = view.onResume).Compose(composectx)
            if (view.inventoryContent != null) {
                view.pauseButton("INVENTORY", action = { PauseMenuValueDispatch(view, 5).invoke() }).Compose(composectx)
            }
            view.pauseButton("RETURN TO MENU", action = view.onReturnToMenu).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Read fresh on each call, so a recomposition shows the settings' current values.
         */
        @JvmStatic fun musicVolume(view: PauseMenuView): Double = view.audioSettings.musicVolume
        @JvmStatic fun sfxVolume(view: PauseMenuView): Double = view.audioSettings.sfxVolume
        @JvmStatic fun landscapeColumnView(view: PauseMenuView): View = ComposeBuilder(PauseMenuViewComposeDispatcher(view, 1))
        /**
         * The action and slider columns both space their items 16 pt apart.
         */
        @JvmStatic fun actionColumnView(view: PauseMenuView): View = VStack(spacing = 16.0) { ComposeBuilder(PauseMenuViewComposeDispatcher(view, 3)) }
        @JvmStatic fun sliderColumnView(view: PauseMenuView): View = VStack(spacing = 16.0) { ComposeBuilder(PauseMenuViewComposeDispatcher(view, 2)) }
        @JvmStatic fun backgroundView(view: PauseMenuView): View = ComposeBuilder(PauseMenuViewComposeDispatcher(view, 0))
        /**
         * Returns `Unit` as a nullable value, like the other dispatch targets in this companion.
         */
        @JvmStatic fun openInventory(view: PauseMenuView): Unit? {
            view.showingInventory = true
            return Unit
        }
        /**
         * Forwards to a dispatcher and casts its result.
         */
        @JvmStatic fun showInventoryAction(view: PauseMenuView): Unit? = PauseMenuValueDispatch(view, 2).invoke() as Unit?
        /** The inventory's own way to close itself. */
        @JvmStatic fun hideInventory(view: PauseMenuView): Unit? {
            view.showingInventory = false
            return Unit
        }
        /** The inventory flag's state, as the screen remembers it across compositions. */
        @JvmStatic fun showingInventoryState(view: PauseMenuView): MutableState<State<Boolean>> = mutableStateOf(view._showingInventory)

        /** The pause screen's header, then its actions and sliders: side by side in landscape, one column in portrait. */
        @JvmStatic
        fun composeContent(isLandscape: Boolean, compactLandscape: Boolean, view: PauseMenuView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The small header variant is used; compact landscape passes a fixed header height,
            // otherwise null. Portrait adds 12 pt above the header, landscape adds none.
            OriginalBlitzUINavigationHeader(pauseMenuTitle(), OriginalBlitzUINavigationHeaderVariant.small, if (compactLandscape) OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight else null)
                .padding(Edge.Set.top, if (isLandscape) 0.0 else 12.0).Compose(composectx)
            // Must be set before the next line, because composing `contentColumnsView` runs
            // `pauseContent`, which reads this flag.
            view.compactLandscape = compactLandscape
            contentColumnsView(view, isLandscape).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun `responsiveLayoutBuilder$lambda$0`(view: PauseMenuView, proxy: BlitzSizeProxy): View {
            return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeBodyStack(proxy, view, composectx, composer, changed) }
        }

        @JvmStatic
        fun composeBodyStack(proxy: BlitzSizeProxy, view: PauseMenuView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Both flags come from `proxy.size`; compact landscape tightens the stack spacing from
            // 18 to 8 pt.
            val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
            val compactLandscape = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)
            // The thunk is cast unchecked to `() -> View`; the frame fills the available space and
            // pins the content to the top.
            VStack(spacing = if (compactLandscape) 8.0 else 18.0, content = MenuViewDispatchThunk(isLandscape, compactLandscape, view) as () -> View)
                .frame(maxWidth = Double.infinity, maxHeight = Double.infinity, alignment = Alignment.top).Compose(composectx)
            return ComposeResult.ok
        }

        /** The actions and sliders: side by side in landscape, one column in portrait. */
        @JvmStatic
        fun contentColumnsView(view: PauseMenuView, isLandscape: Boolean): View =
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> pauseContent(view, isLandscape, composectx, composer, changed) }

        @JvmStatic
        fun pauseContent(view: PauseMenuView, isLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // In landscape, horizontal padding is 14 or 22 pt and the area is capped at 820 pt
            // wide and 230 or 250 pt tall, the smaller values when compact.
            if (isLandscape) {
                (PauseMenuValueDispatch(view, 1).invoke() as View)
                    .padding(Edge.Set.horizontal, if (view.compactLandscape) 14.0 else 22.0)
                    .frame(maxWidth = 820.0, maxHeight = if (view.compactLandscape) 230.0 else 250.0).Compose(composectx)
            } else {
                // In portrait, 18 pt spacers sit above and below a column capped at 330 pt wide,
                // with the sliders between the buttons instead of in a separate half.
                Spacer(18.0).Compose(composectx)
                VStack(spacing = 16.0) {
                    ComposeBuilder { composectx: ComposeContext ->
                        view.pauseButton("RESUME", action = view.onResume).Compose(composectx)
                        if (view.inventoryContent != null) {
                            view.pauseButton("INVENTORY", action = { PauseMenuValueDispatch(view, 5).invoke() }).Compose(composectx)
                        }
                        view.pauseSliderColumn.Compose(composectx)
                        view.pauseButton("RETURN TO MENU", action = view.onReturnToMenu).Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .frame(maxWidth = 330.0)
                    .padding(Edge.Set.horizontal, 22.0).Compose(composectx)
                Spacer(18.0).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun pauseMenuTitle(): String = "PAUSED"

        @JvmStatic
        fun playTapAndInvoke(action: () -> Unit): Unit? {
            MenuSoundManager.shared.playButtonTap()
            action()
            return Unit
        }

        @JvmStatic
        fun buttonLabelView(title: String): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeButtonLabel(title, composectx, composer, changed) }

        @JvmStatic
        fun composeButtonLabel(title: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label is 22 pt bold black on one line, allowed to shrink to 72% to fit, within a
            // 300 pt max width and a height of 56 pt.
            Text(title)
                .font(Font.agencyBold(22.0))
                .foregroundStyle(Color.black)
                .lineLimit(1)
                .minimumScaleFactor(0.72)
                .originalBlitzStandardButtonLabelInsetCompat()
                .originalBlitzStandardButtonMaxWidthCompat(300.0)
                .frame(height = 56.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The pause screen's stack content (MenuViewDispatchThunk): its header, actions and sliders. */
        @JvmStatic
        fun performPauseMenuAction(isLandscape: Boolean, compactLandscape: Boolean, view: PauseMenuView): View = ComposeBuilder(MainMenuContent(isLandscape, compactLandscape, view))

        @JvmStatic
        fun `setMusicVolume$lambda$9`(view: PauseMenuView, newValue: Double): Unit? {
            view.audioSettings.setMusicVolume(newValue)
            view.onMusicVolumeChanged()
            return Unit
        }

        @JvmStatic
        fun `setSfxVolume$lambda$10`(view: PauseMenuView, newValue: Double): Unit? {
            view.audioSettings.setSFXVolume(newValue)
            return Unit
        }

        @JvmStatic
        fun sliderRowView(title: String, value: Binding<Double>): View = ComposeBuilder(OptionsViewComposable(title, value, 2))

        @JvmStatic
        fun composeSliderRow(title: String, value: Binding<Double>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The header row is white with a black shadow so it stays readable over the backdrop;
            // the slider below it uses the title as its accessibility label.
            HStack { OptionsPauseBindingThunk(title, value, 3).invoke() as View }
                .foregroundStyle(Color.white)
                .shadow(color = Color.black.opacity(0.75), radius = 2.0, x = 0.0, y = 1.0).Compose(composectx)
            OriginalBlitzSlider(value = value, accessibilityLabel = title).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun sliderLabelView(title: String, value: Binding<Double>): View = ComposeBuilder(OptionsViewComposable(title, value, 3))

        @JvmStatic
        fun composeSliderContent(title: String, value: Binding<Double>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The spacer pushes the percentage to the trailing edge, and monospaced digits keep
            // its width steady as the value changes.
            Text(title)
                .font(Font.agencyBold(18.0)).Compose(composectx)
            Spacer().Compose(composectx)
            Text(BindingThunk(value, 2).invoke() as LocalizedStringKey)
                .font(Font.agencyBold(18.0))
                .blitzMonospacedDigitCompat().Compose(composectx)
            return ComposeResult.ok
        }

        // Slider value shown as a whole percentage, e.g. "75%"
        @JvmStatic
        fun percentLabelKey(value: Binding<Double>): LocalizedStringKey {
            val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
            // The value is rounded, not truncated: 0.746 becomes 74.6, then 75, shown as "75%";
            // 0.0 shows "0%" and 1.0 shows "100%".
            interpolation.appendInterpolation(Int((value.wrappedValue * 100.0).rounded()))
            interpolation.appendLiteral("%")
            return LocalizedStringKey(interpolation)
        }
    }
}
