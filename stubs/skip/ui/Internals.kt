// Stand-in for Skip's skip.ui (SwiftUI on Compose): the compiled composable bodies that the first-commit skip.ui classes call by their shortened names.
package skip.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import skip.foundation.LocalizedStringResource
import skip.lib.TaskPriority
import skip.model.Publisher
import skip.model.StateMutationTransaction

/** Views and types that only those classes name. */
class SafeArea
class PreferenceCollector
class ContentContext
class ContentComposer<Content>
class TableRow<Value>
class ViewPlacement
class EnvironmentSupport
class SearchableState(val text: Binding<String>, val prompt: String = "")

object Navigator {
    class BackStackState
}

class List(content: () -> View) : Container("List", content) {
    companion object
}

class Table(content: () -> View) : Container("Table", content) {
    companion object
}

/**
 * It takes only content and no selection binding, so unlike SwiftUI's DatePicker nothing here
 * reads or sets a date.
 */
class DatePicker(content: () -> View) : Container("DatePicker", content) {
    companion object
}

/**
 * Render always composes the content because there is no expansion state, whereas SwiftUI's
 * DisclosureGroup hides its content until it is expanded.
 */
class DisclosureGroup(content: () -> View) : Container("DisclosureGroup", content) {
    companion object
}

class Picker(content: () -> View) : Container("Picker", content) {
    companion object
}

class ViewThatFits(content: () -> View) : Container("ViewThatFits", content) {
    companion object
}

/**
 * Only the url is recorded and nothing is loaded, unlike SwiftUI's AsyncImage, which fetches and
 * shows the image.
 */
class AsyncImage(val url: String) : Primitive() {
    override fun Render(context: ComposeContext) {
        Tree.emit("AsyncImage", url)
    }

    companion object
}

class TabView<SelectionValue, Content : View>(val selection: Binding<SelectionValue>? = null, content: () -> Content) : Container("TabView", content) {
    inner class TabItem(val tag: Any?, val view: View)

    companion object
}

object AspectRatioModifier {
    /** Puts the ratio into the environment that the content reads. */
    fun d(ratio: Double, contentMode: ContentMode, environment: EnvironmentValues, composer: Composer, changed: Int) {
        environment.put(AspectRatioModifier, ratio to contentMode)
    }

    fun b(ratio: Double, contentMode: ContentMode, content: Renderable, context: ComposeContext, composer: Composer, changed: Int) {
        Tree.decorate({ content.Render(context) }) { it.attrs["aspectRatio"] = listOf(ratio, contentMode) }
    }
}

private fun composeLambda(content: Function3<Any?, Any?, Any?, Unit>, context: ComposeContext, composer: Composer) =
    content.invoke(context, composer, 0)

fun E(content: Function3<Any?, Any?, Any?, Unit>, context: ComposeContext, modifier: Modifier, composer: Composer, changed: Int) =
    composeLambda(content, context.content(modifier), composer)

fun A(insets: EdgeInsets, content: Function3<Any?, Any?, Any?, Unit>, context: ComposeContext, modifier: Modifier, composer: Composer, changed: Int) {
    Tree.decorate({ composeLambda(content, context.content(modifier), composer) }) { it.attrs["padding"] = insets }
}

fun i(content: Renderable, context: ComposeContext, padding: androidx.compose.ui.unit.k, edges: Edge.Set, composer: Composer, changed: Int) {
    Tree.decorate({ content.Render(context) }) { it.attrs["safeAreaPadding"] = edges }
}

/** Presented content: shown while the binding is true. */
fun K(isPresented: Binding<Boolean?>, state: Ref.ObjectRef<Any?>, content: Renderable, context: ComposeContext, seed: Long, composer: Composer, changed: Int) {
    // The content renders in place while the binding is true, with no sheet or overlay, unlike
    // SwiftUI's presentation modifiers, which show content above the view.
    if (isPresented.wrappedValue == true) content.Render(context)
}

fun o(isPresented: Binding<Boolean?>, state: Ref.ObjectRef<Any?>, content: Renderable, context: ComposeContext, seed: Long, composer: Composer, changed: Int) =
    K(isPresented, state, content, context, seed, composer, changed)

fun k0(isPresented: Binding<Boolean?>, state: Ref.ObjectRef<Any?>, content: Renderable, context: ComposeContext, seed: Long, composer: Composer, changed: Int) =
    K(isPresented, state, content, context, seed, composer, changed)

fun f(offset: androidx.compose.ui.geometry.c, state: MutableState<*>, safeArea: SafeArea, environment: EnvironmentValues, composer: Composer, changed: Int) {
    environment.put(SafeArea::class, safeArea)
}

/** The search field of a searchable view. */
fun b(context: ComposeContext, searchable: SearchableState, focusManager: androidx.compose.ui.focus.k, scope: androidx.compose.animation.l0, composer: Composer, changed: Int) {
    TextField(searchable.prompt, searchable.text).Compose(context)
}

fun AsyncImage.Companion.D4(onResult: Function1<Any?, Unit>, image: Image, context: ComposeContext, composer: Composer, changed: Int) {
    image.Compose(context)
}

fun Button.Companion.x4(title: LocalizedStringResource, systemImage: String, context: ComposeContext, composer: Composer, changed: Int) {
    Label(title.toString(), systemImage).Compose(context)
}

fun Button.Companion.S4(title: String, systemImage: String, context: ComposeContext, composer: Composer, changed: Int) {
    Label(title, systemImage).Compose(context)
}

fun Button.Companion.N4(titleKey: LocalizedStringKey, systemImage: String, context: ComposeContext, composer: Composer, changed: Int) {
    Label(titleKey, systemImage).Compose(context)
}

fun Button.Companion.p(state: Ref.ObjectRef<Any?>, label: View, context: ComposeContext, composer: Composer, changed: Int) {
    label.Compose(context)
}

fun Button.Companion.c(state: Ref.ObjectRef<Any?>, label: View, context: ComposeContext, composer: Composer, changed: Int) = p(state, label, context, composer, changed)

fun Button.Companion.i(state: Ref.ObjectRef<Any?>, label: View, context: ComposeContext, composer: Composer, changed: Int) = p(state, label, context, composer, changed)

fun NavigationStack.Companion.x4(entry: androidx.navigation3.runtime.f, state: MutableState<*>, safeArea: SafeArea, destinations: Ref.ObjectRef<Any?>, titles: PreferenceCollector, toolbars: PreferenceCollector, stack: NavigationStack<*>, context: ComposeContext, modifier: Modifier, composer: Composer, changed: Int) {
    stack.Render(context.content(modifier))
}

fun NavigationStack.Companion.u5(items: kotlin.collections.List<*>, context: ComposeContext, padding: androidx.compose.foundation.layout.w1, composer: Composer, changed: Int) {
    items.forEach { (it as? View)?.Compose(context) }
}

fun NavigationStack.Companion.v5(destination: Any?, stack: NavigationStack<Any?>, backStack: Navigator.BackStackState, context: ComposeContext, composer: Composer, changed: Int) {
    (destination as? View)?.Compose(context)
}

fun ProgressView.Companion.I4(view: ProgressView, context: ComposeContext, modifier: Modifier, composer: Composer, changed: Int) {
    view.Render(context.content(modifier))
}

/** The outline of a shape for a size; the stand-in draws nothing, so the path stays as it is. */
fun Shape.Companion.u3(shape: Shape, density: androidx.compose.ui.unit.Density, path: androidx.compose.ui.graphics.Path, size: androidx.compose.ui.geometry.Size, layoutDirection: androidx.compose.ui.unit.LayoutDirection): Any? = path

fun ModifiedShape.Companion.C4(shape: ModifiedShape, density: androidx.compose.ui.unit.Density, state: Any?, path: androidx.compose.ui.graphics.Path, size: androidx.compose.ui.geometry.Size, layoutDirection: androidx.compose.ui.unit.LayoutDirection): Any? = path

fun Table.Companion.x4(state: Ref.ObjectRef<Any?>, placement: ViewPlacement, environment: EnvironmentValues, composer: Composer, changed: Int) {
    environment.put(ViewPlacement::class, placement)
}

fun Table.Companion.F4(table: Table, context: ComposeContext, padding: androidx.compose.ui.unit.k, edges: Edge.Set, composer: Composer, changed: Int) {
    table.Render(context)
}

fun Table.Companion.z4(state: Ref.ObjectRef<Any?>, table: Table, context: ComposeContext, modifier: Modifier, composer: Composer, changed: Int) {
    table.Render(context.content(modifier))
}

fun List.Companion.F4(state: org.burnoutcrew.reorderable.l, content: Function3<Any?, Any?, Any?, Unit>, scope: androidx.compose.foundation.layout.v, isDragging: Boolean, composer: Composer, changed: Int) {
    content.invoke(isDragging, composer, 0)
}

fun DatePicker.Companion.K4(scope: androidx.compose.foundation.layout.h, picker: DatePicker, context: ComposeContext, modifier: Modifier, composer: Composer, changed: Int) {
    picker.Render(context.content(modifier))
}

fun DisclosureGroup.Companion.L4(scope: androidx.compose.foundation.layout.h, group: DisclosureGroup, context: ComposeContext, modifier: Modifier, composer: Composer, changed: Int) {
    group.Render(context.content(modifier))
}

fun Picker.Companion.C4(items: ArrayList<() -> Unit>, picker: Picker, context: ComposeContext, scope: androidx.compose.foundation.layout.d0, composer: Composer, changed: Int) {
    Tree.emit("Picker") { items.forEach { it() } }
}

fun ViewThatFits.Companion.A4(view: ViewThatFits, candidates: ArrayList<Renderable>, context: ComposeContext, modifier: Modifier, composer: Composer, changed: Int) {
    // The first candidate is always used, whereas SwiftUI's ViewThatFits picks the first one that
    // fits the offered space. An empty list renders nothing.
    candidates.firstOrNull()?.Render(context.content(modifier))
}

fun ZStack.Companion.B4(stack: ZStack, content: ArrayList<Renderable>, context: ComposeContext, modifier: Modifier, composer: Composer, changed: Int) {
    Tree.emit("ZStack") { content.forEach { it.Render(context.content(modifier)) } }
}

fun ZStack.Companion.G4(
    composers: ArrayList<(ContentComposer<(ContentContext) -> Unit>) -> Unit>,
    compose: Function1<(ContentContext) -> Unit, Unit>,
    decorators: ArrayList<(() -> Unit) -> Unit>,
    ids: Set<*>,
    factories: ArrayList<Function0<(ContentContext) -> Unit>>,
    rows: Set<TableRow<*>>,
    stack: ZStack,
    context: ComposeContext,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    stack.Render(context.content(modifier))
}

fun TextField.Companion.z4(state: Ref.ObjectRef<Any?>, insets: EdgeInsets, interactionSource: androidx.compose.foundation.interaction.k, innerTextField: Function2<Any?, Any?, Unit>, composer: Composer, changed: Int) {
    innerTextField.invoke(composer, 0)
}

fun TabView.Companion.K4(view: TabView<*, *>, pagerState: androidx.compose.foundation.pager.c, tabs: ArrayList<TabView<*, *>.TabItem>, hidePageTabs: MutableState<*>, scope: CoroutineScope, tabIds: kotlin.collections.List<*>, context: ComposeContext, indexDisplayMode: PageTabViewStyle.IndexDisplayMode, modifier: Modifier, composer: Composer, changed: Int) {
    val selected = view.selection?.wrappedValue
    (tabs.firstOrNull { it.tag == selected } ?: tabs.firstOrNull())?.view?.Compose(context.content(modifier))
}

/** Selects the tab with [tag] when the selection is a binding. */
@Suppress("UNCHECKED_CAST")
fun TabView.Companion.Y4(selection: Ref.ObjectRef<Any?>, tag: Int): Any? {
    (selection.element as? Binding<Any?>)?.wrappedValue = tag
    return Unit
}

fun TabView.Companion.O4(selection: Ref.ObjectRef<Any?>, tag: Int): Any? = Y4(selection, tag)

/** The label of the tab with [tag]; tapping it selects the tab. */
fun TabView.Companion.y5(selection: Ref.ObjectRef<Any?>, tag: Int, composer: Composer, changed: Int) {
    Tree.emit("Tab", "$tag").taps.add { Y4(selection, tag) }
}

fun TabView.Companion.C5(selection: Ref.ObjectRef<Any?>, tag: Int, composer: Composer, changed: Int) = y5(selection, tag, composer, changed)

fun View.Companion.l3(binding: Binding<ComposeBuilder>, builder: ComposeBuilder, context: ComposeContext, composer: Composer, changed: Int) {
    builder.Compose(context)
}

fun View.Companion.E1(triggers: SubmitTriggers, action: Function0<String?>, environment: EnvironmentValues, composer: Composer, changed: Int) {
    environment.put(SubmitTriggers::class, triggers to action)
}

fun View.Companion.R1(key: String, support: EnvironmentSupport, environment: EnvironmentValues, composer: Composer, changed: Int) {
    environment.put(key, support)
}

fun View.Companion.t0(first: Any?, second: Any?, context: ComposeContext, composer: Composer, changed: Int) {
    (first as? View ?: second as? View)?.Compose(context)
}

/** Recomposes on each value that the publisher sends. */
fun View.Companion.O(transform: Function1<ComposeBuilder, ComposeBuilder>, publisher: Publisher<Any?, Error>, context: ComposeContext, composer: Composer, changed: Int) {
    Lifecycle.receive(publisher) { Composer.invalidateAll() }
}

fun View.Companion.q(style: ShapeStyle, edges: Edge.Set, context: ComposeContext, composer: Composer, changed: Int) {
    // A separate Background node is emitted, instead of the style being drawn behind the modified
    // view as SwiftUI's background does.
    Tree.emit("Background").attrs["fill"] = style
}

fun View.Companion.F2(onChange: Function1<Any?, Unit>, action: Function2<Any?, Any?, Unit>, content: Renderable, context: ComposeContext, composer: Composer, changed: Int) {
    content.Render(context)
}

fun View.Companion.G0(binding: Binding<Boolean?>, value: Any?, content: Renderable, context: ComposeContext, composer: Composer, changed: Int) {
    content.Render(context)
}

fun View.Companion.b2(state: Ref.ObjectRef<Any?>, visibility: Visibility, content: Renderable, context: ComposeContext, composer: Composer, changed: Int) {
    if (visibility != Visibility.hidden) content.Render(context)
}

fun View.Companion.D2(value: Any?, animation: Animation?, content: Renderable, context: ComposeContext, composer: Composer, changed: Int) {
    // The animation is only recorded as an attribute and no change is animated, unlike SwiftUI.
    Tree.decorate({ content.Render(context) }) { it.attrs["animation"] = animation }
}

fun View.Companion.g3(angle: Angle, transaction: StateMutationTransaction, anchor: UnitPoint, context: ComposeContext, composer: Composer, changed: Int) {
    // The angle and anchor are only recorded on the enclosing node, so nothing is drawn rotated,
    // unlike SwiftUI's rotationEffect.
    Tree.parent.attrs["rotationEffect"] = listOf(angle, anchor)
}

fun View.Companion.e0(action: Function1<Any?, Unit>, id: Any?, priority: TaskPriority?, context: ComposeContext, composer: Composer, changed: Int) {
    Lifecycle.task(id) { action(null) }
}

/** A stepper: its label, tapped to step. */
fun View.Companion.Z0(label: Text, value: Binding<Double>?, onIncrement: (() -> Unit)?, context: ComposeContext, composer: Composer, changed: Int) {
    // A tap only calls onIncrement, and the shown value never changes here, whereas a SwiftUI
    // Stepper also decrements and steps its bound value.
    val node = Tree.emit("Stepper", label.string)
    node.value = value?.wrappedValue?.toString()
    onIncrement?.let { node.taps.add(it) }
}
