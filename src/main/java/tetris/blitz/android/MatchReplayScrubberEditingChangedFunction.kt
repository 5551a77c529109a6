/*
 * Wraps MatchReplayScrubber.handleEditingChanged as a (Boolean) -> Unit value, holding the
 * scrubber strongly.
 */
package tetris.blitz.android

/// Forwards editing-state changes to the scrubber.
internal class MatchReplayScrubberEditingChangedFunction: (Boolean) -> Unit {
    private val `receiver`: MatchReplayScrubber

    constructor(receiver: MatchReplayScrubber) {
        this.`receiver` = receiver
    }

    override fun invoke(editing: Boolean) {
        receiver.handleEditingChanged(editing)
    }
}
