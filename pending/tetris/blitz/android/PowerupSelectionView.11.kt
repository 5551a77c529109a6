package tetris.blitz.android

import skip.lib.MutableStruct
import skip.ui.View

/**
 * Declares no members; it only conforms to View and MutableStruct.
 */
class PowerupSelectionView: View, MutableStruct {
}
