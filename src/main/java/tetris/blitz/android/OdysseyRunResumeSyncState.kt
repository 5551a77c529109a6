/*
 * Sealed set of five outcomes from comparing a local run save with a cloud one before resuming: no
 * run, local only, cloud only, matching, or conflict. Cases that carry data compare equal only
 * when both the case class and its payload match. The companion builds each case, and noRun is one
 * shared instance.
 */
package tetris.blitz.android

internal sealed class OdysseyRunResumeSyncState {
    /**
     * NoRunCase does not override equals, so two instances compare equal only when they are the
     * same object; use the shared noRun.
     */
    class NoRunCase : OdysseyRunResumeSyncState()

    /**
     * Equality checks the exact case class, so a LocalOnlyCase and a MatchingCase holding the same
     * snapshot are not equal.
     */
    class LocalOnlyCase(val associated0: OdysseyRunSaveSnapshot) : OdysseyRunResumeSyncState() {
        override fun equals(other: Any?): Boolean {
            if (other !is LocalOnlyCase) {
                return false
            }
            return associated0 == other.associated0
        }
    }

    class CloudOnlyCase(val associated0: OdysseyRunSaveSnapshot) : OdysseyRunResumeSyncState() {
        override fun equals(other: Any?): Boolean {
            if (other !is CloudOnlyCase) {
                return false
            }
            return associated0 == other.associated0
        }
    }

    class MatchingCase(val associated0: OdysseyRunSaveSnapshot) : OdysseyRunResumeSyncState() {
        override fun equals(other: Any?): Boolean {
            if (other !is MatchingCase) {
                return false
            }
            return associated0 == other.associated0
        }
    }

    /**
     * Carries an OdysseyRunSyncConflict rather than a single snapshot.
     */
    class ConflictCase(val associated0: OdysseyRunSyncConflict) : OdysseyRunResumeSyncState() {
        override fun equals(other: Any?): Boolean {
            if (other !is ConflictCase) {
                return false
            }
            return associated0 == other.associated0
        }
    }

    companion object {
        val noRun: OdysseyRunResumeSyncState = NoRunCase()

        fun localOnly(associated0: OdysseyRunSaveSnapshot): OdysseyRunResumeSyncState = LocalOnlyCase(associated0)

        fun cloudOnly(associated0: OdysseyRunSaveSnapshot): OdysseyRunResumeSyncState = CloudOnlyCase(associated0)

        fun matching(associated0: OdysseyRunSaveSnapshot): OdysseyRunResumeSyncState = MatchingCase(associated0)

        fun conflict(associated0: OdysseyRunSyncConflict): OdysseyRunResumeSyncState = ConflictCase(associated0)
    }
}
