/*
 * Supplies the Android side of the game's view helpers: a blue backdrop sized to its space, plus
 * View extensions used by menus and buttons. Background reads the offered size through
 * BlitzSizeReader and composes the backdrop inside a frame of exactly that size. Most extensions
 * wrap the receiver in a ComposeBuilder and either compose it unchanged or add one tweak at
 * composition time, such as a plain button style, one-line scaling, a width cap, a horizontal
 * inset or a bottom divider. Parameters reach the top-level content functions through dispatcher
 * objects, each built with the value, the receiver and a small number. Menu chrome insets go in
 * and out of EnvironmentValues under one key, and the instant state change helpers just run their
 * closure at once.
 */
package tetris.blitz.android

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import skip.foundation.Bundle
import skip.foundation.ProcessInfo
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Binding
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.EnvironmentValues
import skip.ui.Image
import skip.ui.View

/** The game's blue backdrop, drawn at the size it is offered. */
internal class Background: View {
    /**
     * The body only wraps composeBackground, so the size is read at composition time and not when
     * body() is called.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeBackground(this, composectx, composer, changed) }
    }

    companion object {
        /** The body, as ComposeViewDispatcher calls it. */
        @JvmStatic
        fun composeBackground(background: Background, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The reader hands a size proxy to contentForSize, so the backdrop is built from the
            // current size each time the reader composes it.
            BlitzSizeReader { proxy -> contentForSize(background, proxy) }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The backdrop for the size offered, as SwitchedUnaryLambda calls it. */
        @JvmStatic
        fun contentForSize(background: Background, proxy: BlitzSizeProxy): View {
            // The proxy is captured in the builder, so the frame below uses the size from this
            // pass.
            return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> sizedBackgroundContent(background, proxy, composectx, composer, changed) }
        }

        /** As ComposeViewBuilder calls it. */
        @JvmStatic
        fun sizedBackgroundContent(background: Background, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The frame copies the proxy's width and height exactly: an offered size of 400 by 800
            // gives a 400 by 800 backdrop.
            AndroidOriginalBlitzBackgroundView("OriginalGameBackgroundBlue").frame(width = proxy.size.width, height = proxy.size.height).Compose(composectx)
            return ComposeResult.ok
        }
    }
}

/**
 * Writes to the same key slot that the getter below reads, so a value set on an ancestor's
 * environment is what descendants see.
 */
internal fun EnvironmentValues.setoriginalBlitzMenuChromeOverflowInsets(newValue: OriginalBlitzMenuChromeOverflowInsets) {
    this[OriginalBlitzMenuChromeOverflowInsetsKey::class] = newValue
}

/**
 * This is a composable getter, so it can only be read during composition.
 */
internal val EnvironmentValues.originalBlitzMenuChromeOverflowInsets: OriginalBlitzMenuChromeOverflowInsets
    @Composable get() = this[OriginalBlitzMenuChromeOverflowInsetsKey::class]

/**
 * Only the plain button style is applied, and only once the wrapper is composed.
 */
internal fun View.originalBlitzFocuslessButtonCompat(): View {
    return ComposeBuilder { context ->
        this.buttonStyle(ButtonStyle.plain).Compose(context)
    }
}

/**
 * The updates run synchronously and directly, with nothing wrapped around them.
 */
internal fun withOriginalBlitzInstantStateChange(updates: () -> Unit) {
    updates()
}

/**
 * This takes the same direct path as withOriginalBlitzInstantStateChange.
 */
internal fun withOriginalBlitzMenuTransitionDisabled(updates: () -> Unit) {
    withOriginalBlitzInstantStateChange(updates)
}

/**
 * No modifier is added; the result is the receiver's sref() copy.
 */
internal fun View.originalBlitzInstantStateChanges(): View {
    return this.sref()
}

/**
 * Reads pass through BindingThunk to the receiver binding, and writes go through
 * applyInstantMenuTransition, so both still act on the original state.
 */
internal val Binding<Boolean>.originalBlitzInstantMenuTransition: Binding<Boolean>
    get() = Binding(get = BindingThunk(this, 0) as () -> Boolean, set = { applyInstantMenuTransition(this, it) })

/** The binding's write, as SwitchedUnaryLambda calls it: an instant state change. */
@JvmName("applyInstantMenuTransition")
internal fun applyInstantMenuTransition(binding: Binding<Boolean>, newValue: Boolean): Unit? {
    // The write is packed with its binding and value into a thunk, which runs at once. Returning
    // Unit satisfies the nullable return type the setter lambda expects.
    withOriginalBlitzInstantStateChange(BooleanCapturedThunkDispatcher(1, binding, newValue) as () -> Unit)
    return Unit
}

/** The state change itself, as BooleanCapturedThunkDispatcher calls it. */
@JvmName("setInstantMenuTransition")
internal fun setInstantMenuTransition(binding: Binding<Boolean>, newValue: Boolean): Unit? {
    // Writing wrappedValue updates the source state behind the receiver binding.
    binding.wrappedValue = newValue
    return Unit
}

/** The binding's read, as BindingThunk calls it. */
@JvmName("getInstantMenuTransition")
internal fun getInstantMenuTransition(binding: Binding<Boolean>): Boolean = binding.wrappedValue

/**
 * The cached painter is tried first with the Android context. If it is null, the image is loaded
 * by name from the module bundle instead.
 */
internal fun originalBlitzMenuImage(name: String): Image {
    val painter = TetrisBlitzMenuBitmapCache.painter(ProcessInfo.processInfo.androidContext, name)
    return if (painter != null) Image(painter, scale = 1.0) else Image(name, bundle = Bundle.module)
}

/**
 * With the default of 0.5, a label that does not fit may shrink to half its size so it stays on
 * one line.
 */
internal fun View.originalBlitzStandardButtonSingleLineFitCompat(minimumScaleFactor: Double = 0.5): View {
    return ComposeBuilder(DoubleViewComposeDispatcher(minimumScaleFactor, 0, this))
}

/** The one-line label, as DoubleViewComposeDispatcher calls it. */
@JvmName("backgroundContent")
internal fun backgroundContent(view: View, minimumScaleFactor: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    // The line limit comes first, so the scale factor applies to that single line.
    return view.lineLimit(1).minimumScaleFactor(minimumScaleFactor).Compose(context)
}

/**
 * The cap is applied as a Compose Modifier, not a SkipUI frame.
 */
internal fun View.originalBlitzStandardButtonMaxWidthCompat(maxWidth: Double): View {
    return ComposeBuilder(DoubleViewComposeDispatcher(maxWidth, 1, this))
}

/** The capped view, as DoubleViewComposeDispatcher calls it. */
@JvmName("overlayContent")
internal fun overlayContent(view: View, maxWidth: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    // maxWidthModifier applies widthIn before fillMaxWidth, so the fill is capped. With a cap of
    // 320, a 500dp container gives 320dp, and a 280dp container gives 280dp.
    return view.composeModifier(DeferredCalloutCall(maxWidth, 1) as (Modifier) -> Modifier).Compose(context)
}

/** The capped width's modifier, as DeferredCalloutCall calls it. */
@JvmName("maxWidthModifier")
internal fun maxWidthModifier(maxWidth: Double, modifier: Modifier): Modifier = modifier.widthIn(max = maxWidth.dp).fillMaxWidth()

/**
 * Plain style, black foreground and the standard button background are applied in this order, on
 * top of the receiver.
 */
internal fun View.originalBlitzOrangeButtonCompat(): View {
    return ComposeBuilder { context ->
        this
            .buttonStyle(ButtonStyle.plain)
            .foregroundStyle(Color.black)
            .background(OriginalBlitzStandardButtonBackground())
            .Compose(context)
    }
}

/**
 * Defaults to BUTTON_LABEL_HORIZONTAL_INSET, which is 15.
 */
internal fun View.originalBlitzStandardButtonLabelInsetCompat(horizontalInset: Double = BUTTON_LABEL_HORIZONTAL_INSET): View {
    return ComposeBuilder(DoubleViewComposeDispatcher(horizontalInset, 2, this))
}

/** The inset label, as DoubleViewComposeDispatcher calls it. */
@JvmName("tintedContent")
internal fun tintedContent(view: View, horizontalInset: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    // The inset goes on both sides, so 15 adds 30 to the label's total width.
    return view.padding(Edge.Set.horizontal, horizontalInset).Compose(context)
}

/**
 * Composes the receiver unchanged.
 */
internal fun View.originalBlitzNavigationChromeHorizontalSafeAreaBleed(): View {
    return ComposeBuilder { context ->
        this.Compose(context)
    }
}

/**
 * Composes the receiver unchanged.
 */
internal fun View.originalBlitzNavigationFooterBackgroundSafeAreaBleed(): View {
    return ComposeBuilder { context ->
        this.Compose(context)
    }
}

/**
 * Composes the receiver unchanged.
 */
internal fun View.originalBlitzNavigationHeaderBackgroundSafeAreaBleed(): View {
    return ComposeBuilder { context ->
        this.Compose(context)
    }
}

/**
 * The divider is an overlay aligned to the bottom, so it takes no layout space. The flag reaches
 * it through BooleanDispatchThunk.
 */
internal fun View.originalBlitzNavigationHeaderBottomDivider(extendsIntoAndroidSafeAreas: Boolean = false): View {
    return overlay(alignment = Alignment.bottom, content = BooleanDispatchThunk(12, extendsIntoAndroidSafeAreas) as () -> View)
}

/** The divider overlay's content, as BooleanDispatchThunk calls it. */
@JvmName("backgroundState")
internal fun backgroundState(extendsIntoAndroidSafeAreas: Boolean): View = ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> backgroundContent(extendsIntoAndroidSafeAreas, context, composer, changed) }

/** The divider, as FlaggedScreenComposable calls it. */
@JvmName("backgroundContent")
internal fun backgroundContent(extendsIntoAndroidSafeAreas: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    // The safe-area flag is passed straight through to the divider view.
    OriginalBlitzNavigationHeaderDivider(extendsIntoAndroidSafeAreas = extendsIntoAndroidSafeAreas).Compose(context)
    return ComposeResult.ok
}

/**
 * This overload supplies menuScaledBackdrop as the backdrop, while the generic overload below
 * takes one from the caller.
 */
internal fun View.originalBlitzMenuScaled(): View {
    return modifier(OriginalBlitzMenuScaleModifier(::menuScaledBackdrop))
}

/** That overload's backdrop, as StaticNoArgDispatcher calls it. */
@JvmName("n")
internal fun menuScaledBackdrop(): View = ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> composeMenuScaledBackdrop(context, composer, changed) }

/** The backdrop's content, as ComposeKtRenderDispatcher calls it. */
@JvmName("composeContent")
internal fun composeMenuScaledBackdrop(context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    // This backdrop is always the navigation background view.
    OriginalBlitzUINavigationBackground().Compose(context)
    return ComposeResult.ok
}

/**
 * Composes the receiver unchanged.
 */
internal fun View.blitzMonospacedDigit(): View {
    return ComposeBuilder { context ->
        this.Compose(context)
    }
}

/**
 * Calls blitzMonospacedDigit, which also composes unchanged, so the result matches the receiver.
 */
internal fun View.blitzMonospacedDigitCompat(): View {
    return ComposeBuilder { context ->
        this.blitzMonospacedDigit().Compose(context)
    }
}

// The direction flag is unused on Android; the view is composed unchanged.
internal fun View.blitzNumericTextTransitionCompat(countsDown: Boolean = false): View {
    return ComposeBuilder { context ->
        this.Compose(context)
    }
}

/**
 * Composes the receiver unchanged.
 */
internal fun View.blitzAccessibilityElementCombineCompat(): View {
    return ComposeBuilder { context ->
        this.Compose(context)
    }
}

/**
 * Composes the receiver unchanged.
 */
internal fun View.blitzGlassCircleCompat(): View {
    return ComposeBuilder { context ->
        this.Compose(context)
    }
}

// The halo parameters are unused on Android; the view is composed unchanged.
internal fun View.tvFocusHalo(isFocused: Boolean, tint: Color = Color.yellow, cornerRadius: Double = 10.0): View {
    return ComposeBuilder { context ->
        this.Compose(context)
    }
}

/**
 * Unlike the other tv helpers here, this applies a real modifier, passing on the tint and the
 * corner radius.
 */
internal fun View.tvFocusableCard(tint: Color = Color.yellow, cornerRadius: Double = 10.0): View {
    return modifier(TVFocusableCardModifier(tint = tint, cornerRadius = cornerRadius))
}

// The flag is unused on Android; the view is composed unchanged.
internal fun View.tvOSModalBackgroundDisabled(disabled: Boolean): View {
    return ComposeBuilder { context ->
        this.Compose(context)
    }
}

/**
 * Both overloads end in OriginalBlitzMenuScaleModifier, and only the backdrop producer differs.
 */
internal fun <Backdrop> View.originalBlitzMenuScaled(background: () -> Backdrop): View where Backdrop : View {
    return modifier(OriginalBlitzMenuScaleModifier(background))
}

/**
 * Default horizontal label inset, in points, for originalBlitzStandardButtonLabelInsetCompat.
 */
private const val BUTTON_LABEL_HORIZONTAL_INSET = 15.0
