package tetris.blitz.android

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
    internal var selection: Selection
        get() = _selection.wrappedValue.sref({ this.selection = it })
        set(newValue) {
            _selection.wrappedValue = newValue.sref()
        }
    /**
     * Each stored setter brackets its write with willmutate and didmutate so the struct's mutation
     * tracking sees the change.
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
        return ComposeBuilder l@{ composectx: ComposeContext ->
            val view = BlitzSizeReader { proxy ->
                ComposeBuilder { composectx: ComposeContext ->
                    ScrollView(Axis.Set.horizontal, showsIndicators = false) {
                        // Segments are spaced at -2 so neighbours overlap by 2 points. The row's
                        // 6-point side padding and a minimum width equal to the reader's width
                        // make a short row fill the available width, while a longer row scrolls
                        // horizontally.
                        ComposeBuilder { composectx: ComposeContext ->
                            HStack(alignment = VerticalAlignment.bottom, spacing = -2.0) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    ForEach(options) { option ->
                                        ComposeBuilder { composectx: ComposeContext ->
                                            // The selected segment is drawn above its overlapping neighbours
                                            segmentButton(option)
                                                .zIndex(if (selection == option.value) 1.0 else 0.0)
                                                .Compose(composectx)
                                            ComposeResult.ok
                                        }
                                    }.Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .padding(Edge.Set.horizontal, 6.0)
                            .frame(minWidth = proxy.size.width)
                            .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(height = segmentHeight + 4.0)
            // The outer frame is 4 points taller than a segment, so the default 42 gives 46.
            return@l view.Compose(composectx)
        }
    }

    /**
     * With segmentWidth set, every segment has exactly that width. When it is null, each segment
     * is at least minSegmentWidth wide (86 by default) and grows to fit its title.
     */
    private fun segmentButton(option: OriginalBlitzSegmentedControlOption<Selection>): View {
        // Selection is matched by equality on value, so options that share a value are all shown
        // selected together.
        val isSelected = selection == option.value
        return Button(action = {
            withOriginalBlitzInstantStateChange { selection = option.value }
        }, label = {
            ComposeBuilder { composectx: ComposeContext ->
                skip.ui.n0.limitedScaledText(1, Text(option.title.uppercased())
                    .font(Font.agencyBold(16.0))
                    .foregroundStyle(Color.black), 0.58)
                    .padding(Edge.Set.horizontal, 11.0)
                    .frame(width = segmentWidth, height = segmentHeight)
                    .frame(minWidth = if (segmentWidth == null) minSegmentWidth else null)
                    .Compose(composectx)
                ComposeResult.ok
            }
        })
        .background(
            OriginalBlitzStandardButtonBackground(if (isSelected) OriginalBlitzStandardButtonTone.orange else OriginalBlitzStandardButtonTone.gray)
        )
        .brightness(if (isSelected) 0.0 else -0.03)
        .originalBlitzFocuslessButtonCompat()
        .originalBlitzInstantStateChanges()
    }

    /**
     * The copy keeps the same binding, so writes from either copy reach the same selection.
     */
    override fun scopy(): MutableStruct =
        OriginalBlitzSegmentedControl<Selection>(options, _selection, segmentWidth, minSegmentWidth, segmentHeight)

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0
}
