/*
 * Draws the results panel shown after a round as stacked layers. Each layer's visibility, size and
 * position is computed from one elapsed value measured against the moments held in an
 * OriginalBlitzPostGameTimeline. Every field is read-only, so nothing moves on its own: a later
 * moment of the animation needs a new panel built with a larger elapsed, and most elements simply
 * stay at opacity 0 until their moment. body() and the section properties do not build content
 * directly; they hand the panel to index-numbered OriginalPostGameResultsPanelThunk and
 * OriginalPostGameResultsPanelComposable objects, while the companion holds the compose functions,
 * each taking the panel as its first argument. A tap on the background while the timeline runs
 * calls onSkip, and the Continue button calls onContinue only once it has ended. The long run of
 * overrides at the end passes each View modifier unchanged to the interface's default.
 */
package tetris.blitz.android

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Double
import skip.lib.Int
import skip.lib.Result
import skip.lib.Set
import skip.lib.TaskPriority
import skip.lib.Tuple2
import skip.lib.Tuple3
import skip.lib.max
import skip.lib.sref
import skip.model.Publisher
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Axis
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ColorScheme
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.FormStyle
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
import skip.ui.Group
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.HoverEffect
import skip.ui.HoverPhase
import skip.ui.Image
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.LabeledContentStyle
import skip.ui.LayoutDirectionBehavior
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MatchedGeometryProperties
import skip.ui.Material3BottomAppBarOptions
import skip.ui.Material3ButtonOptions
import skip.ui.Material3NavigationBarOptions
import skip.ui.Material3RippleOptions
import skip.ui.Material3SegmentedButtonOptions
import skip.ui.Material3TextFieldOptions
import skip.ui.Material3TextOptions
import skip.ui.Material3TopAppBarOptions
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationBarItem
import skip.ui.NavigationSplitViewStyle
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationBackgroundInteraction
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.Prominence
import skip.ui.RedactionReasons
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollIndicatorVisibility
import skip.ui.SearchFieldPlacement
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolVariants
import skip.ui.TabViewStyle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.TextEditorStyle
import skip.ui.TextFieldStyle
import skip.ui.TextInputAutocapitalization
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility
import skip.ui.ZStack

/**
 * One frame of the panel. score and finisherPoints are Long and are clamped at zero before
 * display. gameXP, powerupXP and finisherXP feed their own lines and also the summed flight text.
 * includesXP gates every XP text and the Game XP row. currency picks the coin icon and the
 * currency row's label, and xpKind supplies the accent colour of the XP texts. powerupXP,
 * finisherXP and earnedCurrency are internal, so other code in the module can read them.
 */
internal class OriginalPostGameResultsPanel(
    private val score: Long,
    private val lines: Int,
    private val multiplier: String,
    private val gameXP: Int,
    internal val powerupXP: Int,
    internal val finisherXP: Int,
    powerups: Array<PowerupType>,
    private val finisher: FinisherType?,
    /** Points the finisher itself scored, separate from its XP. */
    private val finisherPoints: Long,
    private val currency: PostGameCurrencyKind,
    internal val earnedCurrency: Int,
    private val includesXP: Boolean,
    private val xpKind: PostGameXPKind,
    private val elapsed: Double,
    private val timeline: OriginalBlitzPostGameTimeline,
    private val onSkip: () -> Unit,
    private val onContinue: () -> Unit,
) : View {
    /**
     * The powerups to list, in the order given; composeEquipment enumerates them by position.
     */
    private val powerups: Array<PowerupType>

    init {
        // Assigned from sref() of the argument instead of being a constructor property, so the
        // stored array is whatever sref() returns rather than the parameter itself.
        this.powerups = powerups.sref()
    }

    /**
     * Each read builds a fresh ZStack around a new thunk, so nothing is cached between
     * recompositions. The thunk is cast to () -> View, so it must implement that function type or
     * the cast throws ClassCastException when this getter runs.
     */
    private val composition: View
        get() {
            return ZStack(content = OriginalPostGameResultsPanelThunk(this, 0) as () -> View)
        }

    /**
     * The currency, equipment, finisher, final-score and XP-flight sections follow the same
     * pattern with thunk indices 1 through 5. composeContent composes them in a fixed order, and
     * that order also decides which section draws over which.
     */
    private val currencyRow: View
        get() {
            return ZStack(content = OriginalPostGameResultsPanelThunk(this, 1) as () -> View)
        }

    private val equipment: View
        get() {
            return ZStack(content = OriginalPostGameResultsPanelThunk(this, 2) as () -> View)
        }

    /**
     * Uses composable index 4, the one index that none of the companion's ComposeBuilder helpers
     * takes; those helpers use 0 to 3 and 5 to 7.
     */
    override fun body(): View {
        return ComposeBuilder(OriginalPostGameResultsPanelComposable(this, 4))
    }

    private val finisherEquipment: View
        get() = ZStack(content = OriginalPostGameResultsPanelThunk(this, 3) as () -> View)

    private val finalScore: View
        get() = ZStack(content = OriginalPostGameResultsPanelThunk(this, 4) as () -> View)

    private val xpTransfers: View
        get() = ZStack(content = OriginalPostGameResultsPanelThunk(this, 5) as () -> View)

    /** A stat's name, right-aligned against the panel's middle; shown once elapsed reaches shownAt. */
    private fun label(text: String, y: Double, shownAt: Double): View {
        // Layout worked from the centre of the enclosing stack: the 150pt frame centred at x = -62
        // spans -137 to 13, and trailing alignment puts the name's right edge at 13. composeRow's
        // 110pt value frame at x = 83 starts at 28, which leaves a 15pt gutter. A long name
        // shrinks to as little as half size on one line instead of wrapping.
        return Text(text)
            .font(Font.briemBold(17.0))
            .foregroundStyle(Color.orange)
            .frame(width = 150.0, alignment = Alignment.trailing)
            .minimumScaleFactor(0.5)
            .lineLimit(1)
            .offset(x = -62.0, y = y)
            .opacity(if (elapsed >= shownAt) 1.0 else 0.0)
    }

    /** A stat's name and value; the value shows at valueAt when given, else with the name. */
    private fun row(label: String, value: String, y: Double, shownAt: Double, valueAt: Double? = null): View = resultRowContent(this, label, y, shownAt, value, valueAt)

    /**
     * Members here are static and take the panel explicitly. Because they are nested in the class,
     * they can read its private fields, and the with(panel) bodies below rely on that.
     */
    companion object {
        // The panel's closures over itself, as OriginalPostGameResultsPanelThunk calls them: its
        // sections' contents, the skip on a tap, the currency's icon and the powerups' XP.

        @JvmStatic
        fun Y4(panel: OriginalPostGameResultsPanel): View = ComposeBuilder(OriginalPostGameResultsPanelComposable(panel, 1))

        // Each of these one-line helpers wraps the panel in an
        // OriginalPostGameResultsPanelComposable with its own index. Across Y4, L4, I4, m0, g5, P4
        // and R4 the indices 0, 1, 2, 3, 5, 6 and 7 each appear once. @JvmStatic also exposes them
        // as static methods of the class for Java callers.
        @JvmStatic
        fun L4(panel: OriginalPostGameResultsPanel): View = ComposeBuilder(OriginalPostGameResultsPanelComposable(panel, 5))

        @JvmStatic
        fun I4(panel: OriginalPostGameResultsPanel): View = ComposeBuilder(OriginalPostGameResultsPanelComposable(panel, 6))

        @JvmStatic
        fun m0(panel: OriginalPostGameResultsPanel): View = ComposeBuilder(OriginalPostGameResultsPanelComposable(panel, 2))

        @JvmStatic
        fun g5(panel: OriginalPostGameResultsPanel): View = ComposeBuilder(OriginalPostGameResultsPanelComposable(panel, 3))

        @JvmStatic
        fun P4(panel: OriginalPostGameResultsPanel): View = ComposeBuilder(OriginalPostGameResultsPanelComposable(panel, 0))

        /** Tapping the panel before the timeline ends asks to skip ahead. */
        @JvmStatic
        fun a5(panel: OriginalPostGameResultsPanel): Unit? {
            // The comparison is strict, so a tap does nothing once elapsed equals or passes
            // duration. Skip and Continue therefore never respond at the same moment, because the
            // Continue button enables only at elapsed ≥ duration. Whether skipping actually
            // advances elapsed is up to whoever supplies onSkip.
            if (panel.elapsed < panel.timeline.duration) panel.onSkip()
            // Always returns Unit and never null, even though the declared type Unit? would allow
            // null.
            return Unit
        }

        @JvmStatic
        fun R4(panel: OriginalPostGameResultsPanel): View = ComposeBuilder(OriginalPostGameResultsPanelComposable(panel, 7))

        // Builds the localization key from the number itself: powerupXP 45 gives the key "+45 XP".
        // Each distinct amount is therefore its own key.
        @JvmStatic
        fun M4(panel: OriginalPostGameResultsPanel): LocalizedStringKey = LocalizedStringKey("+${panel.powerupXP} XP")

        @JvmStatic
        fun resultRowContent(panel: OriginalPostGameResultsPanel, label: String, y: Double, shownAt: Double, value: String, valueAt: Double?): View {
            // Name and value go into one ZStack, so each is placed purely by its own offset rather
            // than laid out beside the other. OptionsPanelFunction carries the row's arguments
            // into the composition.
            return ZStack { ->
                ComposeBuilder(OptionsPanelFunction(panel, label, y, shownAt, value, valueAt))
            }
        }

        /** A result row's name and value, as OptionsPanelFunction composes it. */
        @JvmStatic
        fun composeRow(panel: OriginalPostGameResultsPanel, label: String, y: Double, shownAt: Double, value: String, valueAt: Double?, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The name is composed first and the value second. For Finisher Points with a
            // finisher, composeContent passes shownAt = finisherLines and valueAt = finisherStart,
            // so the name appears first and the number waits until finisherStart.
            panel.label(label, y = y, shownAt = shownAt).Compose(composectx)
            Text(value)
                .font(Font.briemBold(17.0))
                .foregroundStyle(Color.white)
                .frame(width = 110.0, alignment = Alignment.leading)
                .minimumScaleFactor(0.5)
                .lineLimit(1)
                .offset(x = 83.0, y = y)
                .opacity(if (panel.elapsed >= (valueAt ?: shownAt)) 1.0 else 0.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBody(panel: OriginalPostGameResultsPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Composes only the composition property, so the whole panel sits inside that single
            // ZStack.
            panel.composition.Compose(composectx)
            return ComposeResult.ok
        }

        // Reaches the panel's members through with(panel). The background's height is progress ×
        // 359 + 20, with progress running from windowStart over 0.396. If progress goes from 0 to
        // 1, the height goes from 20 to 379 and passes 199.5 at a half. The background is hidden
        // before windowStart. It is the only element here given a tap handler, and that handler
        // invokes the panel's thunk at index 6.
        @JvmStatic
        fun composeContent(panel: OriginalPostGameResultsPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(panel) {
            // The panel background grows from 20pt to its full height as the window opens.
            BlitzAlertPanelBackground()
                .frame(
                    width = 300.0,
                    height = timeline.progress(elapsed, timeline.windowStart, 0.396) * 359.0 + 20.0,
                )
                .offset(y = -4.0)
                .opacity(if (elapsed >= timeline.windowStart) 1.0 else 0.0)
                .onTapGesture { _ -> OriginalPostGameResultsPanelThunk(this, 6).invoke() }
                .Compose(composectx)

            // The top three rows sit 20pt apart at y = -159, -139 and -119 and all appear at
            // topStats. No valueAt is passed, so each name and value show together.
            row("Lines Cleared:", lines.toString(), y = -159.0, shownAt = timeline.topStats).Compose(composectx)
            row("Multiplier:", multiplier, y = -139.0, shownAt = timeline.topStats).Compose(composectx)
            // Without XP the Game XP row is left out entirely. The other rows keep their fixed
            // offsets, so its 20pt slot stays empty instead of closing up.
            if (includesXP) {
                row("Game XP:", "+${gameXP} XP", y = -119.0, shownAt = timeline.topStats).Compose(composectx)
            }

            // The Power Ups and Finisher names share their y with the icons and XP texts drawn by
            // composeEquipment (-85) and composeFinisherEquipment (-42). Moving one of them means
            // changing the matching y values in those functions too.
            label("Power Ups Used:", y = -85.0, shownAt = timeline.powerupLabel).Compose(composectx)
            equipment.Compose(composectx)

            label("Finisher Used:", y = -42.0, shownAt = timeline.finisherLines).Compose(composectx)
            finisherEquipment.Compose(composectx)

            // max(0L, …) shows a negative finisherPoints as 0. When a finisher was used, the
            // number waits for finisherStart. Otherwise it waits for finisherXP, the moment
            // composeFinisherEquipment's no-finisher icon and the finisher XP text appear.
            row(
                "Finisher Points:",
                max(0L, finisherPoints).formatted(),
                y = -14.0,
                shownAt = timeline.finisherLines,
                valueAt = if (finisher != null) timeline.finisherStart else timeline.finisherXP,
            ).Compose(composectx)

            // These three sections come after the rows, so the currency glow, the final score and
            // the flying XP text draw over anything earlier. xpTransfers is last, so its text
            // passes over the score and the rows as it climbs.
            currencyRow.Compose(composectx)
            finalScore.Compose(composectx)
            xpTransfers.Compose(composectx)

            // The Continue button only shows and accepts taps once the timeline has ended.
            Button(action = onContinue) {
                // The label is composed with the composer current at that point and changed = 0.
                // The button sits at y = 155, below the score at y = 95.
                ComposeBuilder { composectx: ComposeContext -> composeFirstContent(composectx, currentComposer, 0) }
            }
                .offset(y = 155.0)
                .opacity(if (elapsed >= timeline.duration) 1.0 else 0.0)
                .disabled(elapsed < timeline.duration)
                .accessibilityIdentifier("postgame.continue")
                .Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composeCurrencyRow(panel: OriginalPostGameResultsPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(panel) {
            // The label text comes from the currency kind's earnedLabel. It sits at y = 21, the
            // same height as the amount.
            label(currency.earnedLabel, y = 21.0, shownAt = timeline.currencyLabel).Compose(composectx)
            // The glow flashes over the coin for half a second once the currency label appears.
            val glowScale = timeline.progress(elapsed, timeline.currencyLabel, 0.5)
            // The glow is visible only in the half-open window currencyLabel ≤ elapsed <
            // currencyLabel + 0.5. For example, with currencyLabel = 3.0 it shows from 3.0 up to,
            // but not including, 3.5, scaled by glowScale throughout.
            resultsImage("OriginalResultsCoinGlow")
                .resizable()
                .scaledToFit()
                .frame(width = 53.0, height = 44.0)
                .scaleEffect(glowScale)
                .opacity(if (elapsed >= timeline.currencyLabel && elapsed < timeline.currencyLabel + 0.5) 1.0 else 0.0)
                .offset(x = 14.0, y = 27.0)
                .Compose(composectx)
            // The coin shares the glow's offset. During the same half second it scales by
            // glowScale × 1.2173913043478262: at glowScale 1 its 23pt-wide frame draws about 28pt
            // wide, and at 0.5 about 14pt. From currencyLabel + 0.5 on it stays at scale 1, its
            // frame size.
            Group(content = OriginalPostGameResultsPanelThunk(this, 7) as () -> View)
                .frame(width = 23.0, height = 16.0)
                .scaleEffect(if (elapsed < timeline.currencyLabel + 0.5) glowScale * 1.2173913043478262 else 1.0)
                .opacity(if (elapsed >= timeline.currencyLabel) 1.0 else 0.0)
                .offset(x = 14.0, y = 27.0)
                .Compose(composectx)
            // The earned amount counts up from zero over 0.3s.
            val earnedTotal = Double(earnedCurrency)
            // The number shown is progress × earnedCurrency converted to an Int. With 250 earned
            // and progress 0.5 it reads 125. Visibility uses timeline.earnedCurrency, a moment on
            // the timeline, while earnedTotal comes from the panel's own earnedCurrency amount.
            // The green figure may shrink to 45% to stay on one line.
            Text(Int(timeline.progress(elapsed, timeline.earnedCurrency, 0.3) * earnedTotal).formatted())
                .font(Font.briemBold(22.0))
                .foregroundStyle(Color.green)
                .frame(width = 110.0, alignment = Alignment.leading)
                .minimumScaleFactor(0.45)
                .lineLimit(1)
                .offset(x = 83.0, y = 21.0)
                .opacity(if (elapsed >= timeline.earnedCurrency) 1.0 else 0.0)
                .Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composeCurrencyIcon(panel: OriginalPostGameResultsPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(panel) {
            // Only PostGameCurrencyKind.gold gets the standard coin; every other kind, including
            // any added later, gets the Odyssey coin.
            if (currency == PostGameCurrencyKind.gold) {
                OriginalBlitzStandardCoinIcon().Compose(composectx)
            } else {
                OriginalBlitzStandardOdysseyCoinIcon().Compose(composectx)
            }
            ComposeResult.ok
        }

        @JvmStatic
        fun composeEquipment(panel: OriginalPostGameResultsPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(panel) {
            // With no powerups, a placeholder from OriginalIconContent(12) takes the icon slot at
            // (24, -85) and appears at powerupXP. The ForEach below then has nothing to draw, so
            // the placeholder never overlaps an icon.
            if (powerups.isEmpty) {
                ComposeBuilder(OriginalIconContent(12))
                    .offset(x = 24.0, y = -85.0)
                    .opacity(if (elapsed >= timeline.powerupXP) 1.0 else 0.0)
                    .Compose(composectx)
            }
            // labeledRow keys the icons by list position, so a powerup type used twice still gets
            // two distinct ids. Keying by type would make those ids collide.
            ForEach(Array(powerups.enumerated()), id = { labeledRow(it) }) { (offset, type) ->
                ComposeBuilder(ComposeCaseLambda(offset, this, type))
            }.Compose(composectx)
            // The text is whatever thunk 8 returns, cast to LocalizedStringKey; any other return
            // type would throw at this cast. It shows only when XP is included and elapsed has
            // reached powerupXP, in a 50pt frame at x = 113 using the XP kind's accent colour.
            Text(OriginalPostGameResultsPanelThunk(this, 8).invoke() as LocalizedStringKey)
                .font(Font.briemBold(16.0))
                .foregroundStyle(xpKind.accent)
                .frame(width = 50.0, alignment = Alignment.leading)
                .minimumScaleFactor(0.5)
                .lineLimit(1)
                .offset(x = 113.0, y = -85.0)
                .opacity(if (includesXP && elapsed >= timeline.powerupXP) 1.0 else 0.0)
                .Compose(composectx)
            ComposeResult.ok
        }

        /** A used powerup's icon, keyed by its place in the list. */
        @JvmStatic
        fun labeledRow(item: Tuple2<Int, PowerupType>): Int = item.offset

        /** The icon of the powerup used at a place in the list; it shows with the powerups' XP. */
        @JvmStatic
        fun equipment(offset: Int, panel: OriginalPostGameResultsPanel, type: PowerupType, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Every icon appears together at powerupXP. offset is the item's place in the list,
            // taken from the enumerated pair.
            PowerupIconView(type)
                .opacity(if (panel.elapsed >= panel.timeline.powerupXP) 1.0 else 0.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** CONTINUE's label. */
        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label has a fixed 155 by 42 frame whatever the word's length. The black text may
            // shrink to 70% to stay on one line.
            Text(LocalizedStringKey("CONTINUE"))
                .font(Font.briemBold(20.0))
                .foregroundStyle(Color.black)
                .lineLimit(1)
                .minimumScaleFactor(0.7)
                .frame(width = 155.0, height = 42.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** NONE, where no powerup or no finisher was used. */
        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Unlike the other texts, it has no frame, offset or opacity of its own, so whatever
            // composes it decides where and when it shows.
            Text(LocalizedStringKey("NONE"))
                .font(Font.briemBold(17.0))
                .foregroundStyle(Color.orange)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** The finisher's icon pops in after a white flash; without a finisher, NONE shows with its XP. */
        @JvmStatic
        fun composeFinisherEquipment(panel: OriginalPostGameResultsPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(panel) {
            // With no finisher, the placeholder takes the icon slot at (24, -42) and appears at
            // finisherXP, the same moment the finisher XP text shows.
            if (finisher == null) {
                ComposeBuilder(OriginalIconContent(12))
                    .offset(x = 24.0, y = -42.0)
                    .opacity(if (elapsed >= timeline.finisherXP) 1.0 else 0.0)
                    .Compose(composectx)
            } else {
                // The 40pt white circle is composed before the 34pt icon in the same slot. It
                // shows only while finisherFlash ≤ elapsed < finisherStart and vanishes at the
                // instant the icon appears, so flash and icon never show together.
                Circle()
                    .fill(Color.white)
                    .frame(width = 40.0, height = 40.0)
                    .offset(x = 24.0, y = -42.0)
                    .opacity(if (elapsed >= timeline.finisherFlash && elapsed < timeline.finisherStart) 1.0 else 0.0)
                    .Compose(composectx)
                // The icon scales by progress from finisherStart over finisherScaleDuration, so it
                // grows in place rather than fading in. finisher is smart-cast to non-null here
                // because this is the else branch of the null check on a private val.
                FinisherIconView(finisher)
                    .frame(width = 34.0, height = 34.0)
                    .scaleEffect(timeline.progress(elapsed, timeline.finisherStart, OriginalBlitzPostGameTimeline.finisherScaleDuration))
                    .offset(x = 24.0, y = -42.0)
                    .opacity(if (elapsed >= timeline.finisherStart) 1.0 else 0.0)
                    .Compose(composectx)
            }
            // Drawn in both branches, so without a finisher the XP still shows beside the
            // placeholder when XP is included. The powerup and finisher XP texts share x = 113 and
            // differ only in y.
            Text("+${finisherXP} XP")
                .font(Font.briemBold(16.0))
                .foregroundStyle(xpKind.accent)
                .frame(width = 50.0, alignment = Alignment.leading)
                .minimumScaleFactor(0.5)
                .lineLimit(1)
                .offset(x = 113.0, y = -42.0)
                .opacity(if (includesXP && elapsed >= timeline.finisherXP) 1.0 else 0.0)
                .Compose(composectx)
            ComposeResult.ok
        }

        /** The final score's title, then the score growing in from almost nothing. */
        @JvmStatic
        fun composeFinalScore(panel: OriginalPostGameResultsPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(panel) {
            // The title at y = 62 appears at scoreTitle. The score below it, at y = 95, has its
            // own start time, scoreStart.
            Text(LocalizedStringKey("FINAL SCORE"))
                .font(Font.briemBold(20.0))
                .foregroundStyle(Color.orange)
                .offset(y = 62.0)
                .opacity(if (elapsed >= timeline.scoreTitle) 1.0 else 0.0)
                .Compose(composectx)
            // A negative score displays as 0. Its size comes from timeline.scoreScale(elapsed), so
            // the grow-in curve lives in the timeline. The 260pt frame and the 0.5 minimum scale
            // keep a long score on one line.
            Text(max(0L, score).formatted())
                .font(Font.briemBold(30.0))
                .foregroundStyle(Color.white)
                .lineLimit(1)
                .minimumScaleFactor(0.5)
                .frame(width = 260.0)
                .scaleEffect(timeline.scoreScale(elapsed))
                .offset(y = 95.0)
                .opacity(if (elapsed >= timeline.scoreStart) 1.0 else 0.0)
                .Compose(composectx)
            ComposeResult.ok
        }

        /** The round's whole XP pops in below the score, then glides up to the top bar's XP counter. */
        @JvmStatic
        fun composeXpTransfers(panel: OriginalPostGameResultsPanel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(panel) {
            // flight is the glide's progress from xpFlight over xpGlideDuration. It drives the
            // scale, the position and the cut-off of the text together.
            val flight = timeline.progress(elapsed, timeline.xpFlight, OriginalBlitzPostGameTimeline.xpGlideDuration)
            // Before xpFlight, the text scales by progress from xpPop across the gap to xpFlight.
            // From then on it shrinks as 1 − 0.5 × flight while moving from (0, 125) toward (-100,
            // -205), which it reaches at flight 1. At flight 0.5 it is at scale 0.75 at (-50,
            // -40). It vanishes once flight reaches 1 and never shows without XP. With 120, 30 and
            // 50 XP it reads +200 XP.
            Text("+${gameXP + powerupXP + finisherXP} XP")
                .font(Font.briemBold(20.0))
                .foregroundStyle(xpKind.accent)
                .scaleEffect(if (elapsed < timeline.xpFlight) timeline.progress(elapsed, timeline.xpPop, timeline.xpFlight - timeline.xpPop) else 1.0 - 0.5 * flight)
                .offset(x = -100.0 * flight, y = 125.0 - 330.0 * flight)
                .opacity(if (includesXP && elapsed >= timeline.xpPop && flight < 1.0) 1.0 else 0.0)
                .Compose(composectx)
            ComposeResult.ok
        }
    }
    /**
     * Each override from here on returns exactly what the View interface's default returns for the
     * same arguments. The panel therefore behaves like any other View under these modifiers, and
     * changing one of them affects only this panel.
     */
    override fun menuActionDismissBehavior(behavior: Int): View = super.menuActionDismissBehavior(behavior)

    override fun menuOrder(order: Int): View = super.menuOrder(order)

    override fun menuStyle(menuStyle: Int): View = super.menuStyle(menuStyle)

    /**
     * This applies to the panel as a whole; the section functions call minimumScaleFactor on their
     * own Text values, not on the panel.
     */
    override fun minimumScaleFactor(factor: Double): View = super.minimumScaleFactor(factor)

    /**
     * The ViewModifier is forwarded untouched, so any custom modifier applied to the panel goes
     * through the default path.
     */
    override fun modifier(modifier: ViewModifier): View = super.modifier(modifier)

    override fun monospaced(isActive: Boolean): View = super.monospaced(isActive)

    override fun monospacedDigit(): View = super.monospacedDigit()

    override fun moveDisabled(disabled: Boolean): View = super.moveDisabled(disabled)

    /**
     * This and several neighbouring overloads take a style or alignment as an Int. Typed overloads
     * with the same names appear further down, and both kinds forward without conversion.
     */
    override fun multilineTextAlignment(alignment: Int): View = super.multilineTextAlignment(alignment)

    override fun navigationBarBackButtonHidden(hidden: Boolean): View = super.navigationBarBackButtonHidden(hidden)

    override fun navigationBarTitleDisplayMode(mode: Int): View = super.navigationBarTitleDisplayMode(mode)


    /**
     * `for` is in backticks because for is a Kotlin keyword; the name is kept so named arguments
     * match the interface.
     */
    override fun navigationDestinationLayoutHints(`for`: String, anchorID: Text?, alignment: Int?): View = super.navigationDestinationLayoutHints(`for`, anchorID, alignment)

    override fun navigationDocument(url: URL): View = super.navigationDocument(url)

    override fun navigationSplitViewColumnWidth(width: Double): View = super.navigationSplitViewColumnWidth(width)

    override fun navigationStackLayoutHints(anchorID: Text?, alignment: Int?): View = super.navigationStackLayoutHints(anchorID, alignment)

    override fun navigationStackTransitions(selector: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super.navigationStackTransitions(selector)

    override fun navigationSubtitle(subtitle: String): View = super.navigationSubtitle(subtitle)

    override fun navigationTitle(title: String): View = super.navigationTitle(title)

    /**
     * This is the Double pair form of offset; offset(CGSize) further down is a separate overload
     * that also forwards.
     */
    override fun offset(x: Double, y: Double): View = super.offset(x, y)

    override fun onAppear(action: () -> Unit): View = super.onAppear(action)

    /**
     * The type parameter is inferred and passed straight through; nothing here inspects the
     * observed value.
     */
    override fun <V> onChange(of: V, action: () -> Unit): View = super.onChange(of, action)

    override fun onContinueUserActivity(activityType: String, perform: (Any) -> Unit): View = super.onContinueUserActivity(activityType, perform)

    override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, perform: (HoverPhase) -> Unit): View = super.onContinuousHover(coordinateSpace, perform)

    override fun onDisappear(action: () -> Unit): View = super.onDisappear(action)

    override fun onDragSessionUpdated(perform: (DragSession) -> Unit): View = super.onDragSessionUpdated(perform)

    override fun onDropSessionUpdated(perform: (DropSession) -> Unit): View = super.onDropSessionUpdated(perform)

    override fun <T> onGeometryChange(of: KClass<*>, transform: (GeometryProxy) -> T, action: (T) -> Unit): View = super.onGeometryChange(of, transform, action)

    override fun onHover(perform: (Boolean) -> Unit): View = super.onHover(perform)

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, perform)

    override fun onOpenURL(perform: (URL) -> Unit): View = super.onOpenURL(perform)

    override fun onOpenURLString(perform: (String) -> Unit): View = super.onOpenURLString(perform)

    override fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, perform: (Output) -> Unit): View = super.onReceive(publisher, perform)

    override fun onSubmit(triggers: Int, perform: () -> Unit): View = super.onSubmit(triggers, perform)

    /**
     * composeContent attaches its tap handler to the background's modifier chain, not to the
     * panel, so this override takes no part in the skip tap.
     */
    override fun onTapGesture(count: Int, coordinateSpace: Int, name: Any?, perform: (Double, Double) -> Unit): View = super.onTapGesture(count, coordinateSpace, name, perform)

    override fun opacity(opacity: Double): View = super.opacity(opacity)

    /**
     * These overlay, padding and position forms take alignments as Strings or plain Doubles; the
     * typed forms later in the class forward the same way.
     */
    override fun overlay(horizontalAlignment: String, verticalAlignment: String, content: View): View = super.overlay(horizontalAlignment, verticalAlignment, content)

    override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View = super.padding(top, leading, bottom, trailing)

    override fun persistentSystemOverlays(persistentSystemOverlays: Visibility): View = super.persistentSystemOverlays(persistentSystemOverlays)

    override fun pickerStyle(style: Int): View = super.pickerStyle(style)

    override fun position(x: Double, y: Double): View = super.position(x, y)

    override fun preference(key: Any, value: Any): View = super.preference(key, value)

    override fun preferredColorScheme(colorScheme: Int?): View = super.preferredColorScheme(colorScheme)

    override fun presentationBackground(alignment: Alignment, content: () -> View): View = super.presentationBackground(alignment, content)

    override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View = super.presentationBackgroundInteraction(interaction)

    /**
     * The type-erased partner of onGeometryChange above; both forward their transform and action
     * lambdas as given.
     */
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T) -> Unit): View = super.onGeometryChangeErased(transform, action)

    override fun menuIndicator(visibility: Visibility): View = super.menuIndicator(visibility)

    override fun listStyle(style: Int): View = super.listStyle(style)

    /**
     * The font modifiers forward as well; the panel's own texts set their Font.briemBold sizes
     * directly on each Text.
     */
    override fun font(font: Font?): View = super.font(font)

    override fun fontDesign(design: Int?): View = super.fontDesign(design)

    override fun fontWeight(weight: Int?): View = super.fontWeight(weight)

    override fun fontWidth(width: Font.Width?): View = super.fontWidth(width)

    override fun foregroundStyle(style: ShapeStyle): View = super.foregroundStyle(style)

    override fun ignoresSafeArea(edges: Int, regions: Int): View = super.ignoresSafeArea(edges, regions)

    override fun id(value: Any?): View = super.id(value)

    override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View = super.inspector(isPresented, content)

    override fun inspectorColumnWidth(width: Double): View = super.inspectorColumnWidth(width)

    override fun interactionActivityTrackingTag(tag: String): View = super.interactionActivityTrackingTag(tag)

    override fun interactiveDismissDisabled(isDisabled: Boolean): View = super.interactiveDismissDisabled(isDisabled)

    override fun invalidatableContent(invalidatable: Boolean): View = super.invalidatableContent(invalidatable)

    override fun italic(isActive: Boolean): View = super.italic(isActive)

    override fun kerning(kerning: Double): View = super.kerning(kerning)

    override fun focusedBool(getValue: () -> Boolean, setValue: (Boolean) -> Unit, equals: Boolean): View = super.focusedBool(getValue, setValue, equals)

    override fun focusedHashable(getValue: () -> Any?, setValue: (Any?) -> Unit, equals: Any?): View = super.focusedHashable(getValue, setValue, equals)

    override fun keyboardOptionsModifierView(update: (KeyboardOptions) -> KeyboardOptions): View = super.keyboardOptionsModifierView(update)

    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers): View = super.keyboardShortcut(key, modifiers)

    override fun keyboardType(type: Int): View = super.keyboardType(type)

    override fun labelIconToTitleSpacing(spacing: Double): View = super.labelIconToTitleSpacing(spacing)

    override fun labelReservedIconWidth(width: Double): View = super.labelReservedIconWidth(width)

    override fun labelStyle(style: Int): View = super.labelStyle(style)

    override fun labelsHidden(): View = super.labelsHidden()

    override fun layoutImplementationVersion(version: Int): View = super.layoutImplementationVersion(version)

    override fun layoutPriority(value: Double): View = super.layoutPriority(value)

    override fun lineLimit(limit: Int, reservesSpace: Boolean): View = super.lineLimit(limit, reservesSpace)

    override fun lineSpacing(value: Double): View = super.lineSpacing(value)

    override fun listRowBackground(content: View?): View = super.listRowBackground(content)

    override fun listRowInsets(insets: EdgeInsets): View = super.listRowInsets(insets)

    override fun listRowSeparator(visibility: Int, edges: Int): View = super.listRowSeparator(visibility, edges)


    override fun listRowSpacing(spacing: Double?): View = super.listRowSpacing(spacing)

    override fun listSectionIndexVisibility(visibility: Visibility): View = super.listSectionIndexVisibility(visibility)

    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listSectionSeparator(visibility, edges)

    override fun listSectionSpacing(spacing: Double): View = super.listSectionSpacing(spacing)


    override fun luminanceToAlpha(): View = super.luminanceToAlpha()

    override fun mask(horizontalAlignment: String, verticalAlignment: String, mask: View): View = super.mask(horizontalAlignment, verticalAlignment, mask)

    /**
     * ID is written explicitly on the super call because no argument mentions it, so Kotlin could
     * not infer it.
     */
    override fun <ID> matchedGeometryEffect(id: Any, in_: Any, properties: MatchedGeometryProperties, anchor: UnitPoint, isSource: Boolean): View = super.matchedGeometryEffect<ID>(id, in_, properties, anchor, isSource)

    override fun material3BottomAppBar(options: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View = super.material3BottomAppBar(options)

    override fun material3Button(options: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View = super.material3Button(options)


    override fun material3NavigationBar(options: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View = super.material3NavigationBar(options)

    override fun material3SegmentedButton(options: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View = super.material3SegmentedButton(options)

    override fun material3Text(options: @Composable (Material3TextOptions) -> Material3TextOptions): View = super.material3Text(options)

    override fun material3TextField(options: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View = super.material3TextField(options)

    override fun material3TopAppBar(options: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View = super.material3TopAppBar(options)

    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View = super.handlesExternalEvents(preferring, allowing)

    override fun help(key: String): View = super.help(key)

    override fun hidden(): View = super.hidden()

    override fun <T> highPriorityGesture(gesture: Gesture<T>, including: GestureMask): View = super.highPriorityGesture(gesture, including)

    override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View = super.hoverEffect(effect, isEnabled)

    override fun hoverEffectDisabled(disabled: Boolean): View = super.hoverEffectDisabled(disabled)

    override fun hueRotation(angle: Double): View = super.hueRotation(angle)

    /**
     * in is a hard Kotlin keyword, so the parameter is spelled in_ to stay a legal name without
     * backticks.
     */
    override fun glassEffect(effect: Glass, in_: Shape, isEnabled: Boolean): View = super.glassEffect(effect, in_, isEnabled)

    override fun glassEffectID(id: Any?, in_: Namespace.ID): View = super.glassEffectID(id, in_)

    override fun grayscale(amount: Double): View = super.grayscale(amount)

    override fun <T> gesture(gesture: Gesture<T>, including: GestureMask): View = super.gesture(gesture, including)

    /**
     * This frame form takes horizontal and vertical alignment as Strings; the form further down
     * takes a single Alignment.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, horizontalAlignment: String, verticalAlignment: String): View = super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, horizontalAlignment, verticalAlignment)

    override fun fullScreenCover(getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, onDismiss: (() -> Unit)?, content: View): View = super.fullScreenCover(getIsPresented, setIsPresented, onDismiss, content)
    /**
     * Both widths start at 0.0 and, as private vars, can change only inside this class. They are
     * typed kotlin.Double because the file imports skip.lib.Double, which would otherwise be what
     * the plain name Double means here.
     */
    private var buttonsContainerIdealWidth: kotlin.Double = 0.0
    private var buttonsContainerMinWidth: kotlin.Double = 0.0

    /**
     * From here on, the overrides call super<View> explicitly. With View as the only declared
     * supertype, this reaches the same default that plain super would.
     */
    override fun rotation3DEffect(angle: skip.ui.Angle, axis: Tuple3<Double, Double, Double>, anchor: skip.ui.UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: skip.ui.Angle, anchor: skip.ui.UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }


    /**
     * This is the uniform scale form; scaleEffect(x, y, anchor) at the end of the class scales
     * each axis separately and forwards the same way.
     */
    override fun scaleEffect(s: Double, anchor: skip.ui.UnitPoint): View {
        return super<View>.scaleEffect(s, anchor)
    }

    /**
     * The suspend action and its priority pass through untouched.
     */
    override fun task(id: Any?, priority: skip.lib.TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }

    /**
     * fontWeight appears twice, taking an Int? earlier and a Font.Weight? here; both forward
     * unchanged.
     */
    override fun fontWeight(weight: skip.ui.Font.Weight?): View {
        return super<View>.fontWeight(weight)
    }


    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: skip.ui.Alignment): View {
        return super<View>.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }

    /**
     * fullScreenCover has three overloads in this class, taking a Binding<Boolean>, getter and
     * setter lambdas, or an item Binding; all three forward.
     */
    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
        return super<View>.fullScreenCover(isPresented, onDismiss, content)
    }

    override fun <V> gesture(gesture: Gesture<V>, isIncluded: Boolean): View {
        return super<View>.gesture(gesture, isIncluded)
    }

    override fun help(description: LocalizedStringResource): View {
        return super<View>.help(description)
    }

    override fun <V> highPriorityGesture(gesture: Gesture<V>, isIncluded: Boolean): View {
        return super<View>.highPriorityGesture(gesture, isIncluded)
    }

    override fun hueRotation(angle: skip.ui.Angle): View {
        return super<View>.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: skip.ui.SafeAreaRegions, edges: Edge.Set): View {
        return super<View>.ignoresSafeArea(regions, edges)
    }

    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }

    override fun keyboardType(keyboardType: UIKeyboardType): View {
        return super<View>.keyboardType(keyboardType)
    }

    override fun labelStyle(style: skip.ui.LabelStyle): View {
        return super<View>.labelStyle(style)
    }

    /**
     * lineLimit likewise has three overloads, taking a limit with reservesSpace, a nullable count,
     * or an IntRange.
     */
    override fun lineLimit(number: Int?): View {
        return super<View>.lineLimit(number)
    }

    override fun listItemTint(tint: skip.ui.ListItemTint): View {
        return super<View>.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: skip.ui.Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }

    override fun listSectionSpacing(spacing: skip.ui.ListSectionSpacing): View {
        return super<View>.listSectionSpacing(spacing)
    }

    override fun listStyle(style: skip.ui.ListStyle): View {
        return super<View>.listStyle(style)
    }

    override fun mask(alignment: skip.ui.Alignment, mask: () -> View): View {
        return super<View>.mask(alignment, mask)
    }

    override fun menuActionDismissBehavior(behavior: skip.ui.MenuActionDismissBehavior): View {
        return super<View>.menuActionDismissBehavior(behavior)
    }

    override fun menuOrder(order: skip.ui.MenuOrder): View {
        return super<View>.menuOrder(order)
    }

    override fun menuStyle(style: skip.ui.MenuStyle): View {
        return super<View>.menuStyle(style)
    }

    override fun multilineTextAlignment(alignment: skip.ui.Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    override fun navigationBarTitleDisplayMode(displayMode: skip.ui.NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(displayMode)
    }

    override fun navigationDestination(getItem: () -> Any?, setItem: (Any?) -> Unit, destination: (Any?) -> View): View {
        return super<View>.navigationDestination(getItem, setItem, destination)
    }

    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationSubtitle(subtitle: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: LocalizedStringResource): View {
        return super<View>.navigationTitle(title)
    }

    /**
     * The CGSize form of offset, separate from the x and y pair above.
     */
    override fun offset(offset: CGSize): View {
        return super<View>.offset(offset)
    }




    override fun onOpenURL(isEnabled: Boolean): View {
        return super<View>.onOpenURL(isEnabled)
    }

    override fun onSubmit(of: skip.ui.SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(of, action)
    }

    /**
     * This tap overload reports a CGPoint, where the earlier one passes two Doubles; neither is
     * used by the panel's own tap.
     */
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, perform: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(count, coordinateSpace, perform)
    }

    override fun overlay(alignment: skip.ui.Alignment, overlay: () -> View): View {
        return super<View>.overlay(alignment, overlay)
    }

    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: skip.ui.PickerStyle): View {
        return super<View>.pickerStyle(style)
    }


    override fun position(position: CGPoint): View {
        return super<View>.position(position)
    }

    override fun presentationBackground(style: skip.ui.ShapeStyle): View {
        return super<View>.presentationBackground(style)
    }

    override fun presentationCompactAdaptation(horizontal: skip.ui.PresentationAdaptation, vertical: skip.ui.PresentationAdaptation): View {
        return super<View>.presentationCompactAdaptation(horizontal, vertical)
    }

    override fun presentationDetents(detents: skip.lib.Set<skip.ui.PresentationDetent>): View {
        return super<View>.presentationDetents(detents)
    }

    override fun presentationDragIndicator(visibility: skip.ui.Visibility): View {
        return super<View>.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: skip.ui.ProgressViewStyle): View {
        return super<View>.progressViewStyle(style)
    }

    override fun redacted(reasons: skip.ui.RedactionReasons): View {
        return super<View>.redacted(reasons)
    }

    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
    }

    /**
     * safeAreaBar and safeAreaInset take the same arguments and each forwards its content lambda
     * as given.
     */
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
        return super<View>.scenePadding(padding, edges)
    }

    override fun scrollContentBackground(visibility: Visibility): View {
        return super<View>.scrollContentBackground(visibility)
    }

    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View {
        return super<View>.scrollDismissesKeyboard(mode)
    }

    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View {
        return super<View>.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(onAppear: Boolean): View {
        return super<View>.scrollIndicatorsFlash(onAppear)
    }

    override fun scrollPosition(id: Binding<Any?>, anchor: UnitPoint): View {
        return super<View>.scrollPosition(id, anchor)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun sectionIndexLabel(label: Text): View {
        return super<View>.sectionIndexLabel(label)
    }

    /**
     * The trigger value and the feedback lambda pass straight through to the default.
     */
    override fun <T> sensoryFeedback(trigger: T, feedback: (T, T) -> SensoryFeedback): View {
        return super<View>.sensoryFeedback(trigger, feedback)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, isIncluded: Boolean): View {
        return super<View>.simultaneousGesture(gesture, isIncluded)
    }

    override fun submitLabel(submitLabel: SubmitLabel): View {
        return super<View>.submitLabel(submitLabel)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolEffect(effect: Any?, value: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(effect, value, isActive)
    }

    override fun symbolVariant(variant: SymbolVariants): View {
        return super<View>.symbolVariant(variant)
    }

    override fun tabItem(label: View): View {
        return super<View>.tabItem(label)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(insets: EdgeInsets): View {
        return super<View>.textFieldContentPadding(insets)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }

    override fun tint(tint: ShapeStyle): View {
        return super<View>.tint(tint)
    }

    override fun toolbar(id: String, content: View): View {
        return super<View>.toolbar(id, content)
    }

    override fun toolbarBackground(style: ShapeStyle, bars: Array<Int>): View {
        return super<View>.toolbarBackground(style, bars)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(colorScheme: ColorScheme): View {
        return super<View>.toolbarColorScheme(colorScheme)
    }

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }

    override fun typeSelectEquivalent(label: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(label)
    }

    /**
     * The accessibility overrides forward their labels, hints and values unchanged; the only
     * accessibility setting the panel makes itself is the identifier on its Continue button.
     */
    override fun accessibilityAction(label: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(label, action)
    }

    override fun accessibilityCustomContent(key: LocalizedStringResource, value: skip.ui.Text, importance: Any?): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    override fun accessibilityHint(hint: skip.ui.LocalizedStringKey): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: skip.ui.LocalizedStringKey, isEnabled: Boolean): View {
        return super<View>.accessibilityLabel(label, isEnabled)
    }


    override fun accessibilityValue(value: skip.ui.LocalizedStringKey): View {
        return super<View>.accessibilityValue(value)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun background(ignoresSafeAreaEdges: Edge.Set): View {
        return super<View>.background(ignoresSafeAreaEdges)
    }

    override fun badge(label: LocalizedStringResource): View {
        return super<View>.badge(label)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: skip.ui.Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    override fun containerRelativeFrame(axes: skip.ui.Axis.Set, alignment: skip.ui.Alignment, length: (Double, skip.ui.Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: skip.ui.ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }


    override fun dialogSuppressionToggle(title: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(title, isSuppressed)
    }


    override fun <V> environment(setValue: (V) -> Unit, value: V, isEnabled: Boolean): View {
        return super<View>.environment(setValue, value, isEnabled)
    }

    /**
     * The completion lambda receives a Result of URL array or error, exactly as the default
     * delivers it.
     */
    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>, onCompletion: (Result<skip.lib.Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, files, onCompletion)
    }



    override fun <Item> fullScreenCover(item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super<View>.fullScreenCover(item, onDismiss, content)
    }

    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super<View>.keyboardShortcut(shortcut)
    }

    override fun lineLimit(range: IntRange): View {
        return super<View>.lineLimit(range)
    }

    override fun mask(mask: View, alignment: skip.ui.Alignment): View {
        return super<View>.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: skip.ui.TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    override fun navigationDestination(getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, destination: View): View {
        return super<View>.navigationDestination(getIsPresented, setIsPresented, destination)
    }

    override fun navigationSubtitle(subtitle: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(subtitle)
    }



    override fun overlay(style: ShapeStyle, edges: Int): View {
        return super<View>.overlay(style, edges)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    /**
     * This form takes an Int triple for the axis plus anchorZ, unlike the Double-triple form with
     * anchor and perspective near the top of this block.
     */
    override fun rotation3DEffect(angle: skip.ui.Angle, axis: Tuple3<Int, Int, Int>, anchorZ: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchorZ)
    }

    override fun rotationEffect(angle: skip.ui.Angle): View {
        return super<View>.rotationEffect(angle)
    }

    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }

    /**
     * Scales each axis separately about the anchor, forwarded to the View default unchanged.
     */
    override fun scaleEffect(x: Double, y: Double, anchor: skip.ui.UnitPoint): View {
        return super<View>.scaleEffect(x, y, anchor)
    }
}
