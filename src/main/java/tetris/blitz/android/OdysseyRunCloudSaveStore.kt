package tetris.blitz.android

// Cloud saving is not supported here: nothing is stored and nothing is loaded.
internal class OdysseyRunCloudSaveStore {
    internal val hasSavedRun: Boolean
        get() {
            return false
        }

    internal fun load(): OdysseyRunSaveSnapshot? {
        return null
    }

    internal fun save(snapshot: OdysseyRunSaveSnapshot) {
    }

    internal fun clear() {
    }

    /**
     * Always false, as there is no store to sync with.
     */
    internal fun synchronize(): Boolean {
        return false
    }

    companion object {
        /**
         * One shared instance; it holds no state.
         */
        internal val shared = OdysseyRunCloudSaveStore()
    }
}
