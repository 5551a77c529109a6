/*
 * Keeps the one shared copy of the finisher quantities the shop shows, filled by replacing the
 * whole dictionary from the consumables manager, so views observing it redraw on each reload.
 */
package tetris.blitz.android

import skip.lib.Dictionary
import skip.lib.dictionaryOf
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

/** What the shop shows as owned, read again from the consumables whenever a selection changes. */
internal class ShopStore private constructor(): ObservableObject {
    override val objectWillChange = ObservableObjectPublisher()

    internal var finisherQuantities: Dictionary<FinisherType, Int>
        get() = _finisherQuantities.wrappedValue.sref({ this.finisherQuantities = it })
        private set(newValue) {
            // Observers are told before the value changes, as the observable pattern expects.
            objectWillChange.send()
            _finisherQuantities.wrappedValue = newValue.sref()
        }
    internal var _finisherQuantities: Published<Dictionary<FinisherType, Int>> = Published(dictionaryOf())

    internal fun reloadFromConsumables(view: PowerupSelectionView) {
        finisherQuantities = ConsumableManager.shared.finisherQuantities
    }

    companion object {
        /**
         * The constructor is private, so this is the only instance.
         */
        internal val shared = ShopStore()
    }
}
