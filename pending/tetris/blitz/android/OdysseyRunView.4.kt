package tetris.blitz.android

import androidx.compose.ui.Modifier

import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.ui.AdaptableTabBarPlacement
import skip.ui.Alignment
import skip.ui.Animation
import skip.ui.Axis
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.Button
import skip.ui.ButtonRepeatBehavior
import skip.ui.ButtonSizing
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMarginPlacement
import skip.ui.ContentShapeKinds
import skip.ui.ControlGroupStyle
import skip.ui.ControlSize
import skip.ui.DisclosureGroupStyle
import skip.ui.DragConfiguration
import skip.ui.DropConfiguration
import skip.ui.DropSession
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.EnvironmentSupport
import skip.ui.EventModifiers
import skip.ui.FillStyle
import skip.ui.Font
import skip.ui.FormStyle
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
import skip.ui.HStack
import skip.ui.HoverEffect
import skip.ui.Image
import skip.ui.KeyEquivalent
import skip.ui.LabeledContentStyle
import skip.ui.LayoutDirectionBehavior
import skip.ui.NamedCoordinateSpace
import skip.ui.Namespace
import skip.ui.Prominence
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.TabCustomizationBehavior
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility

/**
 * Run screen with a "← Menu" button at the top and a "HOW TO PLAY" button in the middle that opens
 * the help sheet. It conforms to MutableStruct, so it also carries the mutation hooks that
 * protocol declares.
 */
class OdysseyRunView: View, MutableStruct {
    /**
     * Assigned only in the constructor, so it is set before body() can run. As with any lateinit,
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var onReturnToMainMenu: () -> Unit

    /**
     * Mutation counter required by MutableStruct. Nothing in this class changes it.
     */
    override var smutatingcount = 0

    /**
     * Update callback required by MutableStruct. It is null until something outside this class
     * assigns it.
     */
    override var supdate: ((Any) -> Unit)? = null

    /**
     * Holds the caller's Bindable instead of a GameSettings value. It is assigned only in the
     * constructor.
     */
    internal lateinit var _settings: Bindable<GameSettings>
    /**
     * Reads wrappedValue on every access, so it reflects the current value behind the binding
     * rather than one captured at construction.
     */
    internal val settings: GameSettings
        get() = _settings.wrappedValue

    // Whether the help sheet is presented
    private var showHelp: Boolean
        get() = _showHelp.wrappedValue
        set(newValue) {
            // The write goes through the State wrapper instead of a plain field, so the view can
            // react to the change and show or hide the help sheet.
            _showHelp.wrappedValue = newValue
        }
    /**
     * Starts false, so the help sheet is closed when the screen first appears.
     */
    private var _showHelp: skip.ui.State<Boolean> = skip.ui.State(false)

    /**
     * Both lateinit properties are assigned here, so a constructed instance never exposes an
     * uninitialized one.
     */
    constructor(onReturnToMainMenu: () -> Unit, coins: Int, settings: Bindable<GameSettings>) {
        this.onReturnToMainMenu = onReturnToMainMenu
        this._settings = settings
    }

    /**
     * Layout: an outer VStack with zero spacing wraps one padded VStack. Inside it, the menu row
     * sits at the top, and the help button is held between two Spacers.
     */
    override fun body(): View {
        // Each ComposeBuilder closure composes its children in the order written and returns
        // ComposeResult.ok when it has finished.
        return ComposeBuilder { composectx: ComposeContext ->
            VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            HStack { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Button("← Menu", action = {
                                        onReturnToMainMenu()
                                    }).font(Font.subheadline.bold()).foregroundStyle(TennisPalette.IvoryText.opacity(0.85)).__platformButtonHitTest().Compose(composectx)
                                    // The Spacer takes the rest of the row's width, which pins the
                                    // Menu button to the leading edge.
                                    Spacer().Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.padding(Edge.Set.all, 12.0).Compose(composectx)
                            // Together with the Spacer after the help button, this splits the
                            // leftover height evenly, so the button sits in the vertical middle of
                            // the column.
                            Spacer().Compose(composectx)
                            // Tapping only sets showHelp. The sheet attached below reads that flag
                            // through a Binding, and dismissing the sheet writes false back
                            // through the same Binding, so the button can open it again. Modifier
                            // order on the label matters here. Padding comes first, so the black
                            // capsule fills the padded area. The stroke overlay is added after
                            // clipShape, so the clip does not trim the outer half of its 1-point
                            // line.
                            Button(action = {
                                showHelp = true
                            }, label = { ->
                                HStack { ->
                                    ComposeBuilder { composectx: ComposeContext ->
                                        SFSymbolImage(systemName = "questionmark.circle").font(Font.body.bold()).foregroundStyle(Color.gold).Compose(composectx)
                                        Text("HOW TO PLAY").font(Font.caption2).fontWeight(Font.Weight.bold).kerning(1.6).foregroundStyle(Color.gold).Compose(composectx)
                                        ComposeResult.ok
                                    }
                                } //: HStack
                                    .padding(Edge.Set.horizontal, 12.0).padding(Edge.Set.vertical, 6.0).background(Capsule().fill(Color.black.opacity(0.6))).clipShape(Capsule()).overlay(Capsule().stroke(Color.gold.opacity(0.7), lineWidth = 1.0))
                            }).__platformButtonHitTest().sheet(isPresented = Binding({ showHelp }, { it -> showHelp = it })) { ->
                                OdysseyHelpView()
                            }.Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeResult.ok
                        }
                    } //: VStack
                        .padding(Edge.Set.horizontal, 12.0).padding(Edge.Set.vertical, 8.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding().Compose(composectx)
        }
    }

    /**
     * Every override from here to the end forwards its arguments unchanged to the View default and
     * adds no behaviour of its own. A modifier applied to this view therefore behaves exactly as
     * it does on any other View.
     */
    override fun androidVerticalOverscrollPullDown(enabled: Boolean, onPull: (Double) -> Unit, onRelease: () -> Unit): View {
        return super.androidVerticalOverscrollPullDown(enabled, onPull, onRelease)
    }

    override fun animation(animation: Animation?): View {
        return super.animation(animation)
    }

    override fun applyContentModifier(modifier: Any): View {
        return super.applyContentModifier(modifier)
    }

    override fun asRenderable(): skip.ui.Renderable {
        return super.asRenderable()
    }

    override fun aspectRatio(ratio: Double?, contentMode: Int): View {
        return super.aspectRatio(ratio, contentMode)
    }

    override fun autocorrectionDisabled(disabled: Boolean): View {
        return super.autocorrectionDisabled(disabled)
    }

    override fun backDismissDisabled(disabled: Boolean): View {
        return super.backDismissDisabled(disabled)
    }

    override fun background(alignment: String, resizable: String, content: View): View {
        return super.background(alignment, resizable, content)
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

    @kotlin.a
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

    override fun border(style: ShapeStyle, width: Double): View {
        return super.border(style, width)
    }

    override fun bridgedGesture(ownerType: Any, callbackId: Boolean): View {
        return super.bridgedGesture(ownerType, callbackId)
    }

    override fun bridgedSimultaneousGesture(ownerType: Any, callbackId: Boolean): View {
        return super.bridgedSimultaneousGesture(ownerType, callbackId)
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

    @kotlin.a
    override fun buttonBorderShape(shape: Any): View {
        return super.buttonBorderShape(shape)
    }

    @kotlin.a
    override fun buttonRepeatBehavior(behavior: ButtonRepeatBehavior): View {
        return super.buttonRepeatBehavior(behavior)
    }

    override fun buttonSizing(sizing: ButtonSizing): View {
        return super.buttonSizing(sizing)
    }

    override fun buttonStyle(value: Int): View {
        return super.buttonStyle(value)
    }

    override fun clipShape(shape: Shape, style: FillStyle): View {
        return super.clipShape(shape, style)
    }

    override fun clipped(enabled: Boolean): View {
        return super.clipped(enabled)
    }

    override fun colorInvert(): View {
        return super.colorInvert()
    }

    override fun colorMultiply(color: Color): View {
        return super.colorMultiply(color)
    }

    override fun colorScheme(scheme: Int): View {
        return super.colorScheme(scheme)
    }

    override fun composeModifier(configure: (Modifier) -> Modifier): View {
        return super.composeModifier(configure)
    }

    override fun compositingGroup(): View {
        return super.compositingGroup()
    }

    override fun <T> confirmationDialog(titleKey: String, isPresented: Binding<Boolean>, visibility: Visibility, titleVisibility: T, actions: (T) -> View): View {
        return super.confirmationDialog(titleKey, isPresented, visibility, titleVisibility, actions)
    }

    @kotlin.a
    override fun containerBackground(style: ContainerBackgroundPlacement, alignment: Alignment, content: () -> View): View {
        return super.containerBackground(style, alignment, content)
    }

    @kotlin.a
    override fun containerRelativeFrame(axes: Axis.Set, count: Int, index: Int, span: Double, spacing: Alignment): View {
        return super.containerRelativeFrame(axes, count, index, span, spacing)
    }

    @kotlin.a
    override fun <T> containerShape(shape: Shape): View {
        return super.containerShape(shape)
    }

    override fun contentMargins(length: Double, placement: ContentMarginPlacement): View {
        return super.contentMargins(length, placement)
    }

    @kotlin.a
    override fun contentShape(kinds: ContentShapeKinds, shape: Shape, eoFill: Boolean): View {
        return super.contentShape(kinds, shape, eoFill)
    }

    @kotlin.a
    override fun contentTransition(transition: Any): View {
        return super.contentTransition(transition)
    }

    override fun contextMenu(menuItems: () -> View): View {
        return super.contextMenu(menuItems)
    }

    override fun contrast(value: Double): View {
        return super.contrast(value)
    }

    override fun controlGroupStyle(style: ControlGroupStyle): View {
        return super.controlGroupStyle(style)
    }

    @kotlin.a
    override fun controlSize(size: ControlSize): View {
        return super.controlSize(size)
    }

    @kotlin.a
    override fun coordinateSpace(space: NamedCoordinateSpace): View {
        return super.coordinateSpace(space)
    }

    override fun cornerRadius(radius: Double, antialiased: Boolean): View {
        return super.cornerRadius(radius, antialiased)
    }

    @kotlin.a
    override fun customizationBehavior(behavior: TabCustomizationBehavior, vararg placements: AdaptableTabBarPlacement): View {
        // The spread operator passes placements on as separate varargs. Without it the call would
        // not compile, because an Array is not an AdaptableTabBarPlacement.
        return super.customizationBehavior(behavior, *placements)
    }

    override fun customizationID(id: String): View {
        return super.customizationID(id)
    }

    override fun datePickerStyle(style: Int): View {
        return super.datePickerStyle(style)
    }

    @kotlin.a
    override fun defaultAdaptableTabBarPlacement(placement: AdaptableTabBarPlacement): View {
        return super.defaultAdaptableTabBarPlacement(placement)
    }

    @kotlin.a
    override fun defaultAppStorage(store: UserDefaults): View {
        return super.defaultAppStorage(store)
    }

    @kotlin.a
    override fun defaultHoverEffect(effect: HoverEffect): View {
        return super.defaultHoverEffect(effect)
    }

    @kotlin.a
    override fun defaultVisibility(visibility: Visibility, vararg placements: AdaptableTabBarPlacement): View {
        // Spread for the same reason as in customizationBehavior: the vararg array has to be
        // passed on element by element.
        return super.defaultVisibility(visibility, *placements)
    }

    @kotlin.a
    override fun defersSystemGestures(edges: Edge.Set): View {
        return super.defersSystemGestures(edges)
    }

    override fun deleteDisabled(isDisabled: Boolean): View {
        return super.deleteDisabled(isDisabled)
    }

    @kotlin.a
    override fun dialogSuppression(title: String, isPresented: Binding<Boolean>): View {
        return super.dialogSuppression(title, isPresented)
    }

    @kotlin.a
    override fun dialogSuppressionToggle(prompt: LocalizedStringResource, isSuppressed: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(prompt, isSuppressed)
    }

    /**
     * The qualified super selects MutableStruct's didmutate implementation explicitly, not that of
     * any other supertype.
     */
    override fun didmutate() {
        super<MutableStruct>.didmutate()
    }

    override fun disabled(disabled: Boolean): View {
        return super.disabled(disabled)
    }

    override fun disclosureGroupStyle(style: DisclosureGroupStyle): View {
        return super.disclosureGroupStyle(style)
    }

    @kotlin.a
    override fun dragConfiguration(configuration: DragConfiguration): View {
        return super.dragConfiguration(configuration)
    }

    @kotlin.a
    override fun dragContainer(data: kotlin.reflect.d, selection: (Any) -> Any, encoder: Namespace.ID, typeIdentifier: Any, payloads: (Any) -> Any): View {
        return super.dragContainer(data, selection, encoder, typeIdentifier, payloads)
    }

    @kotlin.a
    override fun draggable(value: kotlin.reflect.d, image: Any, preview: (Any) -> Any): View {
        return super.draggable(value, image, preview)
    }

    override fun drawingGroup(): View {
        return super.drawingGroup()
    }

    @kotlin.a
    override fun dropConfiguration(configuration: (DropSession) -> DropConfiguration): View {
        return super.dropConfiguration(configuration)
    }

    @kotlin.a
    override fun dropDestination(kind: kotlin.reflect.d, isEnabled: Boolean, isTargeted: (Array<Any>, DropSession) -> Unit): View {
        return super.dropDestination(kind, isEnabled, isTargeted)
    }

    @kotlin.a
    override fun dynamicTypeSize(sizes: kotlin.ranges.i): View {
        return super.dynamicTypeSize(sizes)
    }

    override fun environment(key: String, value: EnvironmentSupport): View {
        return super.environment(key, value)
    }

    override fun environmentObject(value: Any): View {
        return super.environmentObject(value)
    }

    override fun equatable(): View {
        return super.equatable()
    }

    @kotlin.a
    override fun fileMover(isPresented: Binding<Boolean>, file: URL?, onCompletion: (Result<URL, skip.lib.Error>) -> Unit): View {
        return super.fileMover(isPresented, file, onCompletion)
    }

    @kotlin.a
    override fun findDisabled(value: Boolean): View {
        return super.findDisabled(value)
    }

    @kotlin.a
    override fun findNavigator(isPresented: Binding<Boolean>): View {
        return super.findNavigator(isPresented)
    }

    override fun fixedSize(): View {
        return super.fixedSize()
    }

    override fun flipsForRightToLeftLayoutDirection(enabled: Boolean): View {
        return super.flipsForRightToLeftLayoutDirection(enabled)
    }

    override fun focused(isFocused: Binding<Boolean>): View {
        return super.focused(isFocused)
    }

    override fun focusedBool(key: () -> Boolean, focused: (Boolean) -> Unit, onChange: Boolean): View {
        return super.focusedBool(key, focused, onChange)
    }

    override fun focusedHashable(key: () -> Any, focused: (Any) -> Unit, onChange: Any): View {
        return super.focusedHashable(key, focused, onChange)
    }

    override fun font(font: Font?): View {
        return super.font(font)
    }

    override fun fontDesign(design: Int?): View {
        return super.fontDesign(design)
    }

    override fun fontWeight(weight: Int?): View {
        return super.fontWeight(weight)
    }

    @kotlin.a
    override fun fontWidth(width: Font.Width?): View {
        return super.fontWidth(width)
    }

    override fun foregroundColor(color: Color): View {
        return super.foregroundColor(color)
    }

    override fun foregroundStyle(style: ShapeStyle): View {
        return super.foregroundStyle(style)
    }

    override fun formStyle(style: FormStyle): View {
        return super.formStyle(style)
    }

    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: String?, relativeTo: String?): View {
        return super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment, relativeTo)
    }

    override fun fullScreenCover(isPresented: () -> Boolean, setPresented: (Boolean) -> Unit, onDismiss: () -> Unit, content: View): View {
        return super.fullScreenCover(isPresented, setPresented, onDismiss, content)
    }

    override fun <V> gesture(gesture: Gesture<V>, isEnabled: GestureMask): View {
        return super.gesture(gesture, isEnabled)
    }

    @kotlin.a
    override fun glassEffect(glass: Glass, `in`: Shape, isEnabled: Boolean): View {
        return super.glassEffect(glass, `in`, isEnabled)
    }

    @kotlin.a
    override fun glassEffectID(id: Any, `in`: Namespace.ID): View {
        return super.glassEffectID(id, `in`)
    }

    override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View {
        return super.glassEffectTransition(transition, isEnabled)
    }

    @kotlin.a
    override fun glassEffectUnion(id: Any, namespace: Namespace.ID): View {
        return super.glassEffectUnion(id, namespace)
    }

    override fun grayscale(amount: Double): View {
        return super.grayscale(amount)
    }

    @kotlin.a
    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View {
        return super.handlesExternalEvents(preferring, allowing)
    }

    @kotlin.a
    override fun headerProminence(prominence: Prominence): View {
        return super.headerProminence(prominence)
    }

    @kotlin.a
    override fun help(text: String): View {
        return super.help(text)
    }

    override fun hidden(): View {
        return super.hidden()
    }

    @kotlin.a
    override fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: GestureMask): View {
        return super.highPriorityGesture(gesture, isEnabled)
    }

    @kotlin.a
    override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View {
        return super.hoverEffect(effect, isEnabled)
    }

    @kotlin.a
    override fun hoverEffectDisabled(disabled: Boolean): View {
        return super.hoverEffectDisabled(disabled)
    }

    override fun hueRotation(angle: Double): View {
        return super.hueRotation(angle)
    }

    override fun id(id: Any): View {
        return super.id(id)
    }

    override fun ignoresSafeArea(regions: Int, edges: Int): View {
        return super.ignoresSafeArea(regions, edges)
    }

    @kotlin.a
    override fun imageScale(scale: Image.Scale): View {
        return super.imageScale(scale)
    }

    @kotlin.a
    override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View {
        return super.inspector(isPresented, content)
    }

    @kotlin.a
    override fun inspectorColumnWidth(width: Double): View {
        return super.inspectorColumnWidth(width)
    }

    @kotlin.a
    override fun interactionActivityTrackingTag(tag: String): View {
        return super.interactionActivityTrackingTag(tag)
    }

    override fun interactiveDismissDisabled(isDisabled: Boolean): View {
        return super.interactiveDismissDisabled(isDisabled)
    }

    @kotlin.a
    override fun invalidatableContent(invalidatable: Boolean): View {
        return super.invalidatableContent(invalidatable)
    }

    override fun italic(isActive: Boolean): View {
        return super.italic(isActive)
    }

    @kotlin.a
    override fun kerning(kerning: Double): View {
        return super.kerning(kerning)
    }

    override fun keyboardOptionsModifierView(transform: (androidx.compose.foundation.text.KeyboardOptions) -> androidx.compose.foundation.text.KeyboardOptions): View {
        return super.keyboardOptionsModifierView(transform)
    }

    @kotlin.a
    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers): View {
        return super.keyboardShortcut(key, modifiers)
    }

    override fun keyboardType(type: Int): View {
        return super.keyboardType(type)
    }

    @kotlin.a
    override fun labelIconToTitleSpacing(spacing: Double): View {
        return super.labelIconToTitleSpacing(spacing)
    }

    @kotlin.a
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

    @kotlin.a
    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View {
        return super.layoutDirectionBehavior(behavior)
    }

    override fun layoutImplementationVersion(version: Int): View {
        return super.layoutImplementationVersion(version)
    }

    @kotlin.a
    override fun layoutPriority(value: Double): View {
        return super.layoutPriority(value)
    }

    @kotlin.a
    override fun lineHeight(height: Any): View {
        return super.lineHeight(height)
    }

    override fun lineLimit(number: Int, reservesSpace: Boolean): View {
        return super.lineLimit(number, reservesSpace)
    }

    override fun lineSpacing(lineSpacing: Double): View {
        return super.lineSpacing(lineSpacing)
    }

    override fun listItemTint(tint: Color): View {
        return super.listItemTint(tint)
    }

    override fun listRowBackground(content: View): View {
        return super.listRowBackground(content)
    }

    @kotlin.a
    override fun listRowInsets(insets: EdgeInsets): View {
        return super.listRowInsets(insets)
    }

    override fun listRowSeparator(edges: Int, visibility: Int): View {
        return super.listRowSeparator(edges, visibility)
    }

    @kotlin.a
    override fun listRowSeparatorTint(color: Color, edges: VerticalEdge.Set): View {
        return super.listRowSeparatorTint(color, edges)
    }

    @kotlin.a
    override fun listRowSpacing(value: Double?): View {
        return super.listRowSpacing(value)
    }

    @kotlin.a
    override fun listSectionIndexVisibility(visibility: Visibility): View {
        return super.listSectionIndexVisibility(visibility)
    }

    @kotlin.a
    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super.listSectionSeparator(visibility, edges)
    }

    @kotlin.a
    override fun listSectionSeparatorTint(color: Color, edges: VerticalEdge.Set): View {
        return super.listSectionSeparatorTint(color, edges)
    }

    @kotlin.a
    override fun listSectionSpacing(spacing: Double): View {
        return super.listSectionSpacing(spacing)
    }

    override fun listStyle(style: Int): View {
        return super.listStyle(style)
    }

    override fun luminanceToAlpha(): View {
        return super.luminanceToAlpha()
    }

    override fun mask(alignment: String, resizable: String, content: View): View {
        return super.mask(alignment, resizable, content)
    }
}
