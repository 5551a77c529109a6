/*
 * Models whether a feature is usable: it is either available or iOS-only with a message. Equality
 * for the iOS-only case compares the message text. AvailableCase keeps reference equality, so two
 * separately built instances are not equal. isAvailable therefore checks the case type rather than
 * comparing against available.
 */
package tetris.blitz.android

internal sealed class BlitzFeatureAvailability {
    class AvailableCase(): BlitzFeatureAvailability()
    class IOSOnlyCase(val associated0: String): BlitzFeatureAvailability() {
        val message: String = associated0

        override fun equals(other: Any?): Boolean {
            if (other !is IOSOnlyCase) return false
            return this.associated0 == other.associated0
        }

        override fun hashCode(): Int = associated0.hashCode()
    }

    companion object {
        val available: BlitzFeatureAvailability = BlitzFeatureAvailability.AvailableCase()

        fun iOSOnly(message: String): BlitzFeatureAvailability {
            return BlitzFeatureAvailability.IOSOnlyCase(message)
        }
    }

    val isAvailable: Boolean
        get() = when (this) {
        is BlitzFeatureAvailability.AvailableCase -> true
        else -> false
        }
}
