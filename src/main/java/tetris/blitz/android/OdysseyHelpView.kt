package tetris.blitz.android

import skip.ui.EnvironmentValues
import skip.ui.View

/** The help shown from the Odyssey screen: the game's help, whose back button closes the sheet. */
internal class OdysseyHelpView: View {
    override fun body(): View {
        val dismiss = EnvironmentValues.shared.dismiss
        return HelpWikiView(onBack = { dismiss() })
    }
}
