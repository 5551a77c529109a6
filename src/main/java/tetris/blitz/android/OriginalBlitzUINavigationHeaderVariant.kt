/*
 * Describes two header sizes, each giving a total height, a title band height, a title font size
 * and an image name. Both heights add the same 14 to a base value.
 */
package tetris.blitz.android

internal enum class OriginalBlitzUINavigationHeaderVariant {
    large,
    small;

    internal val height: Double
        get() {
            return when (this) {
            // large gives 92 + 14 = 106 and small gives 78 + 14 = 92.
            large -> 92.0 + 14.0
            small -> 78.0 + 14.0
            }
        }

    internal val titleBandHeight: Double
        get() {
            return when (this) {
            // large gives 30 + 14 = 44 and small gives 20 + 14 = 34.
            large -> 30.0 + 14.0
            small -> 20.0 + 14.0
            }
        }

    internal val titleSize: Double
        get() {
            return when (this) {
                large -> 40.0
                small -> 30.0
            }
        }

    internal val imageName: String?
        get() {
            return when (this) {
                large -> "UINavigationHeaderLarge"
                small -> "UINavigationHeaderSmall"
            }
        }
}
