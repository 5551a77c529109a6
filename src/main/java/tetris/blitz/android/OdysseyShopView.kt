/*
 * Draws the Odyssey shop screen. It shows a header with the run's coins, the last round's reward
 * and score strip, the offers for sale, the owned Power-Up levels and a row of buttons for reroll,
 * inventory, next round, help and main menu. OdysseyShopView holds the run through a Bindable,
 * along with the round result, the coin reward, the offer list and callbacks that the caller
 * supplies. Purchases, rerolls, selling and navigation all go back out through those callbacks or
 * through run methods, and this class never assigns the offer list after construction. The picked
 * offer index and the panel flags live in State holders, and Evaluate swaps these for remembered
 * holders before handing over to View's own Evaluate. Companion functions compose each section and
 * carry out each button, mostly by calling a callback and then setting or clearing those flags,
 * while availability decides through a fixed order of checks how offer rows and the BUY button
 * behave.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.sref
import skip.lib.arrayOf
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.InOut
import skip.lib.Result
import skip.lib.Set
import skip.lib.TaskPriority
import skip.lib.infinity
import skip.lib.Tuple3
import skip.lib.setOf
import skip.lib.uppercased
import skip.model.Publisher
import skip.ui.AccessibilityActionKind
import skip.ui.AccessibilityCustomContentKey
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.BlendMode
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ColorRenderingMode
import skip.ui.ColorScheme
import skip.ui.CompletionHandler
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DatePickerStyle
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.GlassEffectTransition
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.HoverEffect
import skip.ui.HoverPhase
import skip.ui.Image
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.Label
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
import skip.ui.NavigationStack
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationBackgroundInteraction
import skip.ui.PresentationContentInteraction
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.Prominence
import skip.ui.RedactionReasons
import skip.ui.RoundedRectangle
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScrollBounceBehavior
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollEdgeEffectStyle
import skip.ui.ScrollIndicatorVisibility
import skip.ui.ScrollTargetBehavior
import skip.ui.ScrollView
import skip.ui.SearchFieldPlacement
import skip.ui.SearchToolbarBehavior
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Renderable
import skip.ui.SpringLoadingBehavior
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolColorRenderingMode
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.SymbolVariants
import skip.ui.TabBarMinimizeBehavior
import skip.ui.TabPlacement
import skip.ui.TabViewStyle
import skip.ui.TableStyle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.TextEditorStyle
import skip.ui.TextFieldStyle
import skip.ui.TextInputAutocapitalization
import skip.ui.TextInputFormattingControlPlacement
import skip.ui.TextSelectability
import skip.ui.ToggleStyle
import skip.ui.ToolbarPlacement
import skip.ui.ToolbarRole
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility
import skip.ui.ZStack

internal class OdysseyShopView : View {
    /**
     * The round that led into this shop, or null. When it is null, the SCORE block shows "0", the
     * reward line stays hidden, and onShopAppear does not turn the rewards on.
     */
    private val result: OdysseyRoundResult?
    private val rCoinReward: OdysseyRCoinReward

    /**
     * Wraps resourcePanelContent in a ComposeBuilder so the coin panel can be placed as a View.
     * composeShopHeader places it after a flexible Spacer, so it sits at the trailing end of the
     * header row.
     */
    private fun resourcePanelFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> resourcePanelContent(view, composectx) }
    }

    /**
     * Draws the coin icon and the coin count next to each other inside the header row. The count
     * reads run.rCoins each time it composes, so a purchase or sale that changes the coins appears
     * on the next redraw.
     */
    @Composable
    private fun resourcePanelContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        OriginalBlitzStandardOdysseyCoinIcon().frame(width = 31.0, height = 22.0).Compose(composectx)
        // The count is limited to one line, and its 24-point text may shrink to 60% before it is
        // cut off.
        Text(view.run.rCoins.formatted()).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Wraps the four stat blocks. composeSectionStack places them in a 6-point HStack that is
     * drawn whether or not there is a round result.
     */
    private fun resultStripFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> resultStripContent(view, composectx) }
    }

    /**
     * Builds each block with statBlock. Every block stretches to the full available width, so the
     * four blocks share the row.
     */
    @Composable
    private fun resultStripContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // A missing result, or a missing score, shows "0" rather than an empty block.
        val score = view.result?.score?.formatted() ?: "0"
        view.statBlock("SCORE", score, Color.cyan).Compose(composectx)
        view.statBlock("TARGET", view.run.currentTargetScore.formatted(), Color.orange).Compose(composectx)
        view.statBlock("ODYSSEY COINS", view.run.rCoins.formatted(), Color.green).Compose(composectx)
        // The overage bonus gets a leading "+", so a bonus of 150 reads "+150". It comes from
        // rCoinReward, which is fixed at construction, rather than from the run.
        view.statBlock("OVERAGE", "+" + view.rCoinReward.overageBonus.formatted(), Color.mint).Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Wraps the reward line. composeSectionStack only adds it while there is a round result and
     * showingRewards is true.
     */
    private fun roundRewardLineFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> roundRewardLineContent(view, composectx) }
    }

    /**
     * Draws the round title, the reward amount, a smaller coin icon (27 by 19 points) and the
     * coins label in sequence within the caller's 6-point HStack.
     */
    @Composable
    private fun roundRewardLineContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        Text(roundRewardLineTitle(view)).Compose(composectx)
        Text(roundRewardLineAmount(view)).Compose(composectx)
        OriginalBlitzStandardOdysseyCoinIcon().frame(width = 27.0, height = 19.0).Compose(composectx)
        Text(LocalizedStringKey("ODYSSEY COINS")).Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Builds the key "ROUND " followed by run.round, so round 4 gives "ROUND 4". The round is read
     * when the line composes.
     */
    private fun roundRewardLineTitle(view: OdysseyShopView): LocalizedStringKey {
        val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
        interpolation.appendLiteral("ROUND ")
        interpolation.appendInterpolation(view.run.round)
        return LocalizedStringKey(interpolation)
    }

    /**
     * Builds "+" followed by the formatted reward total, so a total of 120 gives "+120". The total
     * is formatted before it goes into the interpolation, so the key's slot holds text rather than
     * a number.
     */
    private fun roundRewardLineAmount(view: OdysseyShopView): LocalizedStringKey {
        val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
        interpolation.appendLiteral("+")
        interpolation.appendInterpolation(view.rCoinReward.total.formatted())
        return LocalizedStringKey(interpolation)
    }

    /**
     * Wraps the Power-Up level section. A header row with the title, the Odyssey level and the
     * store's points sits above a sideways-scrolling row of one tile per owned levelable Power-Up.
     */
    private fun shopPowerupLevelStripFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupLevelStripContent(view, composectx) }
    }

    /**
     * Composes the header and the tile row one after the other into the caller's VStack, so the
     * header sits above the tiles.
     */
    @Composable
    private fun shopPowerupLevelStripContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        HStack(spacing = 8.0) { shopPowerupHeaderFactory(view) }.Compose(composectx)
        // The tiles scroll horizontally, so any number of owned Power-Ups fits without wrapping.
        // The false argument turns the scroll indicators off.
        ScrollView(Axis.Set.horizontal, false) { shopPowerupRowFactory(view) }.Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Wraps the header content for an 8-point HStack.
     */
    private fun shopPowerupHeaderFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupHeaderContent(view, composectx) }
    }

    /**
     * Puts the two-line title block first and then a Spacer of at least 8 points, which pushes the
     * title block to the leading edge.
     */
    @Composable
    private fun shopPowerupHeaderContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        VStack(HorizontalAlignment.leading, 1.0) { shopPowerupTitleFactory(view) }.Compose(composectx)
        // Because the Spacer has a minimum length of 8, some gap remains even when the title block
        // nearly fills the width.
        Spacer(8.0).Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Wraps the title line and the level-and-points line for a leading-aligned VStack with 1 point
     * between the lines.
     */
    private fun shopPowerupTitleFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupTitleContent(view, composectx) }
    }

    @Composable
    private fun shopPowerupTitleContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // The title is limited to one line and may shrink to 64% before truncation.
        Text(LocalizedStringKey("POWER-UP LEVELS")).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.64).Compose(composectx)
        HStack(spacing = 5.0) { shopPowerupLevelRowFactory(view) }.Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Wraps the level label and the points amount for a 5-point HStack.
     */
    private fun shopPowerupLevelRowFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupLevelRowContent(view, composectx) }
    }

    /**
     * The label and the amount both use 15-point text in cyan at 86% opacity, so they read as a
     * single line. The digits are monospaced, and the label may shrink to 62%.
     */
    @Composable
    private fun shopPowerupLevelRowContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        Text(shopPowerupLevelLabel(view)).font(Font.agencyBold(15.0)).foregroundStyle(Color.cyan.opacity(0.86)).blitzMonospacedDigitCompat().lineLimit(1).minimumScaleFactor(0.62).Compose(composectx)
        // The amount is availablePoints of PowerupLevelStore.odyssey, read through
        // odysseyPowerupLevelStore each time this composes.
        OriginalBlitzShardAmountView(view.odysseyPowerupLevelStore.availablePoints, Font.agencyBold(15.0), Color.cyan.opacity(0.86), 17.0, 3.0, 0.62).Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Builds "ODYSSEY LV " plus the level plus "  ·", so level 7 gives "ODYSSEY LV 7  ·". The
     * trailing dot separates the label from the amount drawn after it.
     */
    private fun shopPowerupLevelLabel(view: OdysseyShopView): LocalizedStringKey {
        val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
        interpolation.appendLiteral("ODYSSEY LV ")
        interpolation.appendInterpolation(view.odysseyLevelStore.level)
        interpolation.appendLiteral("  ·")
        return LocalizedStringKey(interpolation)
    }

    /**
     * Wraps the tile row that sits inside the horizontal ScrollView.
     */
    private fun shopPowerupRowFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupRowContent(view, composectx) }
    }

    @Composable
    private fun shopPowerupRowContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // Adds 2 points of padding on each side so the first and last tiles stay off the scroll
        // view's edges.
        HStack(spacing = 8.0) { shopPowerupTilesFactory(view) }.padding(Edge.Set.horizontal, 2.0).Compose(composectx)
        return ComposeResult.ok
    }

    private fun shopPowerupTilesFactory(view: OdysseyShopView): View {
        return ComposeBuilder { composectx: ComposeContext -> shopPowerupTilesContent(view, composectx) }
    }

    /**
     * Composes one tile for each entry of ownedLevelablePowerups.
     */
    @Composable
    private fun shopPowerupTilesContent(view: OdysseyShopView, composectx: ComposeContext): ComposeResult {
        // The id function and the content function come from OdysseyShopViewFunction with 2 and 3,
        // each bound to this view. Each tile's id is the PowerupType itself, and the list is a
        // filter of levelablePowerups, so an id repeats only if a type appears twice in that list.
        ForEach(view.ownedLevelablePowerups, OdysseyShopViewFunction(view, 2) as (PowerupType) -> Any?, OdysseyShopViewFunction(view, 3) as (PowerupType) -> View).Compose(composectx)
        return ComposeResult.ok
    }

    // Each tile is identified by the power-up itself.
    private fun shopPowerupTileKey(powerup: PowerupType): Any {
        return powerup
    }

    /**
     * The tile view is a ComposeBuilder around a TripleArgRouter that is given 13, the view and
     * the power-up.
     */
    private fun shopPowerupTileFactory(view: OdysseyShopView, powerup: PowerupType): View {
        return ComposeBuilder(TripleArgRouter(13, view, powerup))
    }

    /**
     * Places an offer in exactly one OdysseyOfferAvailability by testing conditions in a fixed
     * order and returning at the first match. The offer rows, the BUY button, purchaseSelectedItem
     * and onPerkOfferTapped all use this result. The order decides which state wins when several
     * apply: an id in soldOfferIDs reads sold even for an empty slot, and an owned perk reads
     * owned even when canBuyPerk would refuse it or the coins fall short.
     */
    private fun availability(for_: OdysseyShopOffer): OdysseyOfferAvailability {
        // Sold ids are checked before everything else, so a bought offer reads sold no matter how
        // many coins the run has.
        if (run.soldOfferIDs.contains(for_.id)) {
            return OdysseyOfferAvailability.sold
        }
        // An empty perk slot has nothing to buy, so it returns here before any price is asked of
        // the run.
        if (for_ is OdysseyShopOffer.EmptyPerkSlotCase) {
            return OdysseyOfferAvailability.empty
        }
        // A perk the run already holds reads owned. Because this check comes before canBuyPerk,
        // the player sees owned instead of full.
        if (for_ is OdysseyShopOffer.PerkCase) {
            val perk = for_.associated0
            if (run.ownedPerks.contains(perk)) {
                return OdysseyOfferAvailability.owned
            }
        }
        // Only one finisher is held for the next round. Once run.nextRoundFinisher is set, every
        // finisher offer reads finisherSet.
        if (for_ is OdysseyShopOffer.FinisherCase && run.nextRoundFinisher != null) {
            return OdysseyOfferAvailability.finisherSet
        }
        // A Power-Up offer reads full as soon as the run's inventory is full, before money is
        // considered. A cheap Power-Up with plenty of coins still reads full.
        if (for_ is OdysseyShopOffer.PowerupCase && run.isPowerupInventoryFull) {
            return OdysseyOfferAvailability.full
        }
        // A perk that canBuyPerk refuses also reads full, which is the same state as a full
        // Power-Up inventory.
        if (for_ is OdysseyShopOffer.PerkCase) {
            val perk = for_.associated0
            if (!run.canBuyPerk(perk)) {
                return OdysseyOfferAvailability.full
            }
        }
        // Only coins strictly below the price fail this check. With 50 coins, a 50-coin offer
        // passes and a 51-coin offer reads insufficientFunds.
        if (run.rCoins < run.price(for_)) {
            return OdysseyOfferAvailability.insufficientFunds
        }
        // An offer counts as available only here, after every earlier state has had its chance to
        // return first.
        return OdysseyOfferAvailability.available
    }

    /**
     * From here through scrollEdgeEffectDisabled, each override returns exactly what View's own
     * implementation returns for the same arguments. None of these overrides reads the run, the
     * offers or the panel flags.
     */
    override fun glassEffectID(value: Any?, id: Namespace.ID): View = super.glassEffectID(value, id)

    override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View = super.glassEffectTransition(transition, isEnabled)

    override fun grayscale(amount: Double): View = super.grayscale(amount)

    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View = super.handlesExternalEvents(preferring, allowing)

    override fun headerProminence(prominence: Prominence): View = super.headerProminence(prominence)

    override fun help(text: String): View = super.help(text)

    override fun hidden(): View = super.hidden()

    override fun <V> highPriorityGesture(gesture: Gesture<V>, mask: GestureMask): View = super.highPriorityGesture(gesture, mask)

    override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View = super.hoverEffect(effect, isEnabled)

    override fun hoverEffectDisabled(disabled: Boolean): View = super.hoverEffectDisabled(disabled)

    override fun hueRotation(angle: Double): View = super.hueRotation(angle)

    override fun id(value: Any?): View = super.id(value)

    override fun ignoresSafeArea(first: Int, second: Int): View = super.ignoresSafeArea(first, second)

    override fun imageScale(scale: Image.Scale): View = super.imageScale(scale)

    override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View = super.inspector(isPresented, content)

    override fun inspectorColumnWidth(width: Double): View = super.inspectorColumnWidth(width)

    override fun interactionActivityTrackingTag(tag: String): View = super.interactionActivityTrackingTag(tag)

    override fun interactiveDismissDisabled(isDisabled: Boolean): View = super.interactiveDismissDisabled(isDisabled)

    override fun invalidatableContent(enabled: Boolean): View = super.invalidatableContent(enabled)

    override fun italic(enabled: Boolean): View = super.italic(enabled)

    override fun kerning(amount: Double): View = super.kerning(amount)

    override fun keyboardOptionsModifierView(transform: (KeyboardOptions) -> KeyboardOptions): View = super.keyboardOptionsModifierView(transform)

    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers): View = super.keyboardShortcut(key, modifiers)

    override fun keyboardType(type: Int): View = super.keyboardType(type)

    override fun labelIconToTitleSpacing(spacing: Double): View = super.labelIconToTitleSpacing(spacing)

    override fun labelReservedIconWidth(width: Double): View = super.labelReservedIconWidth(width)

    override fun labelStyle(style: Int): View = super.labelStyle(style)

    override fun labeledContentStyle(style: LabeledContentStyle): View = super.labeledContentStyle(style)

    override fun labelsHidden(): View = super.labelsHidden()

    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View = super.layoutDirectionBehavior(behavior)

    override fun layoutImplementationVersion(version: Int): View = super.layoutImplementationVersion(version)

    override fun layoutPriority(priority: Double): View = super.layoutPriority(priority)

    override fun lineLimit(limit: Int, reservesSpace: Boolean): View = super.lineLimit(limit, reservesSpace)

    override fun lineSpacing(spacing: Double): View = super.lineSpacing(spacing)

    override fun listRowBackground(content: View?): View = super.listRowBackground(content)

    override fun listRowSeparator(first: Int, second: Int): View = super.listRowSeparator(first, second)

    override fun listRowSpacing(spacing: Double?): View = super.listRowSpacing(spacing)

    override fun listSectionIndexVisibility(visibility: Visibility): View = super.listSectionIndexVisibility(visibility)

    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listSectionSeparator(visibility, edges)

    override fun listSectionSpacing(spacing: Double): View = super.listSectionSpacing(spacing)

    override fun listStyle(style: Int): View = super.listStyle(style)

    override fun luminanceToAlpha(): View = super.luminanceToAlpha()


    /**
     * The Material 3 hooks also pass the caller's composable transform straight through to View.
     * The shop sets no Material options of its own here.
     */
    override fun material3BottomAppBar(options: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View = super.material3BottomAppBar(options)

    override fun material3Button(options: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View = super.material3Button(options)

    override fun material3ColorScheme(scheme: @Composable (ColorScheme, isDarkTheme: Boolean) -> ColorScheme): View = super.material3ColorScheme(scheme)

    override fun material3NavigationBar(options: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View = super.material3NavigationBar(options)

    override fun material3Ripple(options: @Composable (Material3RippleOptions) -> Material3RippleOptions): View = super.material3Ripple(options)

    override fun material3SegmentedButton(options: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View = super.material3SegmentedButton(options)

    override fun material3Text(options: @Composable (Material3TextOptions) -> Material3TextOptions): View = super.material3Text(options)

    override fun material3TextField(options: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View = super.material3TextField(options)

    override fun material3TopAppBar(options: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View = super.material3TopAppBar(options)

    override fun materialColorScheme(scheme: @Composable (ColorScheme, isDarkTheme: Boolean) -> ColorScheme): View = super.materialColorScheme(scheme)

    override fun menuActionDismissBehavior(behavior: Int): View = super.menuActionDismissBehavior(behavior)

    override fun menuIndicator(visibility: Visibility): View = super.menuIndicator(visibility)

    override fun menuOrder(order: Int): View = super.menuOrder(order)

    override fun menuStyle(style: Int): View = super.menuStyle(style)

    override fun minimumScaleFactor(factor: Double): View = super.minimumScaleFactor(factor)

    override fun modifier(modifier: ViewModifier): View = super.modifier(modifier)

    override fun monospaced(enabled: Boolean): View = super.monospaced(enabled)

    override fun monospacedDigit(): View = super.monospacedDigit()

    override fun moveDisabled(isDisabled: Boolean): View = super.moveDisabled(isDisabled)

    override fun multilineTextAlignment(alignment: Int): View = super.multilineTextAlignment(alignment)

    override fun navigationBarBackButtonHidden(hidesBackButton: Boolean): View = super.navigationBarBackButtonHidden(hidesBackButton)

    override fun navigationBarTitleDisplayMode(displayMode: Int): View = super.navigationBarTitleDisplayMode(displayMode)

    override fun navigationDestinationLayoutHints(type: String, title: Text?, level: Int?): View = super.navigationDestinationLayoutHints(type, title, level)

    override fun navigationDocument(url: URL): View = super.navigationDocument(url)

    override fun navigationSplitViewColumnWidth(width: Double): View = super.navigationSplitViewColumnWidth(width)

    override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View = super.navigationSplitViewStyle(style)

    override fun navigationStackLayoutHints(title: Text?, level: Int?): View = super.navigationStackLayoutHints(title, level)

    override fun navigationStackTransitions(transitions: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super.navigationStackTransitions(transitions)

    override fun navigationSubtitle(subtitle: String): View = super.navigationSubtitle(subtitle)

    override fun navigationTitle(title: String): View = super.navigationTitle(title)

    override fun offset(x: Double, y: Double): View = super.offset(x, y)

    override fun onAppear(perform: () -> Unit): View = super.onAppear(perform)

    override fun <V> onChange(value: V, action: () -> Unit): View = super.onChange(value, action)

    override fun onContinueUserActivity(activityType: String, perform: (Any) -> Unit): View = super.onContinueUserActivity(activityType, perform)

    override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, perform: (HoverPhase) -> Unit): View = super.onContinuousHover(coordinateSpace, perform)

    override fun onDisappear(perform: () -> Unit): View = super.onDisappear(perform)

    override fun onDragSessionUpdated(drop: (DragSession) -> Unit): View = super.onDragSessionUpdated(drop)

    override fun onDropSessionUpdated(drop: (DropSession) -> Unit): View = super.onDropSessionUpdated(drop)



    override fun onHover(action: (Boolean) -> Unit): View = super.onHover(action)

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, perform)

    override fun onOpenURL(perform: (URL) -> Unit): View = super.onOpenURL(perform)

    override fun onOpenURLString(perform: (String) -> Unit): View = super.onOpenURLString(perform)


    /**
     * Keeps View's constraint that P publishes Output values, and forwards the publisher and
     * handler unchanged.
     */
    override fun <P, Output> onReceive(publisher: P, perform: (Output) -> Unit): View where P : Publisher<Output, *> = super.onReceive(publisher, perform)

    override fun onSubmit(of: Int, trigger: () -> Unit): View = super.onSubmit(of, trigger)

    override fun onTapGesture(count: Int, maxInterval: Int, coordinateSpace: Any?, perform: (Double, Double) -> Unit): View = super.onTapGesture(count, maxInterval, coordinateSpace, perform)

    override fun opacity(opacity: Double): View = super.opacity(opacity)


    override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View = super.padding(top, leading, bottom, trailing)

    override fun persistentSystemOverlays(visibility: Visibility): View = super.persistentSystemOverlays(visibility)

    override fun pickerStyle(style: Int): View = super.pickerStyle(style)


    override fun position(x: Double, y: Double): View = super.position(x, y)

    override fun preference(key: Any, value: Any): View = super.preference(key, value)

    override fun preferredColorScheme(scheme: Int?): View = super.preferredColorScheme(scheme)

    override fun presentationBackground(alignment: Alignment, content: () -> View): View = super.presentationBackground(alignment, content)

    override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View = super.presentationBackgroundInteraction(interaction)

    override fun presentationCompactAdaptation(adaptation: PresentationAdaptation): View = super.presentationCompactAdaptation(adaptation)

    override fun presentationContentInteraction(interaction: PresentationContentInteraction): View = super.presentationContentInteraction(interaction)

    override fun presentationCornerRadius(cornerRadius: Double?): View = super.presentationCornerRadius(cornerRadius)

    override fun presentationDetents(detents: Array<Int>, selection: Array<Double>): View = super.presentationDetents(detents, selection)

    override fun presentationDragIndicator(visibility: Int): View = super.presentationDragIndicator(visibility)

    override fun privacySensitive(sensitive: Boolean): View = super.privacySensitive(sensitive)

    override fun progressViewStyle(style: Int): View = super.progressViewStyle(style)

    override fun projectionEffect(transform: Any): View = super.projectionEffect(transform)

    override fun redacted(reason: Int): View = super.redacted(reason)

    override fun refreshable(action: suspend () -> Unit): View = super.refreshable(action)

    override fun renameAction(renameAction: Any?): View = super.renameAction(renameAction)

    override fun replaceDisabled(isDisabled: Boolean): View = super.replaceDisabled(isDisabled)

    override fun rotation3DEffect(angle: Double, axis: Tuple3<Double, Double, Double>, anchorX: Double, anchorY: Double, anchorZ: Double, perspective: Double): View = super.rotation3DEffect(angle, axis, anchorX, anchorY, anchorZ, perspective)

    override fun rotationEffect(angle: Double, anchorX: Double, anchorY: Double): View = super.rotationEffect(angle, anchorX, anchorY)

    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaBar(edge, alignment, spacing, content)

    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaInset(edge, alignment, spacing, content)

    override fun safeAreaPadding(length: Double): View = super.safeAreaPadding(length)

    override fun saturation(amount: Double): View = super.saturation(amount)

    override fun scaleEffect(x: Double, y: Double, anchorX: Double, anchorY: Double): View = super.scaleEffect(x, y, anchorX, anchorY)

    override fun scaledToFill(): View = super.scaledToFill()

    override fun scaledToFit(): View = super.scaledToFit()

    override fun scenePadding(edges: Edge.Set): View = super.scenePadding(edges)

    override fun scrollBounceBehavior(behavior: ScrollBounceBehavior, axes: Axis.Set): View = super.scrollBounceBehavior(behavior, axes)

    override fun scrollClipDisabled(disabled: Boolean): View = super.scrollClipDisabled(disabled)

    override fun scrollContentBackground(visibility: Int): View = super.scrollContentBackground(visibility)

    override fun scrollDisabled(disabled: Boolean): View = super.scrollDisabled(disabled)

    override fun scrollDismissesKeyboard(mode: Int): View = super.scrollDismissesKeyboard(mode)

    override fun scrollEdgeEffectDisabled(disabled: Boolean, edges: Edge.Set): View = super.scrollEdgeEffectDisabled(disabled, edges)

    // The run state is held in a bindable wrapper; reads and writes go through its wrapped value.
    internal var run: OdysseyRunState
        get() = _run.wrappedValue
        set(newValue) {
            _run.wrappedValue = newValue
        }
    /**
     * This Bindable backs run. The constructor fills it, and both the run getter and the run
     * setter go through its wrappedValue.
     */
    internal var _run: Bindable<OdysseyRunState>

    /**
     * The base constructor sets only the run, the result and the reward. The offers stay empty and
     * every callback stays a no-op, so a view built this way changes only its own flags when its
     * buttons are used.
     */
    constructor(run: OdysseyRunState, result: OdysseyRoundResult?, rCoinReward: OdysseyRCoinReward) {
        this._run = Bindable(run)
        this.result = result
        this.rCoinReward = rCoinReward
    }

    /** The shop's offers and what its controls do: buy an offer, reroll, open the inventory, play on, leave. */
    internal var offers: Array<OdysseyShopOffer> = arrayOf()
    internal var onBuy: (OdysseyShopOffer) -> Unit = { }
    internal var onReroll: () -> Unit = { }
    internal var onShowInventory: () -> Unit = { }
    internal var onContinue: () -> Unit = { }
    internal var onReturnToMainMenu: () -> Unit = { }
    internal var onCloseInventory: () -> Unit = { }
    /**
     * onChanged is called only from sellItem, and only after run.sellPowerup reports that a sale
     * happened.
     */
    internal var onChanged: () -> Unit = { }

    /**
     * Runs the base constructor for the run, result and reward, then stores the offers and every
     * callback. onCloseInventory and onChanged default to no-ops, so if a caller leaves them out,
     * disappearing and selling still do their own work but report nothing outward.
     */
    constructor(run: OdysseyRunState, result: OdysseyRoundResult?, rCoinReward: OdysseyRCoinReward, offers: Array<OdysseyShopOffer>, onBuy: (OdysseyShopOffer) -> Unit, onReroll: () -> Unit, onShowInventory: () -> Unit, onContinue: () -> Unit, onReturnToMainMenu: () -> Unit, onCloseInventory: () -> Unit = { }, onChanged: () -> Unit = { }) : this(run, result, rCoinReward) {
        this.onCloseInventory = onCloseInventory
        this.onChanged = onChanged
        this.offers = offers.sref()
        this.onBuy = onBuy
        this.onReroll = onReroll
        this.onShowInventory = onShowInventory
        this.onContinue = onContinue
        this.onReturnToMainMenu = onReturnToMainMenu
    }

    // The shop's own state: the offer that ◀ ▶ pick, and which of its panels shows.
    internal var selectedOfferIndex: Int
        get() = _selectedOfferIndex.wrappedValue
        set(newValue) { _selectedOfferIndex.wrappedValue = newValue }
    /**
     * Starts at 0, the first offer. On the first composition, Evaluate remembers this very holder;
     * later compositions put the remembered holder back in this field.
     */
    internal var _selectedOfferIndex: State<Int> = State(0)
    internal var showingRewards: Boolean
        get() = _showingRewards.wrappedValue
        set(newValue) { _showingRewards.wrappedValue = newValue }
    /**
     * Starts false. onShopAppear sets it when there is a round result, and onShopDisappear clears
     * it.
     */
    internal var _showingRewards: State<Boolean> = State(false)
    internal var showingDetails: Boolean
        get() = _showingDetails.wrappedValue
        set(newValue) { _showingDetails.wrappedValue = newValue }
    /**
     * Starts false. DETAILS flips it, and refreshOffers, dismissShop and onShopDisappear clear it.
     */
    internal var _showingDetails: State<Boolean> = State(false)
    internal var showingConfirmation: Boolean
        get() = _showingConfirmation.wrappedValue
        set(newValue) { _showingConfirmation.wrappedValue = newValue }
    /**
     * Starts false and drives the BUY alert. purchaseSelectedItem sets it; confirm, cancel, the
     * alert binding, dismissShop and onShopDisappear clear it.
     */
    internal var _showingConfirmation: State<Boolean> = State(false)
    internal var showingHelp: Boolean
        get() = _showingHelp.wrappedValue
        set(newValue) { _showingHelp.wrappedValue = newValue }
    /**
     * Starts false and drives the help sheet. showHelp sets it, and the sheet binding, dismissShop
     * and onShopDisappear clear it.
     */
    internal var _showingHelp: State<Boolean> = State(false)

    /**
     * Returns null whenever the index is out of range. With 3 offers, an index of 3 or -1 gives
     * null, and with no offers every index gives null. In that case shopGridContent draws no
     * picker, and buyOffer, sellItem and purchaseSelectedItem do nothing.
     */
    internal val selectedOffer: OdysseyShopOffer?
        get() = if (selectedOfferIndex >= 0 && selectedOfferIndex < offers.count) offers[selectedOfferIndex] else null

    // Each state holder is remembered by its place, so the shop that the run screen builds anew keeps it.
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The index holder is remembered across recompositions and saved through
        // context.stateSaver. The first composition stores the existing _selectedOfferIndex
        // holder, and later compositions return the stored holder, which then replaces the field.
        val rememberedSelectedOfferIndex by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>, init = { mutableStateOf(_selectedOfferIndex) })
        _selectedOfferIndex = rememberedSelectedOfferIndex
        // The four flag holders are created by BooleanDispatchThunk initialisers given false. Each
        // is remembered the same way as the index and replaces its field.
        val rememberedShowingRewards by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = BooleanDispatchThunk(2, false) as () -> MutableState<State<Boolean>>)
        _showingRewards = rememberedShowingRewards
        val rememberedShowingDetails by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = BooleanDispatchThunk(3, false) as () -> MutableState<State<Boolean>>)
        _showingDetails = rememberedShowingDetails
        val rememberedShowingConfirmation by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = BooleanDispatchThunk(5, false) as () -> MutableState<State<Boolean>>)
        _showingConfirmation = rememberedShowingConfirmation
        val rememberedShowingHelp by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = BooleanDispatchThunk(4, false) as () -> MutableState<State<Boolean>>)
        _showingHelp = rememberedShowingHelp
        // All five fields are replaced before View's own Evaluate runs. Whatever that call builds
        // from this view therefore reads the remembered holders rather than the fresh ones each
        // new OdysseyShopView starts with.
        return super.Evaluate(context, options)
    }

    /**
     * BlitzSizeReader measures the whole screen and passes a BlitzSizeProxy to the content
     * function from OdysseyShopViewFunction(this, 0). The navigation background fills the space
     * behind the screen, extending past the safe area.
     */
    @Suppress("UNCHECKED_CAST")
    override fun body(): View = BlitzSizeReader(OdysseyShopViewFunction(this, 0) as (BlitzSizeProxy) -> View).background(OriginalBlitzUINavigationBackground().ignoresSafeArea())

    @Suppress("UNCHECKED_CAST")
    companion object {
        // The shop's lambdas, under the names that its dispatchers call; the flag is a landscape screen.

        @JvmStatic
        fun g5(view: OdysseyShopView, proxy: BlitzSizeProxy): View = ComposeBuilder(TripleArgRouter(14, proxy, view))

        /** The header over the round's result, the offers, the owned Power-Up levels and the shop's buttons. */
        @JvmStatic
        fun composeBodyContent(proxy: BlitzSizeProxy, view: OdysseyShopView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Landscape is decided from the proxy's size every time this composes, and the flag is
            // handed on to both adapters. A change of size can therefore switch the layout.
            val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
            // The column's two parts come from OdysseyShopViewComposeAdapter with 0 and 1, inside
            // 16 points of padding. The help sheet's binding reads showingHelp, but its setter
            // acts only on false, so a dismissed sheet clears the flag through hideHelp, while
            // setting true through the binding does nothing. onAppear and onDisappear run
            // OdysseyShopViewThunk with 0 and 1.
            VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OdysseyShopViewComposeAdapter(view, isLandscape, proxy, 0)).Compose(composectx)
                    ComposeBuilder(OdysseyShopViewComposeAdapter(view, isLandscape, proxy, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(16.0)
            .sheet(isPresented = Binding({ view.showingHelp }, { if (!it) hideHelp(view) }), onDismiss = OdysseyShopViewThunk(view, 9) as () -> Unit) { -> OdysseyHelpView() }
            .onAppear(perform = OdysseyShopViewThunk(view, 0) as () -> Unit)
            .onDisappear(perform = OdysseyShopViewThunk(view, 1) as () -> Unit)
            .Compose(context)
            return ComposeResult.ok
        }

        // Lays out the header row, 8 points apart, with content from OdysseyShopViewRenderer given
        // 4.
        @JvmStatic
        fun shopHeaderContent(view: OdysseyShopView, isLandscape: Boolean, proxy: BlitzSizeProxy, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            HStack(spacing = 8.0) { -> ComposeBuilder(OdysseyShopViewRenderer(view, isLandscape, 4)) }.Compose(context)
            return ComposeResult.ok
        }

        /** The title and the run's coins. */
        @JvmStatic
        fun composeShopHeader(view: OdysseyShopView, isLandscape: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Draws a gold 28-point title and then a flexible Spacer. The Spacer takes the free
            // width and pushes the coin panel to the trailing end.
            Text("ODYSSEY SHOP").font(Font.agencyBold(28.0)).foregroundStyle(Color.gold).Compose(context)
            Spacer().Compose(context)
            view.resourcePanelFactory(view).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun shopGridContent(view: OdysseyShopView, isLandscape: Boolean, proxy: BlitzSizeProxy, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The offer list scrolls on its own. Its content is OdysseyShopViewDispatchThunk with
            // 1 for this view and orientation.
            ScrollView(content = OdysseyShopViewDispatchThunk(view, isLandscape, 1) as () -> View).Compose(context)
            // Without a picked offer, nothing below this point is drawn: no ◀ ▶ picker, no BUY
            // alert and no details text. This is the case, for example, when the shop has no
            // offers.
            val offer = view.selectedOffer ?: return ComposeResult.ok
            // The picker row carries the confirmation alert, whose title is "BUY " plus the picked
            // offer's title plus "?". The alert's binding reads showingConfirmation, and its
            // setter only clears the flag, through hideConfirmation. CONFIRM and CANCEL run
            // OdysseyShopViewThunk with 3 and 4.
            HStack(spacing = 8.0) { -> ComposeBuilder { composectx: ComposeContext -> composeSelectedOffer(view, offer, isLandscape, proxy, composectx) } }
            .alert("BUY ${OdysseyOfferRow.offerTitle(offer)}?", isPresented = Binding({ view.showingConfirmation }, { if (!it) hideConfirmation(view) }), actions = { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button("CONFIRM", action = OdysseyShopViewThunk(view, 3) as () -> Unit).Compose(composectx)
                    Button("CANCEL", action = OdysseyShopViewThunk(view, 4) as () -> Unit).Compose(composectx)
                    ComposeResult.ok
                }
            }).Compose(context)
            // The details text appears under the picker only while showingDetails is true. It
            // comes from offerDetails for the picked offer, so pressing ◀ or ▶ with details open
            // changes the text in place.
            if (view.showingDetails) Text(offerDetails(view, offer)).font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.8)).accessibilityIdentifier("odysseyShop.offerDetails").Compose(context)
            return ComposeResult.ok
        }

        // bodyView, bodyBuilder, bodyContent and buildShopFooter each wrap OdysseyShopViewRenderer
        // with a different number but with the same view and orientation.
        @JvmStatic
        fun bodyView(view: OdysseyShopView, isLandscape: Boolean): View = ComposeBuilder(OdysseyShopViewRenderer(view, isLandscape, 2))

        @JvmStatic
        fun composeBodyWithFlags(view: OdysseyShopView, isLandscape: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Builds a 12-point column whose content is OdysseyShopViewDispatchThunk with 2.
            VStack(spacing = 12.0, content = OdysseyShopViewDispatchThunk(view, isLandscape, 2) as () -> View).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun bodyBuilder(view: OdysseyShopView, isLandscape: Boolean): View = ComposeBuilder(OdysseyShopViewRenderer(view, isLandscape, 3))

        /** The round's reward and result, the offers, the owned Power-Up levels and the buttons. */
        @JvmStatic
        fun composeSectionStack(view: OdysseyShopView, isLandscape: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The reward line needs both a round result and showingRewards to be true.
            if (view.result != null && view.showingRewards) HStack(spacing = 6.0) { view.roundRewardLineFactory(view) }.Compose(context)
            // The score strip is drawn even when there is no result, in which case its SCORE block
            // reads "0".
            HStack(spacing = 6.0) { view.resultStripFactory(view) }.Compose(context)
            VStack(spacing = 12.0, content = OdysseyShopViewDispatchThunk(view, isLandscape, 3) as () -> View).Compose(context)
            // The Power-Up level strip is left out completely, rather than drawn empty, when the
            // run owns no levelable Power-Up.
            if (!view.ownedLevelablePowerups.isEmpty) VStack { view.shopPowerupLevelStripFactory(view) }.Compose(context)
            // The footer buttons sit in a 10-point row built from OdysseyShopViewDispatchThunk
            // with 0.
            HStack(spacing = 10.0, content = OdysseyShopViewDispatchThunk(view, isLandscape, 0) as () -> View).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun bodyContent(view: OdysseyShopView, isLandscape: Boolean): View = ComposeBuilder(OdysseyShopViewRenderer(view, isLandscape, 0))

        /** The offers in the order drawn; on a landscape screen the perk offers stand in a column beside the others. */
        @JvmStatic
        fun composeShopContent(view: OdysseyShopView, isLandscape: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // In portrait, all offers appear in one list in their stored order.
            if (!isLandscape) {
                offerList(view, view.offers).Compose(context)
                return ComposeResult.ok
            }
            // In landscape, two top-aligned columns are each allowed unlimited width, so they
            // share the row.
            HStack(alignment = VerticalAlignment.top, spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 12.0) { -> offerList(view, view.offers.filter { it !is OdysseyShopOffer.PerkCase }) }.frame(maxWidth = Double.infinity).Compose(composectx)
                    VStack(spacing = 12.0) { -> offerList(view, view.offers.filter { it is OdysseyShopOffer.PerkCase }) }.frame(maxWidth = Double.infinity).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        // Draws one row per offer, with the id from OdysseyShopViewFunction given 1 and the row
        // content from OdysseyShopViewFunction given 4, both bound to this view.
        private fun offerList(view: OdysseyShopView, offers: Array<OdysseyShopOffer>): View = ForEach(offers, OdysseyShopViewFunction(view, 1) as (OdysseyShopOffer) -> Any?, OdysseyShopViewFunction(view, 4) as (OdysseyShopOffer) -> View)

        // An offer is keyed by its id.
        @JvmStatic
        fun y4(view: OdysseyShopView, offer: OdysseyShopOffer): Any = offer.id

        // Perks go to OdysseyShopViewComposable with 0, and every other offer kind goes with 1.
        @JvmStatic
        fun O4(view: OdysseyShopView, offer: OdysseyShopOffer): View = ComposeBuilder(OdysseyShopViewComposable(if (offer is OdysseyShopOffer.PerkCase) 0 else 1, offer, view))

        // P5 and O5 provide the Power-Up tile's key and view by forwarding to the instance helpers
        // shopPowerupTileKey and shopPowerupTileFactory.
        @JvmStatic
        fun P5(view: OdysseyShopView, powerup: PowerupType): Any = view.shopPowerupTileKey(powerup)

        @JvmStatic
        fun O5(view: OdysseyShopView, powerup: PowerupType): View = view.shopPowerupTileFactory(view, powerup)

        @JvmStatic
        fun buildShopFooter(view: OdysseyShopView, isLandscape: Boolean): View = ComposeBuilder(OdysseyShopViewRenderer(view, isLandscape, 1))

        // Draws five buttons in order: reroll, inventory, next round, help and main menu. Each has
        // an accessibility identifier under "odysseyShop.", and each runs an OdysseyShopViewThunk
        // with its own number.
        @JvmStatic
        fun composeFooterSection(view: OdysseyShopView, isLandscape: Boolean, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The reroll button shows the next price and is disabled while the coins are below it.
            // With a price of 50, 40 coins disable the button and 50 coins enable it.
            // run.nextShopRerollPrice is read again on every composition.
            Button("REROLL ${view.run.nextShopRerollPrice.formatted()}", action = OdysseyShopViewThunk(view, 5) as () -> Unit).disabled(view.run.rCoins < view.run.nextShopRerollPrice).accessibilityIdentifier("odysseyShop.reroll").Compose(context)
            Button("INVENTORY", action = OdysseyShopViewThunk(view, 6) as () -> Unit).accessibilityIdentifier("odysseyShop.inventory").Compose(context)
            Button("NEXT ROUND", action = OdysseyShopViewThunk(view, 21) as () -> Unit).accessibilityIdentifier("odysseyShop.nextRound").Compose(context)
            Button("HELP", action = OdysseyShopViewThunk(view, 8) as () -> Unit).accessibilityIdentifier("odysseyShop.help").Compose(context)
            Button("MAIN MENU", action = OdysseyShopViewThunk(view, 2) as () -> Unit).accessibilityIdentifier("odysseyShop.mainMenu").Compose(context)
            return ComposeResult.ok
        }

        // The footer's actions, under the names that OdysseyShopViewThunk gives them.
        // A reroll draws new offers, so the pick goes back to the first.
        @JvmStatic
        fun rerollOffers(view: OdysseyShopView): Unit? {
            // The caller's reroll runs first, and only then is the pick reset and the details
            // panel hidden.
            view.onReroll()
            return refreshOffers(view)
        }

        // The inventory opens only through the caller's callback, and the shop keeps no flag for
        // it.
        @JvmStatic
        fun openInventory(view: OdysseyShopView): Unit? {
            view.onShowInventory()
            return Unit
        }

        // Hands play back to the caller through onContinue. No panel flags are cleared here;
        // onShopDisappear clears them when the view disappears.
        @JvmStatic
        fun continueOdyssey(view: OdysseyShopView): Unit? {
            view.onContinue()
            return Unit
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun composePerkOffer(offer: OdysseyShopOffer, view: OdysseyShopView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Any offer that is not a perk draws nothing here and returns ok.
            val perk = (offer as? OdysseyShopOffer.PerkCase)?.associated0 ?: return ComposeResult.ok
            // The card shows the run's current price for this offer. Its tap action is
            // OdysseyShopOfferAction with 1, and its accessibility identifier is "odysseyOffer."
            // followed by the offer id.
            OdysseyPerkOfferCard(perk, view.run.price(offer), OdysseyShopOfferAction(1, offer, view) as () -> Unit).accessibilityIdentifier("odysseyOffer.${offer.id}").Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun composeCombatOfferRow(offer: OdysseyShopOffer, view: OdysseyShopView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The owned count is asked only for Power-Up offers, and every other kind passes 0.
            val owned = (offer as? OdysseyShopOffer.PowerupCase)?.let { view.run.ownedPowerupCount(it.associated0) } ?: 0
            // The price, availability and owned count are all computed during composition. A
            // change to the coins or inventory therefore reaches the row on its next redraw, and
            // the tap action is OdysseyShopOfferAction with 0.
            OdysseyOfferRow(offer, view.run.price(offer), view.availability(offer), owned, OdysseyShopOfferAction(0, offer, view) as () -> Unit).accessibilityIdentifier("odysseyOffer.${offer.id}").Compose(context)
            return ComposeResult.ok
        }

        // A stat block's title over its value.
        @JvmStatic
        fun shopStatRow(title: String, value: String): View = ComposeBuilder(OdysseyScreenRenderer(1, title, value))

        // Draws a small 13-point title in white at 66% above a 24-point value. The value is
        // limited to one line and may shrink to 62% before truncation.
        @JvmStatic
        fun `emptyShopState$lambda$18`(title: String, value: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(title).font(Font.agencyBold(13.0)).foregroundStyle(Color.white.opacity(0.66)).Compose(composectx)
            Text(value).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.62).Compose(composectx)
            return ComposeResult.ok
        }

        // Composes the instance helper shopPowerupLevelTile, which reads the Power-Up's level and
        // builds the tile through content.
        @JvmStatic
        fun composePowerupLevelTile(view: OdysseyShopView, powerup: PowerupType, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            view.shopPowerupLevelTile(powerup).Compose(composectx)
            return ComposeResult.ok
        }

        // An owned power-up's tile: its icon and its Odyssey level.
        @JvmStatic
        fun `powerupRow$lambda$24$lambda$21`(powerup: PowerupType, level: Int, view: OdysseyShopView): View = ComposeBuilder(ComposeCaseLambda(powerup, level, view, 0))

        // Draws a 44 by 44 icon in the Power-Up's border colour, also given the level, with an
        // 18-point white "LV n" label under it in the 6-point VStack from content.
        @JvmStatic
        fun composePowerupLevelTile(powerup: PowerupType, level: Int, view: OdysseyShopView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            PowerupIconView(powerup, powerup.borderColor, level).frame(width = 44.0, height = 44.0).Compose(composectx)
            Text(powerupLevelLabel(level)).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        // Level 3 gives "LV 3".
        @JvmStatic
        fun powerupLevelLabel(level: Int): String = "LV $level"

        /** An owned power-up's tile: its icon over its Odyssey level. */
        @JvmStatic
        fun content(view: OdysseyShopView, powerup: PowerupType): View {
            // Reads the level from the Odyssey PowerupLevelStore for this Power-Up each time the
            // tile is built.
            val level = view.odysseyPowerupLevelStore.level(powerup)
            return VStack(spacing = 6.0) { `powerupRow$lambda$24$lambda$21`(powerup, level, view) }
        }

        // Tests equality with the arguments swapped. ownedLevelablePowerups uses it to check
        // whether a levelable type appears among the run's owned types.
        @JvmStatic
        fun isSamePowerupType(powerup: PowerupType, other: PowerupType): Boolean = other == powerup

        /** The row is enabled only while the offer can be bought. */


        @JvmStatic
        fun onCombatOfferBuy(view: OdysseyShopView, offer: OdysseyShopOffer): Unit? {
            view.onBuy(offer)
            return Unit
        }

        /** The run refuses a perk it cannot take or pay for. */
        @JvmStatic
        fun onPerkOfferTapped(view: OdysseyShopView, offer: OdysseyShopOffer): Unit? {
            // Availability is checked again at tap time, even though the card was drawn with it,
            // so a tap that arrives after the offer stopped being buyable does nothing. buyOffer
            // also comes here, so BUY on any kind of offer, not only perks, passes through this
            // same check.
            if (view.availability(offer).isBuyable) view.onBuy(offer)
            return Unit
        }

        /** The picked offer: ◀ ▶, its title, DETAILS, BUY (asks first) and, for an owned Power-Up, SELL. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun composeSelectedOffer(view: OdysseyShopView, offer: OdysseyShopOffer, isLandscape: Boolean, proxy: BlitzSizeProxy, composectx: ComposeContext): ComposeResult {
            // ◀ and ▶ run OdysseyShopViewThunk with 11 and 10. The title between them follows the
            // picked offer and may shrink to 60% rather than wrap.
            Button("◀", action = OdysseyShopViewThunk(view, 11) as () -> Unit).accessibilityIdentifier("odysseyShop.previous").Compose(composectx)
            Text(OdysseyOfferRow.offerTitle(offer)).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
            Button("▶", action = OdysseyShopViewThunk(view, 10) as () -> Unit).accessibilityIdentifier("odysseyShop.next").Compose(composectx)
            Button("DETAILS", action = OdysseyShopViewThunk(view, 13) as () -> Unit).accessibilityIdentifier("odysseyShop.details").Compose(composectx)
            // BUY is disabled for any offer whose availability is not buyable, and its action is
            // OdysseyShopSupplier with 0, the orientation and the proxy. purchaseSelectedItem also
            // checks availability before opening the alert.
            Button("BUY", action = OdysseyShopSupplier(view, isLandscape, proxy, 0) as () -> Unit).disabled(!view.availability(offer).isBuyable).accessibilityIdentifier("odysseyShop.buy").Compose(composectx)
            // SELL appears only for a Power-Up offer the run owns, labelled with that Power-Up's
            // sell value, so a value of 25 reads "SELL 25". It runs OdysseyShopViewThunk with 17.
            if (offer is OdysseyShopOffer.PowerupCase && view.run.ownsPowerup(offer.associated0)) {
                Button("SELL ${view.run.sellValue(offer.associated0).formatted()}", action = OdysseyShopViewThunk(view, 17) as () -> Unit).accessibilityIdentifier("odysseyShop.sell").Compose(composectx)
            }
            return ComposeResult.ok
        }

        // What DETAILS adds to the row: how many copies the run holds and what one sells for.
        private fun offerDetails(view: OdysseyShopView, offer: OdysseyShopOffer): String = when (offer) {
            is OdysseyShopOffer.PowerupCase -> "OWNED ${view.run.ownedPowerupCount(offer.associated0)} · Sell for ${view.run.sellValue(offer.associated0).formatted()} Odyssey Coins"
            is OdysseyShopOffer.PerkCase -> "Sell for ${view.run.sellValue(offer.associated0).formatted()} Odyssey Coins"
            else -> ""
        }

        /** A Power-Up offer's title, as its row shows it. */
        @JvmStatic
        fun shopItemTitle(powerup: PowerupType): String = powerup.displayName.uppercased()

        // The shop's state holders, each starting at the value given.
        @JvmStatic
        fun shopAppearState(initial: Boolean): Any = mutableStateOf(State(initial))

        @JvmStatic
        fun shopHighlightState(initial: Boolean): Any = mutableStateOf(State(initial))

        @JvmStatic
        fun shopSelectionState(initial: Boolean): Any = mutableStateOf(State(initial))

        @JvmStatic
        fun shopPulseState(initial: Boolean): Any = mutableStateOf(State(initial))

        // The shop's actions, under the names that OdysseyShopViewThunk and OdysseyShopSupplier give them.
        @JvmStatic
        fun onShopAppear(view: OdysseyShopView): Unit? {
            // Gold is reloaded from the current slot first. The reward line is then turned on only
            // if a round result exists.
            refreshGold(view)
            if (view.result != null) showRewards(view)
            return Unit
        }

        // Leaving the shop closes its panels and the run's inventory sheet over it.
        @JvmStatic
        fun onShopDisappear(view: OdysseyShopView): Unit? {
            // Every panel flag is cleared first and onCloseInventory is called last, so the shop's
            // own state is reset whether or not the caller's callback does anything.
            hideConfirmation(view)
            hideDetails(view)
            hideHelp(view)
            hideRewards(view)
            return closeInventory(view)
        }

        // An open panel closes first; with none open the shop is left for the main menu.
        @JvmStatic
        fun dismissShop(view: OdysseyShopView): Unit? {
            // With only the details open, the first dismiss closes the details and stays in the
            // shop. A second dismiss, with all three panels closed, calls onReturnToMainMenu.
            // showingRewards does not count as an open panel here.
            if (!view.showingConfirmation && !view.showingDetails && !view.showingHelp) return leaveShop(view)
            hideConfirmation(view)
            hideDetails(view)
            return hideHelp(view)
        }

        // Leaving only calls onReturnToMainMenu, and no flags are cleared on this path.
        @JvmStatic
        fun leaveShop(view: OdysseyShopView): Unit? {
            view.onReturnToMainMenu()
            return Unit
        }

        // Calls onCloseInventory, which is a no-op unless the full constructor was given one.
        @JvmStatic
        fun closeInventory(view: OdysseyShopView): Unit? {
            view.onCloseInventory()
            return Unit
        }

        // BUY asks first, and only for an offer that can be bought.
        @JvmStatic
        fun purchaseSelectedItem(view: OdysseyShopView, isLandscape: Boolean, proxy: BlitzSizeProxy): Unit? {
            val offer = view.selectedOffer ?: return Unit
            // An offer that is not buyable opens no alert, so this path never shows the
            // confirmation for a sold, owned, full or unaffordable offer.
            if (view.availability(offer).isBuyable) showConfirmation(view)
            return Unit
        }

        // Resets the pick and hides the details without touching the run or the offers.
        @JvmStatic
        fun refreshShopStock(view: OdysseyShopView, isLandscape: Boolean, proxy: BlitzSizeProxy): Unit? = refreshOffers(view)

        @JvmStatic
        fun confirmPurchase(view: OdysseyShopView): Unit? {
            // Buys first and closes the alert afterwards. buyOffer reads selectedOffer at this
            // moment and checks availability again, so an offer that stopped being buyable while
            // the alert was open is not bought, but the alert still closes.
            buyOffer(view)
            return hideConfirmation(view)
        }

        // Cancelling only closes the alert, and the pick stays where it was.
        @JvmStatic
        fun cancelPurchase(view: OdysseyShopView): Unit? = hideConfirmation(view)

        @JvmStatic
        fun buyOffer(view: OdysseyShopView): Unit? {
            // With no picked offer, there is no purchase.
            val offer = view.selectedOffer ?: return Unit
            return onPerkOfferTapped(view, offer)
        }

        // One copy of the picked Power-Up goes back for its sell value, as the inventory sheet sells it.
        @JvmStatic
        fun sellItem(view: OdysseyShopView): Unit? {
            // Picks that are not Power-Up offers are ignored, so a perk offer cannot be sold from
            // here.
            val offer = view.selectedOffer as? OdysseyShopOffer.PowerupCase ?: return Unit
            // onChanged fires only when run.sellPowerup returns true. A false result leaves the
            // caller unnotified and the view unchanged.
            if (view.run.sellPowerup(offer.associated0)) view.onChanged()
            return Unit
        }

        @JvmStatic
        fun refreshGold(view: OdysseyShopView): Unit? {
            // GoldStore.shared may be null, in which case nothing is loaded and the shop still
            // appears.
            GoldStore.shared?.loadCurrentSlot()
            return Unit
        }

        @JvmStatic
        fun refreshOffers(view: OdysseyShopView): Unit? {
            // The index returns to 0 even when there are no offers. selectedOffer then returns
            // null, and the picker disappears.
            view.selectedOfferIndex = 0
            return hideDetails(view)
        }

        @JvmStatic
        fun selectNextOffer(view: OdysseyShopView): Unit? {
            // Wraps forward, so with 3 offers the index goes 0, 1, 2, 0. With no offers the index
            // is left alone, which also avoids a modulo by zero.
            if (!view.offers.isEmpty) view.selectedOfferIndex = (view.selectedOfferIndex + 1) % view.offers.count
            return Unit
        }

        @JvmStatic
        fun selectPreviousOffer(view: OdysseyShopView): Unit? {
            // Adding the count before the modulo keeps the result non-negative, because Kotlin's %
            // keeps the sign of the left side. From index 0 with 3 offers, (0 − 1 + 3) % 3 = 2,
            // whereas (0 − 1) % 3 would give −1 and selectedOffer would return null.
            if (!view.offers.isEmpty) view.selectedOfferIndex = (view.selectedOfferIndex - 1 + view.offers.count) % view.offers.count
            return Unit
        }

        // Flips only the details flag and leaves the other panels as they are.
        @JvmStatic
        fun toggleDetails(view: OdysseyShopView): Unit? = if (view.showingDetails) hideDetails(view) else showDetails(view)

        // Each show and hide function sets one State-backed flag and returns Unit. The Bindings
        // and conditions that read these flags pick up the change on the next composition.
        @JvmStatic
        fun showDetails(view: OdysseyShopView): Unit? {
            view.showingDetails = true
            return Unit
        }

        @JvmStatic
        fun hideDetails(view: OdysseyShopView): Unit? {
            view.showingDetails = false
            return Unit
        }

        @JvmStatic
        fun showConfirmation(view: OdysseyShopView): Unit? {
            view.showingConfirmation = true
            return Unit
        }

        // hideConfirmation is reached from the alert binding's setter, CANCEL, CONFIRM,
        // dismissShop and onShopDisappear.
        @JvmStatic
        fun hideConfirmation(view: OdysseyShopView): Unit? {
            view.showingConfirmation = false
            return Unit
        }

        @JvmStatic
        fun showHelp(view: OdysseyShopView): Unit? {
            view.showingHelp = true
            return Unit
        }

        // hideHelp is the target of the help sheet binding's setter and is also called by
        // dismissShop and onShopDisappear.
        @JvmStatic
        fun hideHelp(view: OdysseyShopView): Unit? {
            view.showingHelp = false
            return Unit
        }

        // onShopAppear sets the rewards flag only when there is a round result, and
        // onShopDisappear clears it again.
        @JvmStatic
        fun showRewards(view: OdysseyShopView): Unit? {
            view.showingRewards = true
            return Unit
        }

        @JvmStatic
        fun hideRewards(view: OdysseyShopView): Unit? {
            view.showingRewards = false
            return Unit
        }
    }

    /**
     * The getter reads OdysseyLevelStore.shared on every access, so the label shows whatever level
     * that shared store holds when it composes.
     */
    private val odysseyLevelStore: OdysseyLevelStore
        get() = OdysseyLevelStore.shared

    /**
     * Likewise, the getter reads PowerupLevelStore.odyssey on every access. That store supplies
     * both the points amount and each tile's level.
     */
    private val odysseyPowerupLevelStore: PowerupLevelStore
        get() = PowerupLevelStore.odyssey

    // Levelable power-ups that the run owns.
    private val ownedLevelablePowerups: Array<PowerupType>
        get() = PowerupLevelRules.levelablePowerups.filter { type -> run.ownedPowerupTypes.contains(where = { isSamePowerupType(type, it) }) }

    // A titled value in a panel outlined in the tint.
    private fun statBlock(title: String, value: String, tint: Color): View {
        // The content comes from OdysseySwitchSupplier with 1, the title and the value. The block
        // takes the full available width and a fixed 58-point height, drawn on a black 70% rounded
        // rectangle of radius 6, outlined 2 points thick in the tint at 85%.
        return VStack(spacing = 2.0, content = OdysseySwitchSupplier(1, title, value) as () -> View).frame(maxWidth = Double.infinity).frame(height = 58.0).background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.7)).overlay(RoundedRectangle(cornerRadius = 6.0).stroke(tint.opacity(0.85), lineWidth = 2.0)))
    }

    // An owned power-up's icon with its Odyssey level.
    private fun shopPowerupLevelTile(powerup: PowerupType): View = content(this, powerup)

    /**
     * From here to the end, every override returns what View's own implementation returns for the
     * same arguments, naming View explicitly through super<View>. The deprecated marks carry an
     * empty message.
     */
    override fun shadow(color: Color, radius: Double, x: Double, y: Double): View {
        return super<View>.shadow(color, radius, x, y)
    }


    /**
     * These deprecated speech, symbol, table and text overrides forward their single argument to
     * View unchanged, like the rest.
     */
    @kotlin.Deprecated("") override fun speechAdjustedPitch(adjustedPitch: Double): View {
        return super<View>.speechAdjustedPitch(adjustedPitch)
    }

    @kotlin.Deprecated("") override fun speechAlwaysIncludesPunctuation(value: Boolean): View {
        return super<View>.speechAlwaysIncludesPunctuation(value)
    }

    @kotlin.Deprecated("") override fun speechAnnouncementsQueued(value: Boolean): View {
        return super<View>.speechAnnouncementsQueued(value)
    }

    @kotlin.Deprecated("") override fun speechSpellsOutCharacters(value: Boolean): View {
        return super<View>.speechSpellsOutCharacters(value)
    }

    @kotlin.Deprecated("") override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super<View>.springLoadingBehavior(behavior)
    }

    override fun statusBarHidden(hidden: Boolean): View {
        return super<View>.statusBarHidden(hidden)
    }

    override fun strikethrough(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.strikethrough(active, pattern, color)
    }

    override fun subcomposeAsyncImage(value: Boolean): View {
        return super<View>.subcomposeAsyncImage(value)
    }

    override fun submitLabel(submitLabel: Int): View {
        return super<View>.submitLabel(submitLabel)
    }

    @kotlin.Deprecated("") override fun submitScope(isBlocking: Boolean): View {
        return super<View>.submitScope(isBlocking)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    @kotlin.Deprecated("") override fun symbolColorRenderingMode(mode: skip.ui.SymbolColorRenderingMode): View {
        return super<View>.symbolColorRenderingMode(mode)
    }

    @kotlin.Deprecated("") override fun symbolEffectsRemoved(isEnabled: Boolean): View {
        return super<View>.symbolEffectsRemoved(isEnabled)
    }

    @kotlin.Deprecated("") override fun symbolRenderingMode(mode: skip.ui.SymbolRenderingMode): View {
        return super<View>.symbolRenderingMode(mode)
    }

    @kotlin.Deprecated("") override fun symbolVariableValueMode(mode: skip.ui.SymbolVariableValueMode): View {
        return super<View>.symbolVariableValueMode(mode)
    }

    override fun symbolVariant(variant: Int): View {
        return super<View>.symbolVariant(variant)
    }

    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super<View>.tabBarMinimizeBehavior(behavior)
    }

    override fun tabItem(tabItem: () -> View): View {
        return super<View>.tabItem(tabItem)
    }

    @kotlin.Deprecated("") override fun tabPlacement(placement: TabPlacement): View {
        return super<View>.tabPlacement(placement)
    }


    override fun tabViewStyle(style: Int, indices: Int?): View {
        return super<View>.tabViewStyle(style, indices)
    }

    override fun tabViewTransitions(mapping: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super<View>.tabViewTransitions(mapping)
    }

    @kotlin.Deprecated("") override fun tableColumnHeaders(visibility: Visibility): View {
        return super<View>.tableColumnHeaders(visibility)
    }

    @kotlin.Deprecated("") override fun tableStyle(style: TableStyle): View {
        return super<View>.tableStyle(style)
    }

    override fun tag(tag: Any): View {
        return super<View>.tag(tag)
    }

    override fun task(action: Any?, task: (CompletionHandler) -> Unit): View {
        return super<View>.task(action, task)
    }

    override fun textCase(textCase: Text.Case?): View {
        return super<View>.textCase(textCase)
    }

    override fun textContentType(contentType: Int): View {
        return super<View>.textContentType(contentType)
    }

    override fun textEditorStyle(style: Int): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(leading: Double, top: Double, trailing: Double, bottom: Double): View {
        return super<View>.textFieldContentPadding(leading, top, trailing, bottom)
    }

    override fun textFieldStyle(style: Int): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: Int?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }

    @kotlin.Deprecated("") override fun textInputFormattingControlVisibility(visibility: Visibility, placement: TextInputFormattingControlPlacement.Set): View {
        return super<View>.textInputFormattingControlVisibility(visibility, placement)
    }

    @kotlin.Deprecated("") override fun textScale(scale: Text.Scale, isEnabled: Boolean): View {
        return super<View>.textScale(scale, isEnabled)
    }

    @kotlin.Deprecated("") override fun textSelection(selectability: TextSelectability): View {
        return super<View>.textSelection(selectability)
    }

    override fun toggleStyle(style: ToggleStyle): View {
        return super<View>.toggleStyle(style)
    }

    override fun toolbar(id: String, toolbarBuilder: () -> View): View {
        return super<View>.toolbar(id, toolbarBuilder)
    }

    override fun toolbarBackground(style: ShapeStyle): View {
        return super<View>.toolbarBackground(style)
    }

    override fun toolbarBackgroundVisibility(visibility: Int, barKinds: Array<Int>): View {
        return super<View>.toolbarBackgroundVisibility(visibility, barKinds)
    }

    override fun toolbarColorScheme(colorScheme: Int?, barKinds: Array<Int>): View {
        return super<View>.toolbarColorScheme(colorScheme, barKinds)
    }

    @kotlin.Deprecated("") override fun toolbarRole(role: ToolbarRole): View {
        return super<View>.toolbarRole(role)
    }

    override fun toolbarTitleDisplayMode(mode: Int): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(toolbarTitleMenu: () -> View): View {
        return super<View>.toolbarTitleMenu(toolbarTitleMenu)
    }

    override fun toolbarVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarVisibility(visibility, bars)
    }

    override fun tracking(tracking: Double): View {
        return super<View>.tracking(tracking)
    }

    @kotlin.Deprecated("") override fun transformEffect(transform: Any): View {
        return super<View>.transformEffect(transform)
    }


    override fun transition(t: AnyTransition): View {
        return super<View>.transition(t)
    }

    override fun truncationMode(mode: Text.TruncationMode): View {
        return super<View>.truncationMode(mode)
    }

    override fun underline(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.underline(active, pattern, color)
    }

    @kotlin.Deprecated("") override fun unredacted(): View {
        return super<View>.unredacted()
    }


    override fun writingDirection(writingDirection: Text.WritingDirectionStrategy): View {
        return super<View>.writingDirection(writingDirection)
    }

    override fun zIndex(zIndex: Double): View {
        return super<View>.zIndex(zIndex)
    }

    /**
     * Compose forwards to View's Compose. The shop adds nothing to composition here; its content
     * is defined by body, after Evaluate has put back the remembered state holders.
     */
    @Composable override fun Compose(context: ComposeContext): ComposeResult {
        return super<View>.Compose(context)
    }

    @kotlin.Deprecated("") override fun accessibilityAction(action: () -> Unit, content: () -> View): View {
        return super<View>.accessibilityAction(action, content)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super<View>.accessibilityAddTraits(traits)
    }


    @kotlin.Deprecated("") override fun <Value> accessibilityFocused(focusIdentity: Any?, equals: Value): View {
        return super<View>.accessibilityFocused(focusIdentity, equals)
    }

    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super<View>.accessibilityHeading(level)
    }

    @kotlin.Deprecated("") override fun accessibilityRotor(systemType: String, entryRanges: Array<IntRange>): View {
        return super<View>.accessibilityRotor(systemType, entryRanges)
    }



    override fun animation(animation: Animation?, value: Any?): View
        = super<View>.animation(animation, value)

    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View
        = super<View>.aspectRatio(aspectRatio, contentMode)

    override fun badge(count: String?): View {
        return super<View>.badge(count)
    }

    override fun blendMode(mode: BlendMode): View
        = super<View>.blendMode(mode)

    override fun buttonStyle(style: ButtonStyle): View
        = super<View>.buttonStyle(style)

    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View
        = super<View>.clipShape(shape, eoFill, antialiased)

    override fun colorScheme(colorScheme: ColorScheme): View
        = super<View>.colorScheme(colorScheme)

    override fun <S> composeModifier(context: KClass<*>, modifier: (S, Modifier) -> Modifier): View
        = super<View>.composeModifier(context, modifier)


    @kotlin.Deprecated("") override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View {
        return super<View>.containerRelativeFrame(axes, alignment)
    }

    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View {
        return super<View>.contentMargins(edges, top, leading, bottom, trailing, placement)
    }

    @kotlin.Deprecated("") override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super<View>.contentShape(shape, eoFill)
    }


    override fun datePickerStyle(style: DatePickerStyle): View {
        return super<View>.datePickerStyle(style)
    }

    @kotlin.Deprecated("") override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(isSuppressed)
    }

    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View
        = super<View>.drawingGroup(opaque, colorMode)

    @kotlin.Deprecated("") override fun dynamicTypeSize(typeSize: DynamicTypeSize): View {
        return super<View>.dynamicTypeSize(typeSize)
    }

    override fun <V> environment(keyPath: (V) -> Unit, value: V): View
        = super<View>.environment(keyPath, value)


    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View
        = super<View>.fixedSize(horizontal, vertical)


    override fun fontDesign(design: Font.Design?): View
        = super<View>.fontDesign(design)

    override fun fontWeight(weight: Font.Weight?): View
        = super<View>.fontWeight(weight)

    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View
        = super<View>.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)

    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View
        = super<View>.fullScreenCover(isPresented, onDismiss, content)

    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View
        = super<View>.gesture(gesture, isEnabled)

    @kotlin.Deprecated("") override fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.highPriorityGesture(gesture, isEnabled)
    }

    /**
     * This is the Angle form of hueRotation; the Double form earlier forwards in the same way.
     */
    override fun hueRotation(hueRotation: Angle): View = super<View>.hueRotation(hueRotation)

    @kotlin.Deprecated("") override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }


    override fun keyboardType(type: UIKeyboardType): View
        = super<View>.keyboardType(type)

    override fun labelStyle(style: LabelStyle): View {
        return super<View>.labelStyle(style)
    }

    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
    }

    @kotlin.Deprecated("") override fun listItemTint(tint: ListItemTint): View {
        return super<View>.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }

    @kotlin.Deprecated("") override fun listSectionSpacing(spacing: ListSectionSpacing): View {
        return super<View>.listSectionSpacing(spacing)
    }

    override fun listStyle(style: ListStyle): View {
        return super<View>.listStyle(style)
    }

    override fun scrollIndicators(visibility: Int, axes: Int): View {
        return super<View>.scrollIndicators(visibility, axes)
    }

    override fun scrollPosition(id: () -> Any?, anchor: (Any?) -> Unit): View {
        return super<View>.scrollPosition(id, anchor)
    }

    @kotlin.Deprecated("") override fun scrollTarget(isEnabled: Boolean): View {
        return super<View>.scrollTarget(isEnabled)
    }

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super<View>.scrollTargetBehavior(behavior)
    }

    override fun scrollTargetLayout(isEnabled: Boolean): View {
        return super<View>.scrollTargetLayout(isEnabled)
    }

    @kotlin.Deprecated("") override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super<View>.searchToolbarBehavior(behavior)
    }



    @kotlin.Deprecated("") override fun selectionDisabled(disabled: Boolean): View {
        return super<View>.selectionDisabled(disabled)
    }


    /**
     * The overloads taking typed styles and modes, such as MenuOrder and MenuStyle, sit alongside
     * the Int-typed ones earlier, and both kinds forward to View's matching overload.
     */
    override fun menuOrder(order: MenuOrder): View = super.menuOrder(order)

    override fun menuStyle(style: MenuStyle): View = super.menuStyle(style)

    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View = super.multilineTextAlignment(strategy)

    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View = super.navigationBarTitleDisplayMode(mode)

    override fun navigationDestination(value: () -> Any?, onChange: (Any?) -> Unit, content: (Any?) -> View): View = super.navigationDestination(value, onChange, content)

    override fun navigationDestinationLayoutHints(title: String, text: Text, mode: ToolbarTitleDisplayMode): View = super.navigationDestinationLayoutHints(title, text, mode)

    @kotlin.Deprecated("")
    override fun navigationSplitViewColumnWidth(idealWidth: Double?, minWidth: Double, maxWidth: Double?): View = super.navigationSplitViewColumnWidth(idealWidth, minWidth, maxWidth)

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View = super.navigationStackLayoutHints(text, mode)

    @kotlin.Deprecated("")
    override fun navigationSubtitle(resource: LocalizedStringResource): View = super.navigationSubtitle(resource)

    override fun navigationTitle(resource: LocalizedStringResource): View = super.navigationTitle(resource)

    override fun offset(offset: CGSize): View = super.offset(offset)

    override fun <V> onChange(value: V, action: (V) -> Unit): View = super.onChange(value, action)

    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChange(type, transform, action)

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChangeErased(transform, action)

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, action: () -> Unit, onPressingChanged: (Boolean) -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, action, onPressingChanged)

    override fun onOpenURL(enabled: Boolean): View = super.onOpenURL(enabled)

    override fun <K : PreferenceKey<V>, V> onPreferenceChange(type: KClass<*>, action: (V) -> Unit): View = super.onPreferenceChange(type, action)

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View = super.onSubmit(triggers, action)

    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View = super.onTapGesture(count, coordinateSpace, action)

    override fun overlay(alignment: Alignment, content: () -> View): View = super.overlay(alignment, content)

    override fun padding(length: Double?): View = super.padding(length)

    override fun pickerStyle(style: PickerStyle): View = super.pickerStyle(style)

    @kotlin.Deprecated("")
    override fun <Item> popover_3(item: Binding<Item?>, attachmentAnchor: Any?, arrowEdge: Edge, content: (Item) -> View): View = super.popover_3(item, attachmentAnchor, arrowEdge, content)

    override fun position(point: CGPoint): View = super.position(point)

    override fun preferredColorScheme(colorScheme: ColorScheme): View = super.preferredColorScheme(colorScheme)

    @kotlin.Deprecated("")
    override fun presentationBackground(style: ShapeStyle): View = super.presentationBackground(style)

    @kotlin.Deprecated("")
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View = super.presentationCompactAdaptation(horizontal, vertical)

    override fun presentationDetents(detents: Set<PresentationDetent>): View = super.presentationDetents(detents)

    override fun presentationDragIndicator(visibility: Visibility): View = super.presentationDragIndicator(visibility)

    override fun progressViewStyle(style: ProgressViewStyle): View = super.progressViewStyle(style)

    override fun redacted(reasons: RedactionReasons): View = super.redacted(reasons)

    @kotlin.Deprecated("")
    override fun renameAction(action: () -> Unit): View = super.renameAction(action)

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View = super.rotation3DEffect(angle, axis, perspective)

    override fun rotationEffect(angle: Angle): View = super.rotationEffect(angle)

    @kotlin.Deprecated("")
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaBar(edge, alignment, spacing, content)

    @kotlin.Deprecated("")
    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaInset(edge, alignment, spacing, content)

    @kotlin.Deprecated("")
    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View = super.safeAreaPadding(edges, length)

    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View = super.scaleEffect(x, y, anchor)

    @kotlin.Deprecated("")
    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View = super.scenePadding(padding, edges)

    override fun scrollContentBackground(visibility: Visibility): View = super.scrollContentBackground(visibility)

    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View = super.scrollDismissesKeyboard(mode)

    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View = super.scrollIndicators(visibility, axes)

    @kotlin.Deprecated("")
    override fun scrollIndicatorsFlash(onAppear: Boolean): View = super.scrollIndicatorsFlash(onAppear)

    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View = super.scrollPosition(binding, anchor)

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View = super.searchable(text, placement, prompt)

    @kotlin.Deprecated("")
    override fun sectionIndexLabel(label: Text): View = super.sectionIndexLabel(label)

    override fun <T> sensoryFeedback(value: T, feedback: (T, T) -> SensoryFeedback): View = super.sensoryFeedback(value, feedback)

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View = super.sheet(isPresented, onDismiss, content)

    override fun <V> simultaneousGesture(gesture: Gesture<V>, including: Boolean): View = super.simultaneousGesture(gesture, including)

    override fun submitLabel(label: SubmitLabel): View = super.submitLabel(label)

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View = super.swipeActions(edge, allowsFullSwipe, content)

    override fun symbolVariant(variants: SymbolVariants): View = super.symbolVariant(variants)

    override fun tabItem(view: View): View = super.tabItem(view)

    override fun tabViewStyle(style: TabViewStyle): View = super.tabViewStyle(style)

    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View = super.task(id, priority, action)

    override fun textEditorStyle(style: TextEditorStyle): View = super.textEditorStyle(style)

    override fun textFieldContentPadding(insets: EdgeInsets): View = super.textFieldContentPadding(insets)

    override fun textFieldStyle(style: TextFieldStyle): View = super.textFieldStyle(style)

    @kotlin.Deprecated("")
    override fun tint(style: ShapeStyle): View = super.tint(style)

    override fun toolbar(title: String, content: View): View = super.toolbar(title, content)

    override fun toolbarBackground(style: ShapeStyle, placements: Array<Int>): View = super.toolbarBackground(style, placements)

    override fun toolbarBackgroundVisibility(visibility: Visibility): View = super.toolbarBackgroundVisibility(visibility)

    override fun toolbarColorScheme(scheme: ColorScheme): View = super.toolbarColorScheme(scheme)

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View = super.toolbarTitleDisplayMode(mode)

    override fun toolbarTitleMenu(content: View): View = super.toolbarTitleMenu(content)

    override fun toolbarVisibility(visibility: Visibility): View = super.toolbarVisibility(visibility)

    @kotlin.Deprecated("")
    override fun typeSelectEquivalent(resource: LocalizedStringResource): View = super.typeSelectEquivalent(resource)

    @kotlin.Deprecated("")
    override fun userActivity(activityType: String, isEligibleForSearch: Boolean, action: (Any) -> Unit): View = super.userActivity(activityType, isEligibleForSearch, action)

    @kotlin.Deprecated("")
    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View = super.accessibilityAction(resource, action)

    @kotlin.Deprecated("")
    override fun accessibilityCustomContent(resource: LocalizedStringResource, label: Text, value: Any?): View = super.accessibilityCustomContent(resource, label, value)

    override fun accessibilityHint(key: LocalizedStringKey): View = super.accessibilityHint(key)

    override fun accessibilityLabel(key: LocalizedStringKey, isEnabled: Boolean): View = super.accessibilityLabel(key, isEnabled)

    @kotlin.Deprecated("")
    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, textRange: Any?): View = super.accessibilityRotor(label, entries, textRange)

    override fun accessibilityValue(key: LocalizedStringKey): View = super.accessibilityValue(key)

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View = super.alert(title, isPresented, actions)

    override fun aspectRatio(size: CGSize, contentMode: ContentMode): View = super.aspectRatio(size, contentMode)

    override fun background(edges: Edge.Set): View = super.background(edges)

    @kotlin.Deprecated("")
    override fun badge(resource: LocalizedStringResource): View = super.badge(resource)

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, actions: () -> View): View = super.confirmationDialog(title, isPresented, visibility, actions)

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View = super.contentMargins(edges, length, placement)

    @kotlin.Deprecated("")
    override fun <I> contextMenu(type: KClass<*>, menuItems: (Set<I>) -> View, action: (Set<I>) -> Unit): View = super.contextMenu(type, menuItems, action)

    @kotlin.Deprecated("")
    override fun dialogSuppressionToggle(key: LocalizedStringKey, isSuppressed: Binding<Boolean>): View = super.dialogSuppressionToggle(key, isSuppressed)

    override fun <V> environment(action: (V) -> Unit, value: V, isEnabled: Boolean): View = super.environment(action, value, isEnabled)

    @kotlin.Deprecated("")
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle, tertiary: ShapeStyle): View = super.foregroundStyle(primary, secondary, tertiary)

    override fun frame(width: Double?, height: Double?, alignment: String, label: String): View = super.frame(width, height, alignment, label)

    @kotlin.Deprecated("")
    override fun help(key: LocalizedStringKey): View = super.help(key)

    @kotlin.Deprecated("")
    override fun keyboardShortcut(shortcut: KeyboardShortcut): View = super.keyboardShortcut(shortcut)

    @kotlin.Deprecated("")
    override fun lineLimit(range: IntRange): View = super.lineLimit(range)

    override fun mask(view: View, alignment: Alignment): View = super.mask(view, alignment)

    override fun multilineTextAlignment(alignment: TextAlignment): View = super.multilineTextAlignment(alignment)

    override fun navigationDestination(value: () -> Boolean, onChange: (Boolean) -> Unit, destination: View): View = super.navigationDestination(value, onChange, destination)

    override fun navigationDestinationLayoutHints(type: KClass<*>, text: Text, mode: ToolbarTitleDisplayMode): View = super.navigationDestinationLayoutHints(type, text, mode)

    @kotlin.Deprecated("")
    override fun navigationSubtitle(key: LocalizedStringKey): View = super.navigationSubtitle(key)

    @kotlin.Deprecated("")
    override fun navigationTitle(title: Binding<String>): View = super.navigationTitle(title)

    override fun <V> onChange(value: V, action: (V, V) -> Unit): View = super.onChange(value, action)

    override fun overlay(style: ShapeStyle, inset: Int): View = super.overlay(style, inset)

    override fun padding(edges: Edge.Set, length: Double?): View = super.padding(edges, length)

    @kotlin.Deprecated("")
    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View = super.presentationDetents(detents, selection)

    override fun rotation3DEffect(angle: Angle, rotation: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View = super.rotation3DEffect(angle, rotation, anchor, anchorZ, perspective)

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View = super.rotationEffect(angle, anchor)

    @kotlin.Deprecated("")
    override fun safeAreaPadding(insets: EdgeInsets): View = super.safeAreaPadding(insets)

    override fun scaleEffect(s: Double, anchor: UnitPoint): View = super.scaleEffect(s, anchor)

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View = super.searchable(text, placement, prompt)

    override fun <T> sensoryFeedback(feedback: SensoryFeedback, value: T): View = super.sensoryFeedback(feedback, value)


    override fun task(priority: TaskPriority, action: suspend () -> Unit): View = super.task(priority, action)

    override fun toolbar(content: () -> View): View = super.toolbar(content)

    /**
     * The vararg toolbar placements are passed on as a named array argument: as bars for
     * background and visibility, and as placements for the colour scheme.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg placements: ToolbarPlacement): View = super.toolbarBackground(style, bars = placements)

    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View = super.toolbarBackgroundVisibility(visibility, bars = placements)

    override fun toolbarColorScheme(scheme: ColorScheme, vararg placements: ToolbarPlacement): View = super.toolbarColorScheme(scheme, placements = placements)

    override fun toolbarVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View = super.toolbarVisibility(visibility, bars = placements)

    @kotlin.Deprecated("")
    override fun typeSelectEquivalent(key: LocalizedStringKey): View = super.typeSelectEquivalent(key)

    @kotlin.Deprecated("")
    override fun accessibilityAction(kind: AccessibilityActionKind, action: () -> Unit): View = super.accessibilityAction(kind, action)

    @kotlin.Deprecated("")
    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: String, value: Any?): View = super.accessibilityCustomContent(key, label, value)

    override fun accessibilityHint(text: Text): View = super.accessibilityHint(text)

    override fun accessibilityLabel(text: Text, isEnabled: Boolean): View = super.accessibilityLabel(text, isEnabled)

    @kotlin.Deprecated("")
    override fun <EntryModel, ID> accessibilityRotor(label: String, entries: Array<EntryModel>, textRange: Any?, id: Any?): View = super.accessibilityRotor<EntryModel, ID>(label, entries, textRange, id)

    override fun accessibilityValue(text: Text, isEnabled: Boolean): View = super.accessibilityValue(text, isEnabled)

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View, secondaryActions: () -> View): View = super.alert(title, isPresented, actions, secondaryActions)
}
