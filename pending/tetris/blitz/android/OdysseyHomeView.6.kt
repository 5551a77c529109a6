package tetris.blitz.android

import skip.lib.MutableStruct
import skip.ui.Bindable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/**
 * Settings arrive as a binding, so reads reflect the caller's current value.
 */
class OdysseyHomeView(
    internal var onReturnToMainMenu: () -> Unit,
    internal var _settings: Bindable<GameSettings>
): View, MutableStruct {
    // Current game settings, read through the bindable wrapper
    internal val settings: GameSettings
        get() = _settings.wrappedValue

    /**
     * Starts null, so no update callback runs until one is assigned.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ComposeResult.ok
        }
    }
}
