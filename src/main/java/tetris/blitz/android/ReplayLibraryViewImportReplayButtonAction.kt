package tetris.blitz.android

/**
 * Hands a button press in the replay library to the view's import flow.
 */
internal class ReplayLibraryViewImportReplayButtonAction(private val receiver: ReplayLibraryView): () -> Unit {
    override fun invoke() {
        receiver.beginImport()
    }
}
