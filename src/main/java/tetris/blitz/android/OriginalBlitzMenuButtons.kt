package tetris.blitz.android

import skip.ui.Button
import skip.ui.Color
import skip.ui.Font
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.View

/** The orange menu button with a one-line title in the menu font. */
internal fun originalBlitzPixelButton(title: LocalizedStringKey, action: () -> Unit, fontSize: Double = 20.0): View {
    return Button(action = action) {
        Text(title)
            .font(Font.agencyBold(fontSize))
            .foregroundStyle(Color.black)
            .originalBlitzStandardButtonSingleLineFitCompat()
            .originalBlitzStandardButtonLabelInsetCompat()
            .frame(height = 48.0)
    }.originalBlitzOrangeButtonCompat()
}

/** The orange menu button around an icon label. */
internal fun originalBlitzIconButton(action: () -> Unit, label: () -> View): View {
    return Button(action = action, label = label).originalBlitzOrangeButtonCompat()
}
