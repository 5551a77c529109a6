/*
 * Renders a run's inventory sheet in three sections: the finisher queued for the coming rounds,
 * the owned perks with a sell button each, and the powerups with how many copies of each sit in
 * the weighted pool. Every read and write of the run goes through a Bindable, so a perk sale
 * changes the shared run state that the sheet was given. The caller is told about a successful
 * sale through onChanged. The closure fields and the struct-tracking members let MutableStruct
 * observe changes to the sheet.
 */
package tetris.blitz.android

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.UserDefaults
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.infinity
import skip.lib.sref
import skip.lib.uppercased
import skip.ui.AccessibilityActionKind
import skip.ui.AccessibilityTextContentType
import skip.ui.AccessibilityZoomGestureAction
import skip.ui.AdaptableTabBarPlacement
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.Axis
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.Button
import skip.ui.ButtonRepeatBehavior
import skip.ui.ButtonRole
import skip.ui.ButtonSizing
import skip.ui.ButtonStyle
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ColorScheme
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.ContentShapeKinds
import skip.ui.ContentUnavailableView
import skip.ui.ControlGroupStyle
import skip.ui.ControlSize
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DisclosureGroupStyle
import skip.ui.DismissAction
import skip.ui.DragConfiguration
import skip.ui.DropConfiguration
import skip.ui.DropSession
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.EnvironmentSupport
import skip.ui.EnvironmentValues
import skip.ui.EventModifiers
import skip.ui.FillStyle
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.FormStyle
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.HoverEffect
import skip.ui.Image
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabeledContentStyle
import skip.ui.LayoutDirectionBehavior
import skip.ui.LazyVStack
import skip.ui.LocalizedStringKey
import skip.ui.NamedCoordinateSpace
import skip.ui.Namespace
import skip.ui.PickerStyle
import skip.ui.PlainButtonStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.Prominence
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.ScenePadding
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollIndicatorVisibility
import skip.ui.ScrollView
import skip.ui.SearchFieldPlacement
import skip.ui.Section
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolVariants
import skip.ui.TabCustomizationBehavior
import skip.ui.TabViewStyle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.TextEditorStyle
import skip.ui.TextFieldStyle
import skip.ui.TextInputAutocapitalization
import skip.ui.ToolbarPlacement
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility
import skip.ui.ZStack
import skip.ui.linvokeComposable

internal class OdysseyInventorySheet: View, MutableStruct {

    /**
     * Pairs a powerup type with its copy count. Because id returns the type itself, ForEach tells
     * rows apart by type, so a list of entries should hold each type only once.
     */
    class PowerupInventoryEntry: Identifiable<PowerupType> {
        internal val powerup: PowerupType
        internal val count: Int

        constructor(powerup: PowerupType, count: Int) {
            this.powerup = powerup
            this.count = count
        }

        /**
         * The id is the powerup itself, so ForEach gets unique ids only because powerupCounts
         * yields one entry per distinct powerup.
         */
        override val id: PowerupType
            get() = powerup
    }

    /**
     * Both the getter and the setter go through _run.wrappedValue, so the sheet never keeps a
     * separate run value of its own.
     */
    internal var run: OdysseyRunState
        get() = _run.wrappedValue
        set(newValue) {
            _run.wrappedValue = newValue
        }
    /**
     * Holds the binding; the run property below only forwards to its wrappedValue, so assigning
     * run updates the bound state rather than this struct's own storage.
     */
    internal var _run: Bindable<OdysseyRunState>

    /**
     * The setter wraps the write in willmutate and didmutate, so MutableStruct sees the closure
     * change as a mutation of the sheet.
     */
    internal var onClose: (() -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Invoked only after run.sellPerk reports a successful sale, so the caller can refresh its own
     * state.
     */
    internal var onChanged: (() -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * lateinit: reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dismiss: DismissAction

    /**
     * This callback slot is required by MutableStruct and starts as null, so nothing is notified
     * until the framework assigns a callback.
     */
    override var supdate: ((Any) -> Unit)? = null
    /**
     * This counter is also required by MutableStruct and starts at zero. The class never changes
     * it directly.
     */
    override var smutatingcount = 0

    /**
     * onChanged defaults to a no-op, so callers that only need to close the sheet can omit it.
     */
    constructor(run: OdysseyRunState, onClose: (() -> Unit)?, onChanged: (() -> Unit)? = { }) {
        // Wraps the given state in a fresh Bindable, so the sheet reads and writes through that
        // binding from here on.
        this._run = Bindable(run)
        this.onClose = onClose
        this.onChanged = onChanged
    }

    // Shows the finisher queued for the next round, or the empty row when none is queued.
    private fun finisherSectionContent(): ComposeBuilder {
        return ComposeBuilder(OdysseyInventorySheetContent(this, 6))
    }

    // Lists the owned perks, each with a sell button.
    private fun perksSectionContent(): ComposeBuilder {
        return ComposeBuilder(OdysseyInventorySheetContent(this, 4))
    }

    // Entry for one powerup type, counting its copies in the weighted pool.
    private fun powerupEntry(type: PowerupType): PowerupInventoryEntry {
        // The count is the number of pool slots equal to the type. For a pool of [A, B, A], A gets
        // 2, and a type that is not in the pool gets 0.
        return PowerupInventoryEntry(type, run.weightedPowerupPool.filter { it == type }.count)
    }

    // Orders powerup entries by display name.
    private fun sortsBeforeByName(entry: PowerupInventoryEntry, other: PowerupInventoryEntry): Boolean = sortsPowerupEntryBefore(entry, other)

    // Pool entries are listed in display-name order.
    private fun comparePowerups(lhs: PowerupInventoryEntry, rhs: PowerupInventoryEntry): Boolean = sortsBeforeByName(lhs, rhs)

    // One pool row: the power-up's icon, name and copy count, then its sell button.
    private fun powerupRowContent(entry: PowerupInventoryEntry): View {
        return ComposeBuilder(OdysseyInventoryComposeDispatch(entry, this, 1))
    }

    // Lists the powerups in the pool, or the empty row when there are none.
    private fun powerupsSectionContent(): ComposeBuilder {
        return ComposeBuilder(OdysseyInventorySheetContent(this, 5))
    }

    // Prefers the caller's close handler and falls back to the environment dismiss action.
    private fun close() {
        onClose?.invoke() ?: dismiss()
    }

    /**
     * Measures the available size first, then picks compact or regular metrics for the whole
     * layout from that one measurement.
     */
    override fun body(): View {
        return ComposeBuilder(OdysseyInventorySheetContent(this, 0))
    }

    /**
     * Renders the body straight into the given context and always reports ok.
     */
    @Composable
    override fun Compose(composectx: ComposeContext): ComposeResult {
        body().Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Scans PowerupType.entries in declaration order and keeps only types with a positive
     * inventory count. For example, counts of 0, 2 and 1 for three types yield two rows, labelled
     * POOL x2 and POOL x1.
     */
    private val powerupsSection: View
        get() {
            val entries: Array<PowerupInventoryEntry> = arrayOf()
            for (powerup in PowerupType.entries) {
                val count = run.ownedPowerupCount(powerup)
                if (count > 0) {
                    entries.append(PowerupInventoryEntry(powerup, count))
                }
            }

            // With no owned power-ups it returns an empty builder, so the section takes no space
            // instead of showing an empty list.
            if (entries.isEmpty) {
                return ComposeBuilder { composectx: ComposeContext ->
                    ComposeResult.ok
                }
            }

            return ComposeBuilder { composectx: ComposeContext ->
                ForEach(entries, content = OdysseyInventorySheetFunction(this, 3) as (PowerupInventoryEntry) -> View).Compose(composectx)
                ComposeResult.ok
            }
        }

    /**
     * The list is recomputed on every access and ordered by comparing description strings
     * lexicographically, not by display name. Both perk sections call it, so each build sorts the
     * list twice.
     */
    private val sortedPerks: Array<OdysseyPerkType>
        get() = run.ownedPerks.sorted(by = Companion::sortsPerkBefore)

    /**
     * This section has no empty check; with no owned perks, ForEach simply gets no entries and
     * draws nothing.
     */
    private val perksSection: View
        get() {
            val entries = sortedPerks
            return ComposeBuilder { composectx: ComposeContext ->
                ForEach(entries, id = { it }) { perk ->
                    HStack(spacing = 10.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            PerkEncyclopediaIconView(perk = perk, side = 38.0).Compose(composectx)
                            VStack(alignment = HorizontalAlignment.leading, spacing = 3.0) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(perk.displayName.uppercased())
                                        .font(Font.agencyBold(17.0))
                                        .foregroundStyle(Color.white)
                                        .Compose(composectx)
                                    Text(perk.description)
                                        .font(Font.briemBold(12.0))
                                        .foregroundStyle(Color.white.opacity(0.62))
                                        .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }

    private val finisherSection: View
        get() {
            // Keeps the description order from sortedPerks, filtered to perks whose isFinisher is
            // true.
            val entries = sortedPerks.filter { it.isFinisher }
            // Returning early here also hides the unsellable note below, so the note shows only
            // when at least one finisher is owned.
            if (entries.isEmpty) {
                return ComposeBuilder { composectx: ComposeContext ->
                    ComposeResult.ok
                }
            }
            return ComposeBuilder { composectx: ComposeContext ->
                ForEach(entries, id = { it }) { perk ->
                    HStack(spacing = 8.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            // PerkEncyclopediaIconView animates its own rotation.
                            PerkEncyclopediaIconView(perk = perk, side = 38.0).Compose(composectx)
                            Text(perk.displayName.uppercased())
                                .font(Font.briemBold(14.0))
                                .foregroundStyle(Color.white)
                                .Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                }.Compose(composectx)
                // The note follows all finisher rows, and those rows carry no sell button.
                Text(LocalizedStringKey("Finishers cannot be sold"))
                    .font(Font.briemBold(10.0))
                    .foregroundStyle(Color.white.opacity(0.62))
                    .Compose(composectx)
                ComposeResult.ok
            }
        }

    /**
     * Five fixed rows. Round is shown with toString, while coins and target go through
     * formatted().
     */
    private val summarySection: View
        get() {
            return ComposeBuilder(OdysseyInventorySheetContent(this, 3))
        }

    /**
     * The leading Spacer of at least 12 points pushes the pair toward the trailing edge. Label and
     * value align on their first text baseline despite their 12 and 18 point sizes.
     */
    private fun statRow(label: String, value: String): View {
        val row = HStack(alignment = VerticalAlignment.firstTextBaseline, content = OdysseySwitchSupplier(0, label, value) as () -> View)
        return row
    }

    /**
     * Placeholder shared by the finisher, perk and power-up sections when they have nothing to
     * list; it fills the width with leading alignment so it lines up with real rows.
     */
    private val emptyRow: View
        get() = Text(LocalizedStringKey("NONE"))
            .font(Font.agencyBold(20.0))
            .foregroundColor(Color.white.opacity(0.58))
            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)

    // Collapses the weighted pool into one entry per distinct powerup, with its copy count.
    private val powerupCounts: Array<PowerupInventoryEntry>
        get() {
            // Gathers distinct powerups in first-seen order, then rescans the whole pool once per
            // distinct powerup to count its copies. For example, the pool [A, B, A, C, A] gives
            // [A, B, C] with counts 3, 1 and 1, which are then ordered by comparePowerups.
            val uniquePowerups: Array<PowerupType> = arrayOf()
            for (powerup in run.weightedPowerupPool.sref()) {
                if (uniquePowerups.contains(powerup)) {
                    continue
                }
                uniquePowerups.append(powerup)
            }
            return uniquePowerups.map(OdysseyInventorySheetFunction(this, 1) as (PowerupType) -> PowerupInventoryEntry).sorted { lhs, rhs ->
                comparePowerups(lhs, rhs)
            }
        }

    /**
     * The content closure is invoked inside the VStack's builder, so content is created when the
     * card composes.
     */
    private fun <Content : View> section(
        title: String,
        tint: Color,
        content: () -> Content,
    ): View {
        return VStack(alignment = HorizontalAlignment.leading, spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> sectionContent(title, tint, content, composectx, composer, changed) }
        }
        .padding(14.0)
        .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
        .background(
            RoundedRectangle(cornerRadius = 6.0)
                .fill(Color.black.opacity(0.72))
                .overlay(
                    RoundedRectangle(cornerRadius = 6.0)
                        .stroke(tint.opacity(0.82), lineWidth = 2.0)
                )
        )
    }

    /**
     * The visible label is only a coin icon and the amount, so the spelled-out phrase is supplied
     * separately as the accessibility label.
     */
    private fun sellButton(refund: Int, action: () -> Unit): View {
        val view = Button(action = action, label = { sellButtonView(refund) })
        .originalBlitzOrangeButtonCompat()
        // The amount is added as an interpolation rather than joined into a plain string, so the
        // whole phrase is looked up as a single localized key.
        val label = LocalizedStringKey.StringInterpolation(0, 0)
        label.appendLiteral("Sell for ")
        label.appendInterpolation(refund.formatted())
        label.appendLiteral(" Odyssey Coins")
        return view.accessibilityLabel(LocalizedStringKey(label))
    }

    // Reads the environment's dismiss action before the body is evaluated.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The dismiss action must be stored before super evaluates the body, because anything that
        // reads dismiss during that pass needs it already set.
        dismiss = EnvironmentValues.shared.dismiss
        return super<View>.Evaluate(context, options)
    }
    /**
     * This override and the plain modifier overrides that follow pass their arguments unchanged to
     * the View default and return its result. Nothing in this class changes the modifier
     * behaviour, so a call on the sheet acts exactly as it would on any other View.
     */
    override fun accessibilityTextContentType(type: AccessibilityTextContentType?): View {
        return super.accessibilityTextContentType(type)
    }
    override fun accessibilityValue(label: String): View {
        return super.accessibilityValue(label)
    }
    override fun accessibilityZoomAction(action: ((AccessibilityZoomGestureAction?) -> Unit)?): View {
        return super.accessibilityZoomAction(action)
    }
    /**
     * The generic presenting value and its actions closure go to the default unchanged, so T is
     * fixed by the caller and never narrowed here.
     */
    override fun <T> alert(title: String, isPresented: Binding<Boolean?>?, presenting: T?, actions: (T) -> View): View {
        return super.alert(title, isPresented, presenting, actions)
    }
    override fun allowedDynamicRange(range: Image.DynamicRange?): View {
        return super.allowedDynamicRange(range)
    }
    override fun allowsHitTesting(enabled: Boolean): View {
        return super.allowsHitTesting(enabled)
    }
    override fun allowsTightening(enabled: Boolean): View {
        return super.allowsTightening(enabled)
    }
    override fun animation(animation: Animation?): View {
        return super.animation(animation)
    }
    /**
     * The modifier arrives as Any and goes to the default without a type check, so any conversion
     * or rejection happens in the default implementation.
     */
    override fun applyContentModifier(modifier: Any): View {
        return super.applyContentModifier(modifier)
    }
    /**
     * The sheet produces a Renderable only through the default path; body below is where its
     * content is defined.
     */
    override fun asRenderable(): Renderable {
        return super.asRenderable()
    }
    override fun aspectRatio(ratio: Double?, contentMode: Int): View {
        return super.aspectRatio(ratio, contentMode)
    }
    override fun autocorrectionDisabled(disable: Boolean): View {
        return super.autocorrectionDisabled(disable)
    }
    override fun backDismissDisabled(disabled: Boolean): View {
        return super.backDismissDisabled(disabled)
    }
    override fun background(first: String, second: String, content: View): View {
        return super.background(first, second, content)
    }
    override fun backgroundStyle(style: ShapeStyle?): View {
        return super.backgroundStyle(style)
    }
    override fun badge(count: Int): View {
        return super.badge(count)
    }
    override fun badgeProminence(prominence: Int): View {
        return super.badgeProminence(prominence)
    }
    override fun baselineOffset(offset: Double): View {
        return super.baselineOffset(offset)
    }
    override fun blendMode(mode: Int): View {
        return super.blendMode(mode)
    }
    override fun blur(radius: Double, opaque: Boolean): View {
        return super.blur(radius, opaque)
    }
    override fun bold(isActive: Boolean): View {
        return super.bold(isActive)
    }
    override fun border(content: ShapeStyle, width: Double): View {
        return super.border(content, width)
    }
    override fun bridgedGesture(gesture: Any, including: Boolean): View {
        return super.bridgedGesture(gesture, including)
    }
    override fun bridgedSimultaneousGesture(gesture: Any, including: Boolean): View {
        return super.bridgedSimultaneousGesture(gesture, including)
    }
    override fun bridgedStrikethrough(active: Boolean): View {
        return super.bridgedStrikethrough(active)
    }
    override fun bridgedTextCase(textCase: Int?): View {
        return super.bridgedTextCase(textCase)
    }
    override fun bridgedUnderline(active: Boolean): View {
        return super.bridgedUnderline(active)
    }
    override fun brightness(amount: Double): View {
        return super.brightness(amount)
    }
    override fun buttonBorderShape(shape: Any?): View {
        return super.buttonBorderShape(shape)
    }
    override fun buttonStyle(style: Int): View {
        return super.buttonStyle(style)
    }
    override fun clipped(isEnabled: Boolean): View {
        return super.clipped(isEnabled)
    }
    override fun colorInvert(): View {
        return super.colorInvert()
    }
    override fun colorMultiply(color: Color): View {
        return super.colorMultiply(color)
    }
    override fun colorScheme(colorScheme: Int): View {
        return super.colorScheme(colorScheme)
    }
    /**
     * A null block goes to the default as null, so the sheet adds no Compose Modifier of its own.
     */
    override fun compositingGroup(): View {
        return super.compositingGroup()
    }
    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean?>?, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View {
        return super.confirmationDialog(title, isPresented, titleVisibility, presenting, actions)
    }
    override fun containerRelativeFrame(axes: Axis.Set, count: Int, span: Int, spacing: Double, alignment: Alignment): View {
        return super.containerRelativeFrame(axes, count, span, spacing, alignment)
    }
    /**
     * The type argument T is passed on explicitly because the default cannot infer it from the
     * shape alone.
     */
    override fun contentTransition(transition: Any): View {
        return super.contentTransition(transition)
    }
    override fun contrast(amount: Double): View {
        return super.contrast(amount)
    }
    override fun controlGroupStyle(style: ControlGroupStyle): View {
        return super.controlGroupStyle(style)
    }
    override fun controlSize(size: ControlSize): View {
        return super.controlSize(size)
    }
    override fun cornerRadius(radius: Double, antialiased: Boolean): View {
        return super.cornerRadius(radius, antialiased)
    }
    /**
     * The vararg placements are spread with * so the default receives each placement as its own
     * element. Passing the array without the spread would not match the vararg parameter.
     */
    override fun customizationBehavior(visibility: TabCustomizationBehavior, vararg placements: AdaptableTabBarPlacement): View {
        return super.customizationBehavior(visibility, *placements)
    }
    override fun customizationID(id: String): View {
        return super.customizationID(id)
    }
    override fun datePickerStyle(style: Int): View {
        return super.datePickerStyle(style)
    }
    override fun defaultAdaptableTabBarPlacement(placement: AdaptableTabBarPlacement): View {
        return super.defaultAdaptableTabBarPlacement(placement)
    }
    override fun defaultAppStorage(store: UserDefaults): View {
        return super.defaultAppStorage(store)
    }
    override fun defaultHoverEffect(effect: HoverEffect): View {
        return super.defaultHoverEffect(effect)
    }
    /**
     * The placements are spread the same way as in customizationBehavior, so both tab-bar
     * overrides hand their lists on in the same form.
     */
    override fun defaultVisibility(visibility: Visibility, vararg placements: AdaptableTabBarPlacement): View {
        return super.defaultVisibility(visibility, *placements)
    }
    override fun defersSystemGestures(edges: Edge.Set): View {
        return super.defersSystemGestures(edges)
    }
    override fun deleteDisabled(isDisabled: Boolean): View {
        return super.deleteDisabled(isDisabled)
    }
    /**
     * Mutation notices from MutableStruct go only to the default, so the sheet adds no reaction of
     * its own when its fields change.
     */
    override fun didmutate() {
        super.didmutate()
    }
    override fun disabled(disabled: Boolean): View {
        return super.disabled(disabled)
    }
    override fun dragConfiguration(configuration: DragConfiguration): View {
        return super.dragConfiguration(configuration)
    }
    /**
     * The itemID and payload closures and the optional selection go to the default untouched, so
     * drag identity is decided entirely by the caller's closures.
     */
    override fun drawingGroup(): View {
        return super.drawingGroup()
    }
    override fun dropConfiguration(configuration: (DropSession?) -> DropConfiguration): View {
        return super.dropConfiguration(configuration)
    }
    /**
     * The drop action is handed on with isEnabled, so whether drops are accepted depends only on
     * the caller's flag and the default.
     */
    override fun dynamicTypeSize(range: ClosedRange<DynamicTypeSize>): View {
        return super.dynamicTypeSize(range)
    }
    /**
     * The parameter is escaped with backticks because object is a Kotlin keyword. The environment
     * object is forwarded as given.
     */
    override fun environmentObject(`object`: Any): View {
        return super.environmentObject(`object`)
    }
    override fun equatable(): View {
        return super.equatable()
    }
    /**
     * The completion receives a Result holding a URL or a skip.lib.Error, and its delivery is left
     * entirely to the default.
     */
    override fun fileMover(isPresented: Binding<Boolean?>?, file: URL?, onCompletion: (Result<URL, skip.lib.Error>) -> Unit): View {
        return super.fileMover(isPresented, file, onCompletion)
    }
    override fun findDisabled(disabled: Boolean): View {
        return super.findDisabled(disabled)
    }
    override fun fixedSize(): View {
        return super.fixedSize()
    }
    override fun flipsForRightToLeftLayoutDirection(enabled: Boolean): View {
        return super.flipsForRightToLeftLayoutDirection(enabled)
    }
    /**
     * Focus state is passed as a getter and setter pair together with the value that counts as
     * focused. The sheet keeps no focus state of its own.
     */
    override fun focusedBool(getValue: () -> Boolean, setValue: (Boolean) -> Unit, equals: Boolean): View {
        return super.focusedBool(getValue, setValue, equals)
    }
    override fun font(value: Font?): View {
        return super.font(value)
    }
    override fun fontDesign(design: Int?): View {
        return super.fontDesign(design)
    }
    override fun fontWeight(weight: Int?): View {
        return super.fontWeight(weight)
    }
    override fun fontWidth(width: Font.Width?): View {
        return super.fontWidth(width)
    }
    override fun foregroundColor(color: Color): View {
        return super.foregroundColor(color)
    }
    override fun formStyle(style: FormStyle): View {
        return super.formStyle(style)
    }
    /**
     * Every dimension is optional and the alignments are strings, and all of them go to the
     * default as given. A null dimension is passed as null and is not replaced with zero here.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, horizontalAlignment: String, verticalAlignment: String): View {
        return super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, horizontalAlignment, verticalAlignment)
    }
    /**
     * Presentation is driven by an isPresented getter and a setPresented setter instead of a
     * Binding. The optional onDismiss goes through as it is, including null.
     */
    override fun fullScreenCover(isPresented: () -> Boolean, setPresented: (Boolean) -> Unit, onDismiss: (() -> Unit)?, content: View): View {
        return super.fullScreenCover(isPresented, setPresented, onDismiss, content)
    }
    override fun <V> gesture(gesture: Gesture<V>, including: GestureMask): View {
        return super.gesture(gesture, including)
    }
    /**
     * The shape parameter is written `in` with backticks because in is a Kotlin keyword. It is
     * forwarded with the glass value and the enabled flag.
     */
    override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View {
        return super.glassEffectTransition(transition, isEnabled)
    }
    override fun glassEffectUnion(id: Any, namespace: Namespace.ID): View {
        return super.glassEffectUnion(id, namespace)
    }
    override fun grayscale(amount: Double): View {
        return super.grayscale(amount)
    }
    /**
     * Both string sets go to the default unchanged, and an empty set is passed as empty.
     */
    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View {
        return super.handlesExternalEvents(preferring, allowing)
    }
    override fun help(text: String): View {
        return super.help(text)
    }
    override fun hidden(): View {
        return super.hidden()
    }
    override fun <V> highPriorityGesture(gesture: Gesture<V>, including: GestureMask): View {
        return super.highPriorityGesture(gesture, including)
    }
    override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View {
        return super.hoverEffect(effect, isEnabled)
    }
    override fun hoverEffectDisabled(disabled: Boolean): View {
        return super.hoverEffectDisabled(disabled)
    }
    override fun hueRotation(angle: Double): View {
        return super.hueRotation(angle)
    }
    override fun ignoresSafeArea(regions: Int, edges: Int): View {
        return super.ignoresSafeArea(regions, edges)
    }
    /**
     * The content closure is not called here but is handed on with the presentation binding, so
     * the inspector content is built only when the default asks for it.
     */
    override fun inspectorColumnWidth(width: Double): View {
        return super.inspectorColumnWidth(width)
    }
    override fun interactionActivityTrackingTag(tagName: String): View {
        return super.interactionActivityTrackingTag(tagName)
    }
    override fun interactiveDismissDisabled(isDisabled: Boolean): View {
        return super.interactiveDismissDisabled(isDisabled)
    }
    override fun invalidatableContent(invalidatable: Boolean): View {
        return super.invalidatableContent(invalidatable)
    }
    override fun italic(active: Boolean): View {
        return super.italic(active)
    }
    override fun kerning(kerning: Double): View {
        return super.kerning(kerning)
    }
    /**
     * The apply closure may return null, and that null goes to the default, which decides what it
     * means for the keyboard options.
     */
    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers): View {
        return super.keyboardShortcut(key, modifiers)
    }
    override fun keyboardType(type: Int): View {
        return super.keyboardType(type)
    }
    override fun labelIconToTitleSpacing(spacing: Double): View {
        return super.labelIconToTitleSpacing(spacing)
    }
    override fun labelReservedIconWidth(width: Double): View {
        return super.labelReservedIconWidth(width)
    }
    override fun labelStyle(style: Int): View {
        return super.labelStyle(style)
    }
    override fun labeledContentStyle(style: LabeledContentStyle): View {
        return super.labeledContentStyle(style)
    }
    override fun labelsHidden(): View {
        return super.labelsHidden()
    }
    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View {
        return super.layoutDirectionBehavior(behavior)
    }
    override fun layoutImplementationVersion(version: Int): View {
        return super.layoutImplementationVersion(version)
    }
    override fun layoutPriority(value: Double): View {
        return super.layoutPriority(value)
    }
    override fun lineHeight(height: Any): View {
        return super.lineHeight(height)
    }
    /**
     * The line limit and reservesSpace go through together, so a caller that sets one keeps the
     * other exactly as passed.
     */
    override fun lineLimit(limit: Int, reservesSpace: Boolean): View {
        return super.lineLimit(limit, reservesSpace)
    }
    override fun lineSpacing(lineSpacing: Double): View {
        return super.lineSpacing(lineSpacing)
    }
    override fun listItemTint(tint: Color): View {
        return super.listItemTint(tint)
    }
    /**
     * Copies by passing the current run value and both callbacks to the constructor, so the copy
     * gets its own new Bindable around the same state value.
     */
    override fun scopy(): MutableStruct = OdysseyInventorySheet(run, onClose, onChanged)

    /**
     * Takes three closures and only passes them on. None of them is called here, so the View
     * default decides when content, onChange or destination runs.
     */
    override fun navigationDestination(content: () -> Any?, onChange: (Any?) -> Unit, destination: (Any?) -> View): View {
        return super<View>.navigationDestination(content, onChange, destination)
    }

    /**
     * Forwards the title string, the Text and the display mode in their declared order.
     */
    override fun navigationDestinationLayoutHints(title: String, it: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(title, it, mode)
    }

    /**
     * min and max are both Double? and ideal is Double, so swapping min and max in this call would
     * still compile but would give the default the wrong bounds. For min 200, ideal 300 and max
     * 400, the default must receive exactly 200, 300 and 400.
     */
    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(it: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(it, mode)
    }

    override fun navigationSubtitle(titleKey: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(titleKey)
    }

    override fun navigationTitle(titleKey: LocalizedStringResource): View {
        return super<View>.navigationTitle(titleKey)
    }

    /**
     * The CGSize is passed on as the reference it arrived as. Nothing here reads its width or
     * height.
     */
    override fun offset(offset: CGSize): View {
        return super<View>.offset(offset)
    }

    /**
     * V is unconstrained here and action takes one argument. The overload at 459 needs V: Any and
     * a two-argument action, so the number of parameters in the action lambda tells the two apart.
     */
    override fun <V> onChange(of: V, action: (V) -> Unit): View {
        return super<View>.onChange(of, action)
    }

    /**
     * The KClass argument and both closures go through untouched. Neither transform nor action is
     * invoked here.
     */

    /**
     * Forwards the same way as the KClass variant above, without the type token. T is still
     * inferred at the call site.
     */

    /**
     * minimumDuration and maximumDistance are both Double. Swapping them would compile but would
     * pass the wrong values, and neither closure is called here.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: (Boolean) -> Unit): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    }

    override fun onOpenURL(perform: Boolean): View {
        return super<View>.onOpenURL(perform)
    }

    /**
     * Both type parameters are carried through, so perform keeps the (V) -> Unit type that the
     * key's value type fixes.
     */

    override fun onSubmit(of: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(of, action)
    }

    /**
     * count is forwarded as given, so zero or negative counts reach the default without any check
     * here.
     */
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, perform: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(count, coordinateSpace, perform)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }

    /**
     * length is nullable and is passed on as it is, null included. This class adds no default
     * value of its own.
     */
    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }

    /**
     * popover_3 is overridden under that name. The item binding, anchor, arrow edge and content
     * closure go through unchanged.
     */

    override fun position(position: CGPoint): View {
        return super<View>.position(position)
    }

    override fun presentationBackground(content: ShapeStyle): View {
        return super<View>.presentationBackground(content)
    }

    /**
     * horizontal and vertical have the same type, so only their order here keeps them apart.
     */
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View {
        return super<View>.presentationCompactAdaptation(horizontal, vertical)
    }

    /**
     * The detents set is forwarded as the same object, with no copying or filtering. The overload
     * at 471 also takes a selection binding.
     */
    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super<View>.presentationDetents(detents)
    }

    override fun presentationDragIndicator(visibility: Visibility): View {
        return super<View>.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super<View>.progressViewStyle(style)
    }

    override fun redacted(reason: RedactionReasons): View {
        return super<View>.redacted(reason)
    }

    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
    }

    /**
     * This variant takes an Int axis tuple. The one at 475 takes a Double tuple plus anchor and
     * anchorZ, and the element type of the Tuple3 decides which one is called.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, perspective)
    }

    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
    }

    /**
     * safeAreaBar and safeAreaInset below have identical parameter lists and each forwards to its
     * own default, so only the method name separates them.
     */
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }

    /**
     * sx and sy are both Double. A call scaleEffect(2.0, 0.5, anchor) must reach the default as sx
     * 2.0 and sy 0.5, and swapping them here would still compile.
     */
    override fun scaleEffect(sx: Double, sy: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(sx, sy, anchor)
    }

    override fun scenePadding(style: ScenePadding, edges: Edge.Set): View {
        return super<View>.scenePadding(style, edges)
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

    /**
     * The id is a Binding<Any?>, so a value of any type can be bound. It is passed on without
     * being read or written.
     */
    override fun scrollPosition(id: Binding<Any?>, anchor: UnitPoint): View {
        return super<View>.scrollPosition(id, anchor)
    }

    /**
     * This overload takes the prompt as a plain String. The one at 491 takes a
     * LocalizedStringResource, and the type of the prompt chooses between them.
     */
    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun sectionIndexLabel(label: Text): View {
        return super<View>.sectionIndexLabel(label)
    }

    /**
     * This variant computes feedback with a closure. The one at 495 takes a fixed SensoryFeedback?
     * before the trigger, so the argument order differs between the two.
     */

    /**
     * This sheet is driven by a Boolean binding. The item-binding variant is at 499.
     */
    override fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super<View>.sheet(isPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.simultaneousGesture(gesture, isEnabled)
    }

    override fun submitLabel(label: SubmitLabel): View {
        return super<View>.submitLabel(label)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    /**
     * options and animation are Any?, so the compiler checks nothing about them here. Whatever is
     * passed, null included, reaches the default.
     */
    override fun symbolEffect(options: Any?, animation: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(options, animation, isActive)
    }

    override fun symbolVariant(variants: SymbolVariants): View {
        return super<View>.symbolVariant(variants)
    }

    override fun tabItem(content: View): View {
        return super<View>.tabItem(content)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }

    /**
     * The suspend action is passed as a function value and is never started here. Running it is
     * left to the default, which also receives id and priority.
     */
    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }

    override fun textContentType(textContentType: UITextContentType?): View {
        return super<View>.textContentType(textContentType)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(style: EdgeInsets): View {
        return super<View>.textFieldContentPadding(style)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }

    /**
     * This toolbar takes an already built View. The toolbar at 507 takes a closure that produces
     * one.
     */
    override fun toolbar(id: String, content: View): View {
        return super<View>.toolbar(id, content)
    }

    /**
     * for_ is an Array<Int> here, unlike the vararg ToolbarPlacement overload at 511, so the two
     * signatures never collide.
     */
    override fun toolbarBackground(style: ShapeStyle, for_: Array<Int>): View {
        return super<View>.toolbarBackground(style, for_)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarTitleDisplayMode(displayMode: ToolbarTitleDisplayMode): View {
        return super<View>.toolbarTitleDisplayMode(displayMode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }

    override fun typeSelectEquivalent(titleKey: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(titleKey)
    }

    /**
     * update is forwarded without being called, together with the activity type and the isActive
     * flag.
     */

    /**
     * This accessibilityAction is keyed by a LocalizedStringResource. The AccessibilityActionKind
     * variant is at 531.
     */
    override fun accessibilityAction(named: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(named, action)
    }

    override fun accessibilityCustomContent(key: LocalizedStringResource, value: Text, importance: Any?): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    /**
     * entries is forwarded as the same Array. entryID is Any?, so any id selector, or null, passes
     * through.
     */

    /**
     * alert and the confirmationDialog below share title, isPresented and content.
     * confirmationDialog adds titleVisibility as its third argument.
     */
    override fun alert(title: String, isPresented: Binding<Boolean>, content: () -> View): View {
        return super<View>.alert(title, isPresented, content)
    }

    override fun background(ignoresSafeAreaEdges: Edge.Set): View {
        return super<View>.background(ignoresSafeAreaEdges)
    }

    override fun badge(label: LocalizedStringResource): View {
        return super<View>.badge(label)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, content: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, content)
    }

    /**
     * length is a closure from (Double?, Axis) to Double? and is not evaluated here.
     */

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }

    override fun dialogSuppressionToggle(titleKey: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(titleKey, isSuppressed)
    }

    /**
     * All five arguments go through in declaration order. selection is the same Array instance,
     * and previewRange is not called here.
     */
    override fun dragContainer(
        for_: KClass<*>,
        payload: (Any?) -> Any?,
        namespace: Namespace.ID,
        selection: Array<Any?>,
        previewRange: (Array<Any?>) -> Collection<*>
    ): View {
        return super<View>.dragContainer(for_, payload, namespace, selection, previewRange)
    }

    /**
     * includeOptional is forwarded as given. keyPath is a closure here and is not invoked.
     */
    override fun <V> environment(keyPath: (V) -> Unit, value: V, includeOptional: Boolean): View {
        return super<View>.environment(keyPath, value, includeOptional)
    }

    /**
     * skip.lib.Error is written out in full because Kotlin imports kotlin.Error by default, and a
     * bare Error would resolve to that instead.
     */
    override fun fileMover(completionPolicy: Binding<Boolean>, file: Collection<URL>, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(completionPolicy, file, onCompletion)
    }

    /**
     * All three parameters are ShapeStyle, so only their order tells primary, secondary and
     * tertiary apart.
     */
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle, tertiary: ShapeStyle): View {
        return super<View>.foregroundStyle(primary, secondary, tertiary)
    }

    /**
     * width and height are both Double?, and alignment and coordinateSpace are both String. Either
     * pair could be swapped here without a compile error, so their order must match the default's.
     */
    override fun frame(width: Double?, height: Double?, alignment: String, coordinateSpace: String): View {
        return super<View>.frame(width, height, alignment, coordinateSpace)
    }

    /**
     * A null range passes through unchanged.
     */
    override fun lineLimit(range: ClosedRange<Int>?): View {
        return super<View>.lineLimit(range)
    }

    override fun mask(mask: View, alignment: Alignment): View {
        return super<View>.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    /**
     * Unlike the overload at 65, this one takes a Boolean supplier and an already built
     * destination View instead of closures over Any?.
     */
    override fun navigationDestination(isPresented: () -> Boolean, onChange: (Boolean) -> Unit, destination: View): View {
        return super<View>.navigationDestination(isPresented, onChange, destination)
    }

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(key)
    }

    override fun navigationTitle(title: Binding<String>): View {
        return super<View>.navigationTitle(title)
    }

    /**
     * ignoresSafeAreaEdges is an Int here, not an Edge.Set as in background above, and it is
     * forwarded unchanged.
     */
    override fun overlay(content: ShapeStyle, ignoresSafeAreaEdges: Int): View {
        return super<View>.overlay(content, ignoresSafeAreaEdges)
    }

    /**
     * edges and a nullable length are forwarded together. A null length passes through as null, as
     * in the single-argument padding above.
     */
    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    /**
     * anchorZ and perspective are both Double and sit next to each other, so their order must be
     * kept exactly.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }

    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super<View>.safeAreaPadding(insets)
    }

    override fun scaleEffect(s: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(s, anchor)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun task(priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(priority, action)
    }

    override fun toolbar(content: () -> View): View {
        return super<View>.toolbar(content)
    }

    /**
     * The spread operator in *for_ passes the received vararg array on as separate arguments.
     * Without it the array would not match the vararg parameter and the call would not compile.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarBackground(style, *for_)
    }

    /**
     * Uses the same *for_ spread as toolbarBackground above. An empty vararg forwards an empty
     * argument list.
     */
    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarBackgroundVisibility(visibility, *for_)
    }

    /**
     * The nullable colorScheme and the spread placements are forwarded in the same order they
     * arrived.
     */

    /**
     * Uses the same *for_ spread. Calling this with no placements still reaches the default, with
     * zero ToolbarPlacement values.
     */
    override fun toolbarVisibility(visibility: Visibility, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarVisibility(visibility, *for_)
    }

    override fun typeSelectEquivalent(key: LocalizedStringKey): View {
        return super<View>.typeSelectEquivalent(key)
    }

    /**
     * This overload takes a fixed AccessibilityActionKind instead of a localized name. The action
     * closure is forwarded without being invoked.
     */
    override fun accessibilityAction(named: AccessibilityActionKind, action: () -> Unit): View {
        return super<View>.accessibilityAction(named, action)
    }

    companion object {
        // The sheet's lambdas, under the names that its dispatchers call.

        @JvmStatic
        fun Z4(sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return BlitzSizeReader(OdysseyInventorySheetFunction(sheet, 0) as (BlitzSizeProxy) -> View)
                .frame(maxWidth = Double.infinity, maxHeight = Double.infinity)
                .background(OriginalBlitzUINavigationBackground().ignoresSafeArea())
                .originalBlitzMenuScaled()
                .menuInteractionSounds()
                .Compose(composectx)
        }

        @JvmStatic
        fun onSizeChange(sheet: OdysseyInventorySheet, proxy: BlitzSizeProxy): View = ComposeBuilder(TripleArgRouter(12, proxy, sheet))

        @JvmStatic
        fun composeSized(proxy: BlitzSizeProxy, sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val compact = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)
            // In compact landscape the spacing is 8, the header height is
            // compactLandscapeHeaderHeight, the close icon is 40 points and the top
            // padding is 0. Otherwise the values are 16, the header's default height
            // (null), 46 and 20.
            VStack(spacing = if (compact) 8.0 else 16.0, content = OdysseyInventorySheetCallback(compact, sheet, 0) as () -> View)
                .padding(Edge.Set.top, if (compact) 0.0 else 20.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun toggleExpanded(sheet: OdysseyInventorySheet, compact: Boolean): View = ComposeBuilder(OdysseyInventorySheetContent2(compact, sheet, 0))

        @JvmStatic
        fun inventoryGridContent(sheet: OdysseyInventorySheet, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack(content = OdysseyInventorySheetCallback(sheet, compact) as () -> View).Compose(composectx)
            // The content scrolls vertically without indicators, so long perk
            // lists stay reachable below the fixed header. Sections always appear
            // in this order: summary, power-ups, perks, finishers.
            ScrollView(Axis.Set.vertical, showsIndicators = false, content = DeferredInventorySheetCall(sheet, 5) as () -> View)
                .padding(Edge.Set.horizontal, 18.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun updateSelection(sheet: OdysseyInventorySheet, compact: Boolean): View = ComposeBuilder(OdysseyInventorySheetContent2(compact, sheet, 1))

        @JvmStatic
        fun inventoryHeaderContent(sheet: OdysseyInventorySheet, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzUINavigationHeader(
                "INVENTORY",
                OriginalBlitzUINavigationHeaderVariant.small,
                if (compact) OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight else null
            ).Compose(composectx)
            // This row is laid over the header in the ZStack. The leading
            // Spacer pushes the close button to the trailing edge, inset
            // by 12 points.
            HStack(content = OdysseyInventorySheetCallback(compact, sheet, 2) as () -> View)
                .padding(Edge.Set.horizontal, 12.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun setEquipped(sheet: OdysseyInventorySheet, compact: Boolean): View = ComposeBuilder(OdysseyInventorySheetContent2(sheet, compact))

        @JvmStatic
        fun inventoryFooterContent(sheet: OdysseyInventorySheet, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Spacer().Compose(composectx)
            // The function reference to close means a tap runs
            // onClose if one was given, and dismiss otherwise.
            Button(action = sheet::close, label = BooleanDispatchThunk(1, compact) as () -> View)
                .accessibilityLabel(LocalizedStringKey("Close"))
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun inventoryState(compact: Boolean): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> inventoryContent(compact, composectx, composer, changed) }

        @JvmStatic
        fun inventoryContent(compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardCloseButtonIcon()
                .frame(width = if (compact) 40.0 else 46.0, height = if (compact) 40.0 else 46.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun R4(sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 12.0, content = DeferredInventorySheetCall(sheet, 2) as () -> View)
                .padding(Edge.Set.bottom, 12.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun X4(sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each section stands in its titled card, the titles counting against the run's limits.
            sheet.section("RUN", Color.green, DeferredInventorySheetCall(sheet, 3) as () -> View).Compose(composectx)
            sheet.section("POWER-UPS ${sheet.run.weightedPowerupPool.count}/${sheet.run.currentPowerupLimit}", Color.cyan, DeferredInventorySheetCall(sheet, 0) as () -> View).Compose(composectx)
            sheet.section("PERKS ${sheet.run.countableOwnedPerkCount}/${sheet.run.currentPerkLimit}", Color.purple, DeferredInventorySheetCall(sheet, 1) as () -> View).Compose(composectx)
            sheet.section("FINISHER", Color.orange, DeferredInventorySheetCall(sheet, 4) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }

        // The cards' contents and the body's stacks, under the names that DeferredInventorySheetCall calls.
        @JvmStatic
        fun summarySectionBuilder(sheet: OdysseyInventorySheet): View = sheet.summarySection

        @JvmStatic
        fun powerupsSectionBuilder(sheet: OdysseyInventorySheet): View = sheet.powerupsSection

        @JvmStatic
        fun perksSection(sheet: OdysseyInventorySheet): View = sheet.perksSectionContent()

        /** The finisher queued for the next round (or NONE), then the finisher perks, which cannot be sold. */
        @JvmStatic
        fun finisherSectionBuilder(sheet: OdysseyInventorySheet): View {
            return ComposeBuilder { composectx: ComposeContext ->
                sheet.finisherSectionContent().Compose(composectx)
                sheet.finisherSection.Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun bodyContent(sheet: OdysseyInventorySheet): View = ComposeBuilder(OdysseyInventorySheetContent(sheet, 2))

        @JvmStatic
        fun bodyView(sheet: OdysseyInventorySheet): View = ComposeBuilder(OdysseyInventorySheetContent(sheet, 1))

        @JvmStatic
        fun K4(sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(sheet) {
            statRow(
                "ROUND", run.round.toString()).Compose(composectx)
            statRow("ODYSSEY COINS", run.rCoins.formatted()).Compose(composectx)
            statRow(
                "TARGET",
            run.currentTargetScore.formatted()).Compose(composectx)
            // Shows the weighted pool size over the current limit, e.g. 3 items under a limit
            // of 5 reads 3/5. The perks row uses countableOwnedPerkCount, which is a separate
            // value from the ownedPerks list shown below.
            statRow("POWER-UPS", "${run.weightedPowerupPool.count}/${run.currentPowerupLimit}").Compose(composectx)
            statRow("PERKS", "${run.countableOwnedPerkCount}/${run.currentPerkLimit}").Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun e5(sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Finishers are listed in their own section, which carries no sell button.
            val perks = sheet.sortedPerks.filter { !it.isFinisher }
            if (perks.isEmpty) {
                sheet.emptyRow.Compose(composectx)
            } else {
                ForEach(perks, content = OdysseyInventorySheetFunction(sheet, 2) as (OdysseyPerkType) -> View).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun selectPerk(sheet: OdysseyInventorySheet, type: OdysseyPerkType): View = ComposeBuilder(OdysseyInventorySheetRenderer(type, sheet, 0))

        @JvmStatic
        fun composePerkEntry(type: OdysseyPerkType, sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 10.0, content = OdysseyInventorySheetDispatchThunk(type, sheet) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun G4(sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (sheet.powerupCounts.isEmpty) {
                sheet.emptyRow.Compose(composectx)
            } else {
                // Rows are keyed by the entry's id, which is its powerup type.
                ForEach(sheet.powerupCounts) { entry ->
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = 10.0) {
                            // Each row's layout inside the HStack is built by powerupRowContent
                            // from the entry.
                            sheet.powerupRowContent(entry)
                        }.Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePowerupEntry3(entry: PowerupInventoryEntry, sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(sheet) {
            PowerupIconView(entry.powerup, entry.powerup.borderColor, PowerupLevelStore.odyssey.level(entry.powerup))
                .frame(width = 38.0, height = 38.0)
                .Compose(composectx)
            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(entry.powerup.displayName.uppercased()).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                    Text("POOL x${entry.count}").font(Font.briemBold(12.0)).foregroundStyle(Color.white.opacity(0.62)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            Spacer().Compose(composectx)
            sellButton(run.sellValue(entry.powerup)) {
                if (run.sellPowerup(entry.powerup)) {
                    onChanged?.invoke()
                }
            }.Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun j5(sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            linvokeComposable l@{
                // Reading the queued finisher once into a local lets the non-null check smart-cast
                // type for the whole branch.
                val type = sheet.run.nextRoundFinisher
                if (type != null) {
                    return@l HStack(spacing = 10.0, content = OdysseyInventorySheetThunk2(type, sheet, 0) as () -> View).Compose(composectx)
                } else {
                    // The labelled return leaves the linvokeComposable lambda with the empty row's
                    // compose result.
                    return@l sheet.emptyRow.Compose(composectx)
                }
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun finisherRow(type: FinisherType, sheet: OdysseyInventorySheet): View = ComposeBuilder(OdysseyInventorySheetLambda(type, sheet, 0))

        @JvmStatic
        fun composeFinisherEntry(type: FinisherType, sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            FinisherIconView(type)
                .frame(width = 38.0, height = 38.0)
                .Compose(composectx)
            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0, content = OdysseyInventorySheetThunk2(type, sheet, 1) as () -> View).Compose(composectx)
            Spacer().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun finisherView(type: FinisherType, sheet: OdysseyInventorySheet): View = ComposeBuilder(OdysseyInventorySheetLambda(type, sheet, 1))

        @JvmStatic
        fun composeFinisherRow(type: FinisherType, sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val run = sheet.run
            Text(type.displayName.uppercased())
                .font(Font.agencyBold(20.0))
                .foregroundStyle(Color.white)
                .Compose(composectx)
            // With nextRoundFinisherUsesRemaining at 3 this reads "NEXT 3
            // ROUNDS". Any value of 1 or less reads "NEXT ROUND ONLY".
            Text(if (run.nextRoundFinisherUsesRemaining > 1) "NEXT ${run.nextRoundFinisherUsesRemaining} ROUNDS" else "NEXT ROUND ONLY")
                .font(Font.briemBold(12.0))
                .foregroundStyle(Color.white.opacity(0.62))
                .Compose(composectx)
            return ComposeResult.ok
        }

        // A pool row of the power-ups section: the power-up's icon, name and copy count, then its
        // sell button.
        @JvmStatic
        fun selectEntry(entry: PowerupInventoryEntry, sheet: OdysseyInventorySheet): View = HStack(spacing = 12.0, content = OdysseyInventorySheetThunk(entry, sheet) as () -> View)

        @JvmStatic
        fun selectInventoryEntry(entry: PowerupInventoryEntry, sheet: OdysseyInventorySheet): View = ComposeBuilder(OdysseyInventoryComposeDispatch(entry, sheet, 0))

        @JvmStatic
        fun composePowerupEntry2(entry: PowerupInventoryEntry, sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            PowerupIconView(entry.powerup, entry.powerup.borderColor, PowerupLevelStore.odyssey.level(entry.powerup))
                .frame(width = 38.0, height = 38.0)
                .Compose(composectx)
            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0, content = OdysseyInventorySheetAction(entry, 0) as () -> View).Compose(composectx)
            Spacer().Compose(composectx)
            // The price label is read from sellValue when the row is built. The
            // closure sells through sellPowerup and calls onChanged only when that
            // returns true, so a refused sale leaves the callback uncalled.
            sheet.sellButton(sheet.run.sellValue(entry.powerup), OdysseyInventorySheetThunk(sheet, entry) as () -> Unit).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun activateInventoryEntry(entry: PowerupInventoryEntry, sheet: OdysseyInventorySheet): Unit? {
            if (sheet.run.sellPowerup(entry.powerup)) {
                sheet.onChanged?.invoke()
            }
            return Unit
        }

        @JvmStatic
        fun selectEntryAction(entry: PowerupInventoryEntry): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeInventoryEntryContent(entry, composectx, composer, changed) }

        @JvmStatic
        fun composeInventoryEntryContent(entry: PowerupInventoryEntry, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Text(entry.powerup.displayName.uppercased())
                .font(Font.agencyBold(20.0))
                .foregroundStyle(Color.white)
                .Compose(composectx)
            // Pool count label, built as an interpolated localized key
            Text(OdysseyInventorySheetAction(entry, 1).invoke() as LocalizedStringKey)
                .font(Font.briemBold(12.0))
                .foregroundStyle(Color.white.opacity(0.62))
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun infoEntryAction(entry: PowerupInventoryEntry): LocalizedStringKey {
            val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
            str.appendLiteral("POOL x")
            str.appendInterpolation(entry.count)
            return LocalizedStringKey(str)
        }

        // One distinct power-up of the pool, with its copy count.
        @JvmStatic
        fun selectPowerup(sheet: OdysseyInventorySheet, powerup: PowerupType): PowerupInventoryEntry = PowerupInventoryEntry(powerup, sheet.run.weightedPowerupPool.filter { comparePowerups(powerup, it) }.count)

        @JvmStatic
        fun comparePowerups(powerup: PowerupType, other: PowerupType): Boolean = other == powerup

        // Strict string less-than, which compares case-sensitively by character code. Two equal
        // names return false in both directions, so neither one sorts before the other.
        @JvmStatic
        fun sortsPowerupEntryBefore(entry: PowerupInventoryEntry, other: PowerupInventoryEntry): Boolean = entry.powerup.displayName < other.powerup.displayName

        // Owned perks are ordered by comparing description strings lexicographically, not by
        // display name.
        @JvmStatic
        fun sortsPerkBefore(a: OdysseyPerkType, b: OdysseyPerkType): Boolean = a.description < b.description

        @JvmStatic
        fun statRow2(label: String, value: String): View = ComposeBuilder(OdysseyScreenRenderer(0, label, value))

        @JvmStatic
        fun `emptyState$lambda$27`(label: String, value: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Spacer(minLength = 12.0).Compose(composectx)
            Text(label.uppercased())
                .font(Font.briemBold(12.0))
                .foregroundStyle(Color.white)
                .tracking(0.5)
                .Compose(composectx)
            // Monospaced digits keep the value column from jittering when numbers change
            Text(value)
                .font(Font.system(size = 18.0, weight = Font.Weight.bold, design = Font.Design.monospaced))
                .foregroundStyle(Color.white)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun sectionContent(title: String, tint: Color, content: () -> View, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Text(title)
                .font(Font.agencyBold(18.0))
                .foregroundStyle(tint)
                .Compose(composectx)
            content().Compose(composectx)
            return ComposeResult.ok
        }

        // The sell button's label: the coin icon and the amount.
        @JvmStatic
        fun sellButtonView(refund: Int): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> slotContent(refund, composectx, composer, changed) }

        @JvmStatic
        fun slotContent(refund: Int, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            HStack(spacing = 5.0) { sellButtonView2(refund) }
                .foregroundStyle(Color.black)
                .frame(width = 76.0, height = 38.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun sellButtonView2(refund: Int): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> slotBadgeContent(refund, composectx, composer, changed) }

        @JvmStatic
        fun slotBadgeContent(refund: Int, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            OriginalBlitzStandardOdysseyCoinIcon()
                .frame(width = 20.0, height = 14.0)
                .Compose(composectx)
            // formatted() renders the refund with locale number formatting, and
            // minimumScaleFactor lets wide amounts shrink to fit the fixed 76-point
            // width.
            Text(refund.formatted())
                .font(Font.agencyBold(18.0))
                .lineLimit(1)
                .minimumScaleFactor(0.7)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** One owned perk's row: its icon, its text and its sell button. */
        @JvmStatic
        fun perkSectionView(sheet: OdysseyInventorySheet, type: OdysseyPerkType): View = ComposeBuilder(OdysseyInventorySheetRenderer(type, sheet, 1))

        @JvmStatic
        fun composePerkRow(type: OdysseyPerkType, sheet: OdysseyInventorySheet, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OdysseyPerkIconView(type, 24.0, 34.0, 24.0)
                .frame(width = 38.0, height = 38.0)
                .Compose(composectx)
            Text(type.description)
                .font(Font.briemBold(12.0))
                .foregroundStyle(Color.white.opacity(0.72))
                .multilineTextAlignment(TextAlignment.center)
                .lineLimit(4)
                .minimumScaleFactor(0.72)
                .frame(maxWidth = Double.infinity)
                .Compose(composectx)
            // The sell value is read when the row is composed.
            sheet.sellButton(sheet.run.sellValue(type), OdysseyInventorySheetDispatchThunk(sheet, type) as () -> Unit).Compose(composectx)
            return ComposeResult.ok
        }

        /** The Boolean from sellPerk decides whether onChanged fires, so a refused sale notifies no one. */
        @JvmStatic
        fun sellPerk(sheet: OdysseyInventorySheet, type: OdysseyPerkType): Unit? {
            if (sheet.run.sellPerk(type)) {
                sheet.onChanged?.invoke()
            }
            return Unit
        }
    }
}
