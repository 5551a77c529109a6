/*
 * Draws a horizontally scrollable row of segment buttons, one per option, and writes the tapped
 * option's value through a selection binding. The body measures the space it is given, puts an
 * overlapping row of segments inside a scroll view, makes each option a button and sizes its
 * uppercased title. Each stage is a companion function that takes the control as an argument, and
 * the dispatcher objects are built with a number. Width and height setters report each change to
 * the struct machinery. Copies share one binding, so a selection made through any copy reaches the
 * same stored value.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.sref
import skip.lib.uppercased
import skip.ui.Axis
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.ScrollView
import skip.ui.Text
import skip.ui.VerticalAlignment
import skip.ui.View

/**
 * Value-style view: each field setter is wrapped in willmutate/didmutate, and scopy rebuilds the
 * control from the same fields.
 */
internal class OriginalBlitzSegmentedControl<Selection> : View, MutableStruct {
    constructor(options: Array<OriginalBlitzSegmentedControlOption<Selection>>, selection: Binding<Selection>, segmentWidth: Double? = null, minSegmentWidth: Double = 86.0, segmentHeight: Double = 42.0) {
        this.options = options.sref()
        this._selection = selection
        this.segmentWidth = segmentWidth
        this.minSegmentWidth = minSegmentWidth
        this.segmentHeight = segmentHeight
    }

    internal val options: Array<OriginalBlitzSegmentedControlOption<Selection>>
    internal var _selection: Binding<Selection>
    /**
     * Reads and writes go straight through the binding, so the control keeps no selection of its
     * own. The getter passes a handler to sref so that a mutable value copied out can report
     * changes back.
     */
    internal var selection: Selection
        get() = _selection.wrappedValue.sref(SegmentedControlHandler(this, 2) as (Selection) -> Unit)
        set(newValue) {
            _selection.wrappedValue = newValue.sref()
        }
    /**
     * Null lets segments size to their labels, with minSegmentWidth as the floor. A number fixes
     * every segment to that width.
     */
    internal var segmentWidth: Double? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var minSegmentWidth: Double = 0.0
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var segmentHeight: Double = 0.0
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    override fun body(): View {
        return ComposeBuilder(SegmentedControlContent(this, 1))
    }

    /**
     * A segment counts as selected when its value equals the current selection by ==, so options
     * that share a value are highlighted together.
     */
    private fun segmentButton(option: OriginalBlitzSegmentedControlOption<Selection>): View {
        val isSelected = selection == option.value
        // Unselected segments get the gray tone and are darkened by 0.03 brightness. The selected
        // one gets the orange tone at unchanged brightness.
        return Button(action = OriginalBlitzSegmentedControlAction(this, option, 0), label = OriginalBlitzSegmentedControlAction(option, this))
        .background(
            OriginalBlitzStandardButtonBackground(if (isSelected) OriginalBlitzStandardButtonTone.orange else OriginalBlitzStandardButtonTone.gray)
        )
        .brightness(if (isSelected) 0.0 else -0.03)
        .originalBlitzFocuslessButtonCompat()
        .originalBlitzInstantStateChanges()
    }

    /**
     * The copy receives the same binding object, so it writes to the same selection. The options
     * are passed as they are and sref'd again by the constructor.
     */
    override fun scopy(): MutableStruct =
        OriginalBlitzSegmentedControl<Selection>(options, _selection, segmentWidth, minSegmentWidth, segmentHeight)

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0

    // The control's parts under the names that its dispatchers call.
    companion object {
        @JvmStatic
        fun <Selection> `body$lambda$29`(control: OriginalBlitzSegmentedControl<Selection>, value: Selection): Unit? {
            // Assigns a value it is handed to the selection, the same binding write that
            // selectOption makes for an option.
            control.selection = value
            return Unit
        }

        @JvmStatic
        fun selectionIndicatorContent(control: OriginalBlitzSegmentedControl<*>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The size reader is framed to segmentHeight plus 4, for example 46 for the default
            // 42. Only its height is fixed, so its width follows the space offered.
            BlitzSizeReader(SegmentedControlHandler(control, 0) as (BlitzSizeProxy) -> View).frame(height = control.segmentHeight + 4.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun `body$lambda$24$lambda$23`(control: OriginalBlitzSegmentedControl<*>, proxy: BlitzSizeProxy): View = ComposeBuilder(OriginalBlitzSegmentedControlComposeAdapter(control, proxy, 1))

        @JvmStatic
        fun selectionContent(control: OriginalBlitzSegmentedControl<*>, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Scrolls sideways, with no indicators, when the segments are wider than the measured
            // space.
            ScrollView(Axis.Set.horizontal, showsIndicators = false) { makeRowContent(control, proxy) }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The scrolled row, as DeferredViewAction calls it. */
        @JvmStatic
        fun makeRowContent(control: OriginalBlitzSegmentedControl<*>, proxy: BlitzSizeProxy): View = ComposeBuilder(OriginalBlitzSegmentedControlComposeAdapter(control, proxy, 0))

        /** The row's segments, as ViewObjectDispatch calls it. */
        @JvmStatic
        fun makeOptionsBuilder(control: OriginalBlitzSegmentedControl<*>): View = ComposeBuilder(SegmentedControlContent(control, 0))

        @JvmStatic
        fun segmentsContent(control: OriginalBlitzSegmentedControl<*>, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Spacing of -2 makes neighbours overlap by 2 points. A minWidth equal to the measured
            // width keeps a short row at least as wide as the visible area, so scrolling begins
            // only when the segments plus 6 points of padding on each side exceed it.
            HStack(alignment = VerticalAlignment.bottom, spacing = -2.0) { makeOptionsBuilder(control) }
                .padding(Edge.Set.horizontal, 6.0)
                .frame(minWidth = proxy.size.width)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun <Selection> segmentsContent(control: OriginalBlitzSegmentedControl<Selection>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Yields one segment per option, in array order. An empty options array yields an
            // empty row.
            ForEach(control.options, content = SegmentedControlHandler(control, 1) as (OriginalBlitzSegmentedControlOption<Selection>) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun <Selection> `elements$lambda$1`(control: OriginalBlitzSegmentedControl<Selection>, option: OriginalBlitzSegmentedControlOption<Selection>): View = ComposeBuilder(OriginalBlitzSegmentedControlContent(option, control))

        /** The selected segment is drawn above its overlapping neighbours. */
        @JvmStatic
        fun <Selection> G4(control: OriginalBlitzSegmentedControl<Selection>, option: OriginalBlitzSegmentedControlOption<Selection>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            control.segmentButton(option)
                .zIndex(if (control.selection == option.value) 1.0 else 0.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun <Selection> withInstantStateChange(control: OriginalBlitzSegmentedControl<Selection>, option: OriginalBlitzSegmentedControlOption<Selection>): Unit? {
            // Runs the selection write through withOriginalBlitzInstantStateChange, in line with
            // the originalBlitzInstantStateChanges modifier on each button.
            withOriginalBlitzInstantStateChange(OriginalBlitzSegmentedControlAction(control, option, 2) as () -> Unit)
            return Unit
        }

        @JvmStatic
        fun <Selection> selectOption(control: OriginalBlitzSegmentedControl<Selection>, option: OriginalBlitzSegmentedControlOption<Selection>): Unit? {
            // Writes into the binding, so whoever owns the bound value sees the new option.
            control.selection = option.value
            return Unit
        }

        @JvmStatic
        fun <Selection> makeSegmentContent(control: OriginalBlitzSegmentedControl<Selection>, option: OriginalBlitzSegmentedControlOption<Selection>): View = ComposeBuilder(OriginalBlitzSegmentedControlContent(control, option))

        @JvmStatic
        fun <Selection> y4(control: OriginalBlitzSegmentedControl<Selection>, option: OriginalBlitzSegmentedControlOption<Selection>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title is uppercased before display and drawn in black 16-point agencyBold, with
            // 11 points of padding on each side.
            skip.ui.n0.limitedScaledText(1, Text(option.title.uppercased())
                .font(Font.agencyBold(16.0))
                .foregroundStyle(Color.black), 0.58)
                .padding(Edge.Set.horizontal, 11.0)
                .frame(width = control.segmentWidth, height = control.segmentHeight)
                .frame(minWidth = if (control.segmentWidth == null) control.minSegmentWidth else null)
                .Compose(composectx)
            return ComposeResult.ok
        }
    }
}
