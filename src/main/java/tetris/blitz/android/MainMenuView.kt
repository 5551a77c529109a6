/*
 * Supplies raw-string factory functions that forward to each enum's init and return its optional
 * result. It also supplies View extension modifiers, each wrapping the receiver in a
 * ComposeBuilder whose composition calls a named top-level function.
 * inlineNavigationTitleDisplayMode composes the view unchanged, and mainMenuPlainButtonCompat
 * applies the plain button style. blitzAndroidIconButtonBackground adds white foreground, a drop
 * shadow, and a tint-driven rounded background.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer

import skip.lib.arrayOf
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.LinearGradient
import skip.ui.RoundedRectangle
import skip.ui.UnitPoint
import skip.ui.View

/**
 * Yields null whenever ControlScheme.init finds no case for rawValue, so callers must handle
 * unknown stored strings.
 */
internal fun ControlScheme(rawValue: String): ControlScheme? {
    return ControlScheme.init(rawValue = rawValue)
}

internal fun GameplaySoundtrack(rawValue: String): GameplaySoundtrack? {
    return GameplaySoundtrack.init(rawValue = rawValue)
}

internal fun QuickPlaceAssignmentMode(rawValue: String): QuickPlaceAssignmentMode? {
    return QuickPlaceAssignmentMode.init(rawValue = rawValue)
}

internal fun RandomnessMode(rawValue: String): RandomnessMode? {
    return RandomnessMode.init(rawValue = rawValue)
}

internal fun View.inlineNavigationTitleDisplayMode(): View {
    // The lambda captures the receiver view as this, so it is composed later, when the builder
    // itself is composed.
    return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeMenuTitle(this, composectx, composer, changed) }
}

/**
 * Composes the view exactly as given, with no title display mode applied.
 */
internal fun composeMenuTitle(view: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = view.Compose(context = composectx)

internal fun View.mainMenuPlainButtonCompat(): View {
    return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeMenuButton(this, composectx, composer, changed) }
}

internal fun composeMenuButton(view: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = view.buttonStyle(ButtonStyle.plain).Compose(context = composectx)

internal fun View.blitzAndroidIconButtonBackground(tint: Color): View {
    return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> blitzAndroidIconButtonBackgroundContent(this, tint, composectx, composer, changed) }
}

/**
 * The background is a 7-point rounded rectangle filled top to bottom with black at 72%, then the
 * tint at 34%, then black at 78%. A 2-point stroke of the tint at 95% is drawn over it. The shadow
 * is offset 1 point downward.
 */
internal fun blitzAndroidIconButtonBackgroundContent(view: View, tint: Color, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
    return view.foregroundStyle(Color.white).shadow(color = Color.black.opacity(0.85), radius = 1.0, x = 0.0, y = 1.0).background(
            RoundedRectangle(7.0).fill(LinearGradient(colors = arrayOf(Color.black.opacity(0.72), tint.opacity(0.34), Color.black.opacity(0.78)), startPoint = UnitPoint.top, endPoint = UnitPoint.bottom)).overlay(
                RoundedRectangle(7.0).stroke(tint.opacity(0.95), lineWidth = 2.0)
            )
        ).Compose(context = composectx)
}
