/*
 * Defines a sealed error with two payload-free cases, unavailable and update required. Each case
 * is its own subclass whose instances all compare equal and share one fixed hash code.
 */
package tetris.blitz.android

import skip.lib.Error

sealed class BlockBlitzOnlineVersionError: Error, Exception() {
    class UnavailableCase: BlockBlitzOnlineVersionError {
        constructor() {
        }

        override fun equals(other: Any?): Boolean {
            if (other !is UnavailableCase) return false
            return true
        }
        override fun hashCode(): Int {
            return 1388566400
        }
    }
    class UpdateRequiredCase: BlockBlitzOnlineVersionError {
        constructor() {
        }

        override fun equals(other: Any?): Boolean {
            if (other !is UpdateRequiredCase) return false
            return true
        }
        override fun hashCode(): Int {
            return -759195912
        }
    }

    companion object {
        /**
         * Each read of these properties builds a fresh instance, so callers should match cases
         * with equals or type checks rather than identity.
         */
        inline val unavailable: BlockBlitzOnlineVersionError
            get() = UnavailableCase()
        inline val updateRequired: BlockBlitzOnlineVersionError
            get() = UpdateRequiredCase()
    }
}
