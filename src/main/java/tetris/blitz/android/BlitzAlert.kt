/*
 * Builds a modal alert panel for the Android UI, with a dimmed full-screen backdrop, a title bar
 * and caller-supplied content. The body reads the available size through BlitzSizeReader and asks
 * BlitzAlertLayout for the panel and content widths, so the panel shrinks on narrow screens. The
 * stored properties follow the MutableStruct pattern: setters report writes through willmutate and
 * didmutate, and scopy clones through a private copy constructor. The title bar shows a close
 * button only when onClose is set.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Double
import skip.lib.MutableStruct
import skip.lib.infinity
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack
import skip.ui.VStack

@Suppress("MUST_BE_INITIALIZED")
class BlitzAlert<Content : View>: View, MutableStruct {
    internal val title: String
    internal var accent: Color = BlitzAlertStyle.standardBorderColor
        set(newValue) {
            // Every mutable stored property brackets its write with willmutate and didmutate so
            // the MutableStruct machinery is told of the change; a setter without them would
            // change the value without notice.
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Upper bound on the panel width, handed to BlitzAlertLayout together with the measured
     * container width whenever body runs.
     */
    internal var maxWidth = 390.0
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * The content builder runs once here and its result is stored, so later recompositions reuse
     * the same content view rather than calling the builder again.
     */
    internal constructor(title: String, accent: Color = Color(1.0, 0.78, 0.16), maxWidth: Double = 390.0, onClose: (() -> Unit)? = null, prefersCloseDefaultFocus: Boolean = true, handlesExitCommand: Boolean = true, content: () -> Content) {
        this.title = title
        this.accent = accent
        this.maxWidth = maxWidth
        this.onClose = onClose
        this.prefersCloseDefaultFocus = prefersCloseDefaultFocus
        this.handlesExitCommand = handlesExitCommand
        this.content = content()
    }
    /**
     * Null means no close button and narrower title padding; non-null adds the button, which calls
     * this after the tap sound.
     */
    internal var onClose: (() -> Unit)?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    private val prefersCloseDefaultFocus: Boolean
    private val handlesExitCommand: Boolean
    private val content: Content

    /**
     * Required by MutableStruct; these start unset and at zero for every new instance, including
     * copies.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    /**
     * Used only by scopy. Each field is assigned from the source, so the copy refers to the same
     * onClose closure and content object as the original.
     */
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "UNUSED_VALUE", "USELESS_CAST")
        var copy = copy as BlitzAlert<Content>
        this.title = copy.title
        this.accent = copy.accent
        this.maxWidth = copy.maxWidth
        this.onClose = copy.onClose
        this.prefersCloseDefaultFocus = copy.prefersCloseDefaultFocus
        this.handlesExitCommand = copy.handlesExitCommand
        this.content = copy.content
    }

    override fun scopy(): MutableStruct {
        return BlitzAlert<Content>(this as MutableStruct)
    }


    override fun body(): View {
        return ComposeBuilder(BlitzAlertRenderer(this, 1))
    }
    /**
     * The title text is centred across the full width. Its horizontal padding is 52 when a close
     * button is present, which clears the 38-point icon plus its 5-point trailing padding (43
     * points) on the right.
     */
    private val titleBar: View
        get() {
            return ZStack {
                ComposeBuilder(BlitzAlertRenderer(this, 0))
            }
        }

    companion object {
        @JvmStatic
        fun alertBodyContent(alert: BlitzAlert<*>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return BlitzSizeReader { proxy: BlitzSizeProxy -> alertContent(alert, proxy) }.Compose(composectx)
        }

        /** The alert for the size offered, as ObjectArgDispatcher calls it. */
        @JvmStatic @JvmName("alertContent")
        internal fun alertContent(alert: BlitzAlert<*>, proxy: BlitzSizeProxy): View {
            return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> sizedAlertContent(alert, proxy, composectx, composer, changed) }
        }

        /** The panel at the widths BlitzAlertLayout gives for the size offered, as ComposeViewBuilder calls it. */
        @JvmStatic @JvmName("sizedAlertContent")
        internal fun sizedAlertContent(alert: BlitzAlert<*>, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val layout = BlitzAlertLayout
            // Both widths come from the same maxWidth and measured width; the content
            // width is applied to the title bar and content, and the alert width to the
            // padded VStack that carries the panel background.
            val aWidth = layout.alertWidth(alert.maxWidth, proxy.size.width)
            val cWidth = layout.contentWidth(alert.maxWidth, proxy.size.width)
            ZStack(content = PointViewRouter(alert, aWidth, cWidth, 2) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The ZStack's content, as PointViewRouter calls it. */
        @JvmStatic
        fun alertContent(alert: BlitzAlert<*>, aWidth: Double, cWidth: Double): View {
            return ComposeBuilder(OverlayViewLambda(alert, aWidth, cWidth, 2))
        }

        /** The dimmed backdrop and the panel, [aWidth] wide, as OverlayViewLambda calls it. */
        @JvmStatic
        fun composeAlertBody(alert: BlitzAlert<*>, aWidth: Double, cWidth: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Color.black.opacity(0.62).ignoresSafeArea().Compose(composectx)
            VStack(spacing = BlitzAlertLayout.verticalSpacing, content = ViewDoubleThunk(cWidth, 3, alert) as () -> View).padding(BlitzAlertLayout.contentPadding).frame(width = aWidth).background(BlitzAlertPanelBackground()).Compose(composectx)
            return ComposeResult.ok
        }

        /** The panel's column, as ViewDoubleThunk calls it. */
        @JvmStatic
        fun alertContentView(alert: BlitzAlert<*>, cWidth: Double): View {
            return ComposeBuilder(ColorComposeDispatcher(cWidth, 4, alert))
        }

        /** The title bar and the content, [cWidth] wide, as ColorComposeDispatcher calls it. */
        @JvmStatic
        fun composeAlertContent(alert: BlitzAlert<*>, cWidth: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            alert.titleBar.frame(width = cWidth).Compose(composectx)
            alert.content.frame(width = cWidth).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun alertTitleContent(alert: BlitzAlert<*>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Leave room for the close button when there is one
            Text(alert.title).font(Font.agencyBold(30.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.58).shadow(color = Color.black.opacity(0.85), radius = 2.0, x = 0.0, y = 2.0).padding(Edge.Set.horizontal, Double(if (alert.onClose == null) 12 else 52)).frame(maxWidth = Double.infinity).frame(height = 48.0).Compose(composectx)
            // Copying the property into a local val lets the null check smart-cast it,
            // which a mutable property does not allow.
            val onClose = alert.onClose
            if (onClose != null) {
                HStack {
                    ComposeBuilder(AlertOptionsFunction(0, onClose))
                }.Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The close button's tap, as DeferredActionSupplier calls it. */
        @JvmStatic
        fun dismissAction(action: Function0<*>): Unit? {
            // The tap sound plays before the action, so it still plays if the
            // callback dismisses this alert.
            playBlitzAlertButtonTap()
            action.invoke()
            return Unit
        }

        /** The close button's label, as StaticNoArgDispatcher calls it. */
        @JvmStatic @JvmName("x4")
        internal fun closeIconLabel(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeCloseIcon(composectx, composer, changed) }

        /** The label's icon, as ComposeKtRenderDispatcher calls it. */
        @JvmStatic @JvmName("composeContent")
        internal fun composeCloseIcon(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardCloseButtonIcon().frame(width = 38.0, height = 38.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun dismissButtonContent(action: Function0<*>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Spacer().Compose(composectx)
            Button(action = { dismissAction(action) }, label = { closeIconLabel() }).padding(Edge.Set.trailing, Double(5)).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
