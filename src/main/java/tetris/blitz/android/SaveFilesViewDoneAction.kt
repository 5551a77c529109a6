/*
 * Hands the save files screen's done action to the view's done method.
 */
package tetris.blitz.android

private class SaveFilesViewDoneAction(private val receiver: SaveFilesView): () -> Unit {
    override fun invoke() {
        receiver.done()
    }
}
