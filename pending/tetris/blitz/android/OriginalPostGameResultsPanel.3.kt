package tetris.blitz.android

import skip.ui.View

/**
 * Empty body, so every View member here uses the interface's defaults.
 */
class OriginalPostGameResultsPanel: View {
}
