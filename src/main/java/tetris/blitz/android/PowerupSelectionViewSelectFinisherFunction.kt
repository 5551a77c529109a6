/*
 * Casts its stored receiver to PowerupSelectionView and selects the given finisher, passing a null
 * choice through unchanged.
 */
package tetris.blitz.android

internal class PowerupSelectionViewSelectFinisherFunction(private val receiver: Any): (FinisherType?) -> Unit {
    override fun invoke(type: FinisherType?) = ((receiver as PowerupSelectionView)).selectFinisher(type)
}
